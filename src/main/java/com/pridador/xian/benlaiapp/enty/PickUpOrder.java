/*
 * Holds one order in the pick list: platform id and name, order number, customer phone, totals, a
 * remark and a list of PickUpGoods. Each field has a getter and setter with no logic.
 * totalCategory, goodsTotalNum and totalPrice are stored as given. Nothing here computes them from
 * assembleGoodsVoList, so they can disagree with that list if they are set separately.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 配货列表实体类
 */
public class PickUpOrder implements Serializable {

    private int totalCategory;
    /**
     * platformId and platform are set independently; nothing keeps the int and the name
     * consistent.
     */
    private int platformId;
    private String platform;
    /**
     * Named orderNo here, while Order and OrderItem use orderId.
     */
    private String orderNo;
    private String userPhone;
    /**
     * Null until set, like lowAmount, so comparisons between them need null checks.
     */
    private BigDecimal totalPrice;
    private int goodsTotalNum;
    private String remark;
    private BigDecimal lowAmount;
    /**
     * Held by reference; getAssembleGoodsVoList returns this same list, or null when unset.
     */
    private List<PickUpGoods> assembleGoodsVoList;

    public int getTotalCategory() {
        return totalCategory;
    }

    public void setTotalCategory(int totalCategory) {
        this.totalCategory = totalCategory;
    }

    public int getGoodsTotalNum() {
        return goodsTotalNum;
    }

    public void setGoodsTotalNum(int goodsTotalNum) {
        this.goodsTotalNum = goodsTotalNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<PickUpGoods> getAssembleGoodsVoList() {
        return assembleGoodsVoList;
    }

    public void setAssembleGoodsVoList(List<PickUpGoods> assembleGoodsVoList) {
        this.assembleGoodsVoList = assembleGoodsVoList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getLowAmount() {
        return lowAmount;
    }

    public void setLowAmount(BigDecimal lowAmount) {
        this.lowAmount = lowAmount;
    }
}
