// Stand-in for the JD storage SDK (com.jd.jss.sdk), which no registry serves: one block of a multi-block upload.
package com.jd.jss.sdk.service.multiBlock.model;

public class TransferBlock {
}
