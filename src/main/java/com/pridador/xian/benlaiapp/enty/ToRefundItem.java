/*
 * Holds one refundable item. The limits (refundAmount, refundQuantity) are read-only; the quantity
 * and amount that were chosen are settable.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 可退款商品
 */
public class ToRefundItem implements Serializable {
    /**
     * Identifies the item line.
     */
    private String id;
    private String goodsImg;
    private String goodsName;
    private String skuNo;
    /**
     * 可退金额
     */
    private BigDecimal refundAmount;
    /**
     * 可退数量
     */
    private BigDecimal refundQuantity;
    /**
     * 选择的退款数量
     */
    private int selectRefundQuantity;
    /**
     * 填写的退款金额
     */
    private BigDecimal selectRefundAmount;

    public String getId() {
        return id;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public BigDecimal getRefundQuantity() {
        return refundQuantity;
    }

    /**
     * An int, while the limit is a BigDecimal. To check the limit, convert first:
     * BigDecimal.valueOf(3).compareTo(new BigDecimal("2")) is positive, so 3 is over a limit of 2.
     */
    public int getSelectRefundQuantity() {
        return selectRefundQuantity;
    }

    public void setSelectRefundQuantity(int selectRefundQuantity) {
        this.selectRefundQuantity = selectRefundQuantity;
    }

    /**
     * Null until setSelectRefundAmount is called.
     */
    public BigDecimal getSelectRefundAmount() {
        return selectRefundAmount;
    }

    public void setSelectRefundAmount(BigDecimal selectRefundAmount) {
        this.selectRefundAmount = selectRefundAmount;
    }
}
