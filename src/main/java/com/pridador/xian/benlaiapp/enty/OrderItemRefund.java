/*
 * Read-only refunded product line with its id, name, quantity and amount.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单退款商品
 * <p>
 * Serialized along with Order.refundListVos.
 */
public class OrderItemRefund implements Serializable {
    private String productId;
    private String skuName;
    /**
     * A BigDecimal rather than an int, so a refunded quantity can be fractional; null when unset.
     */
    private BigDecimal refundQuantity;
    private BigDecimal refundAmount;

    public String getProductId() {
        return productId;
    }

    public String getSkuName() {
        return skuName;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }
}
