/*
 * Read-only line of an order detail: product, quantity, prices, and the weighing and refund
 * amounts, with BigDecimal for money and weight.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单详情商品
 */
public class OrderDetailItem implements Serializable {
    private String goodsNo;
    private String goodsName;
    private String productImgUrl;
    private int quantity;
    private BigDecimal payPrice;
    /**
     * 优惠金额
     */
    private BigDecimal disAmount;
    /**
     * 小计
     */
    private BigDecimal productTotalAmount;
    /**
     * 实称重量(kg)，未称重时为null
     */
    private BigDecimal pickWeight;
    /**
     * 应返金额
     */
    private BigDecimal refundAmount;

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    /**
     * Whole-unit count, unlike pickWeight, which is a decimal in kilograms.
     */
    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public BigDecimal getDisAmount() {
        return disAmount;
    }

    public BigDecimal getProductTotalAmount() {
        return productTotalAmount;
    }

    /**
     * Check for null before arithmetic or formatting, since an unweighed item has no value.
     */
    public BigDecimal getPickWeight() {
        return pickWeight;
    }

    /**
     * Null when unset, like every other BigDecimal here.
     */
    public BigDecimal getRefundAmount() {
        return refundAmount;
    }
}
