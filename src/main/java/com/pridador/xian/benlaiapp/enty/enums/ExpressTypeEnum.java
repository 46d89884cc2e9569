/*
 * Names the three delivery modes by number.
 */
package com.pridador.xian.benlaiapp.enty.enums;

/**
 * 配送方式
 * <p>
 * 三方配送(0)；自配送(1)；自提(2)
 */
public enum ExpressTypeEnum {
    THR_DELIVERY(0),
    SEL_DELIVERY(1),
    PICK_UP(2);

    /**
     * Reordering the constants changes ordinal() but not this value.
     */
    private int type;

    ExpressTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
