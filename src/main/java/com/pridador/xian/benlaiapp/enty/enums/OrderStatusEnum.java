/*
 * Maps integer order-status codes to Chinese display labels and looks them up again by code. Both
 * lookups scan values() in declaration order and return the first constant with an equal code.
 * When no constant matches, they fall back to NONE (99).
 */
package com.pridador.xian.benlaiapp.enty.enums;

/**
 * 订单状态
 * <p>
 * 待配货(2)；待配送(3)；待自提(4)；配送中 (5)；已完成（6）；已取消(7)
 */
public enum OrderStatusEnum {
    WAIT_FOR_PRINTED(1, "待出票"),
    WAIT_FOR_STOCKUP(2, "待配货"),
    WAIT_FOR_DELIVERY(3, "待配送"),
    WAIT_FOR_PICKUP(4, "待自提"),
    DELIVERYING(5, "配送中"),
    COMPLETED(6, "已完成"),
    CANCELLED(7, "已取消"),
    UNPAID(8, "待支付"),
    PICK_UP(9, "已自提"),
    REFUND(10, "已退款"),
    INVALID(11, "已失效"),

    NONE(99, "未知");

    private int code;
    private String status;

    OrderStatusEnum(Integer code, String status) {
        this.code = code;
        this.status = status;
    }

    /**
     * Example: get(7) returns CANCELLED, while get(0) matches no constant and returns NONE.
     */
    public static OrderStatusEnum get(int code) {

        for (OrderStatusEnum ose : OrderStatusEnum.values()) {
            if (code == ose.getCode()) {
                return ose;
            }
        }

        return NONE;
    }

    /**
     * Returns the label rather than the constant: code 5 yields 配送中, and code 42 yields NONE's
     * label 未知.
     */
    public static String getStatusByCode(int code) {

        for (OrderStatusEnum ose : OrderStatusEnum.values()) {
            if (ose.getCode() == code) {
                return ose.getStatus();
            }
        }

        return NONE.getStatus();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
