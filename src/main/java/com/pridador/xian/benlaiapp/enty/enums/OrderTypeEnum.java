/*
 * Names two order types; there is no lookup by code, so compare with getCode.
 */
package com.pridador.xian.benlaiapp.enty.enums;

/**
 * 订单类型
 * <p>
 * 预订单(2)；自提(3)；其它为及时达
 */
public enum OrderTypeEnum {
    DELIVERY_PRE(2),
    PICK_UP(3);

    private int code;

    OrderTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
