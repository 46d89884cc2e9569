/*
 * Holds what can still be refunded on one order, as read-only data: the goods sale amount, the
 * delivery amount and the refundable items.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 可退款信息
 */
public class ToRefund implements Serializable {
    private String orderNo;
    private BigDecimal goodsSaleAmount;
    private BigDecimal deliveryAmount;
    /**
     * Null when absent, so check it before use.
     */
    private List<ToRefundItem> refundVoList;

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getGoodsSaleAmount() {
        return goodsSaleAmount;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public List<ToRefundItem> getRefundVoList() {
        return refundVoList;
    }
}
