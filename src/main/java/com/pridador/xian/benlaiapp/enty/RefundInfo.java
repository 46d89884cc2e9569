/*
 * Holds a finished refund of one order as read-only data: the amount refunded, the delivery amount
 * and its item rows.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 退款详情
 */
public class RefundInfo implements Serializable {
    private String orderNo;
    private BigDecimal refundAmount;
    private BigDecimal deliveryAmount;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<RefundInfoItem> refundItemListVoList;

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public List<RefundInfoItem> getRefundItemListVoList() {
        return refundItemListVoList;
    }
}
