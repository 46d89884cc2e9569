/*
 * Mutable bean mirroring a PickUpGoods line, with a getter and a setter for every field, plus
 * orderNo to tie the row to its order and lowAmount. It holds no logic: each setter stores its
 * argument as given, including null. Unset BigDecimal fields read null and unset int fields read
 * 0.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 本地保存的称重记录（表pick_up的一行）
 */
public class PickUpInfo implements Serializable {
    private String orderNo;
    private String goodsKey;
    private String erpNo;
    private String goodsNo;
    private String goodsName;
    private String goodsSpec;
    private int activityType;
    private BigDecimal afterDiscAmount;
    private BigDecimal totalWeight;
    private BigDecimal pickWeight;
    private BigDecimal refundAmount;
    private int doPick;
    private int doRefund;
    /**
     * 最低退款金额
     */
    private BigDecimal lowAmount;

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * The only field that links this row to an order.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsKey() {
        return goodsKey;
    }

    public void setGoodsKey(String goodsKey) {
        this.goodsKey = goodsKey;
    }

    public String getErpNo() {
        return erpNo;
    }

    public void setErpNo(String erpNo) {
        this.erpNo = erpNo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Compare BigDecimal amounts with compareTo, because equals also checks scale; for example,
     * 1.0 and 1.00 are not equal.
     */
    public BigDecimal getAfterDiscAmount() {
        return afterDiscAmount;
    }

    public void setAfterDiscAmount(BigDecimal afterDiscAmount) {
        this.afterDiscAmount = afterDiscAmount;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    public BigDecimal getPickWeight() {
        return pickWeight;
    }

    /**
     * Stores the weight as given; refundAmount is not recomputed, so update both together when the
     * weight changes.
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

    public int getDoPick() {
        return doPick;
    }

    /**
     * Same flag as PickUpGoods.doPick; only the value 1 is documented.
     */
    public void setDoPick(int doPick) {
        this.doPick = doPick;
    }

    public int getDoRefund() {
        return doRefund;
    }

    public void setDoRefund(int doRefund) {
        this.doRefund = doRefund;
    }

    public BigDecimal getLowAmount() {
        return lowAmount;
    }

    /**
     * Nothing here compares lowAmount with refundAmount; any such limit must be applied by the
     * caller.
     */
    public void setLowAmount(BigDecimal lowAmount) {
        this.lowAmount = lowAmount;
    }
}
