/*
 * Names self delivery, whose single code serves as both the id and the code.
 */
package com.pridador.xian.benlaiapp.enty.enums;

/**
 * 物流公司
 * <p>
 * 自配送(1000)：物流公司ID与物流公司编码都用此值
 */
public enum LogisticsPlatformEnum {
    SELF(1000);

    private int code;

    LogisticsPlatformEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
