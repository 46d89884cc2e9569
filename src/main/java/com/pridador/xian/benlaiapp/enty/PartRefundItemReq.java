/*
 * Write-only request item for a partial refund: callers fill in id, refundPrice and refundQuantity
 * through setters. An unset price stays null and an unset quantity stays 0.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 部分退款请求的退款项
 */
public class PartRefundItemReq implements Serializable {
    private String id;
    private BigDecimal refundPrice;
    private int refundQuantity;

    public void setId(String id) {
        this.id = id;
    }

    public void setRefundPrice(BigDecimal refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRefundQuantity(int refundQuantity) {
        this.refundQuantity = refundQuantity;
    }
}
