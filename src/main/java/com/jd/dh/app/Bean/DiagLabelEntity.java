/*
 * Holds only the label's style as an int.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 问诊单上的特殊标签
 */
public class DiagLabelEntity implements Serializable {

    public int style;
}
