/*
 * Pairs a message type's display name with an int imgId.
 */
package com.jd.dh.app.Bean;

import java.io.Serializable;

/**
 * 群发消息可选的消息类型
 */
public class PdMassMsgTypeEntity implements Serializable {

    public String msgTypeName;
    public int imgId;
}
