/*
 * One goods line to pick for an order, read-only except for pickWeight and refundAmount, which
 * have setters. doPick and doRefund flag whether weighing and the difference refund apply.
 * PickUpInfo carries the same fields plus orderNo and lowAmount, so it can hold a saved copy of
 * this line.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 配货商品
 */
public class PickUpGoods implements Serializable {
    private String goodsKey;
    /**
     * ERP条码
     */
    private String erpNo;
    private String goodsNo;
    private String goodsName;
    private String goodsSpec;
    private String goodsImg;
    private String activityName;
    private int activityType;
    /**
     * Whole-unit count; the weights are separate BigDecimal values in kilograms.
     */
    private int quantity;
    /**
     * 优惠后金额
     */
    private BigDecimal afterDiscAmount;
    /**
     * 总重量(kg)
     */
    private BigDecimal totalWeight;
    /**
     * 实称重量(kg)
     */
    private BigDecimal pickWeight;
    /**
     * 差额退款金额
     */
    private BigDecimal refundAmount;
    /**
     * 1-需要称重
     */
    private int doPick;
    /**
     * 1-开启差额退
     */
    private int doRefund;

    public String getGoodsKey() {
        return goodsKey;
    }

    public String getErpNo() {
        return erpNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getQuantity() {
        return quantity;
    }

    public BigDecimal getAfterDiscAmount() {
        return afterDiscAmount;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public BigDecimal getPickWeight() {
        return pickWeight;
    }

    /**
     * Accepts null. Nothing here recomputes refundAmount, so set both when the weight changes.
     */
    public void setPickWeight(BigDecimal pickWeight) {
        this.pickWeight = pickWeight;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Only the value 1 has a documented meaning for this flag and for doRefund.
     */
    public int getDoPick() {
        return doPick;
    }

    public int getDoRefund() {
        return doRefund;
    }
}
