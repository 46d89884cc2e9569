/*
 * Holds one refund reason offered for choice, with its code and text. It also holds the reason
 * text that was typed, which is the only settable field.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

/**
 * 退款原因
 */
public class RefundReason implements Serializable {
    /**
     * Identifies the reason.
     */
    private int code;
    private String msg;
    /**
     * 1-需要填写退款原因
     */
    private int desc;
    /**
     * 填写的退款原因
     */
    private String descString;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * An int flag: 1 means a typed reason is needed, and any other value means none is.
     */
    public int getDesc() {
        return desc;
    }

    public String getDescString() {
        return descString;
    }

    public void setDescString(String descString) {
        this.descString = descString;
    }
}
