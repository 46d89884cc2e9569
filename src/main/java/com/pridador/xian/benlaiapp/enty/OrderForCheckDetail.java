/*
 * Carries one order's check-detail data: a pick time window, order and refund amounts, status
 * codes, customer contact and the OrderItem lines, each behind a getter and setter with no logic.
 * Several fields repeat Order's names and types: orderId, orderAmount, detailVos, userId,
 * refundAmount, refundStatus, storeName, userPhoneNum, pickStartTime and pickEndTime. Its date is
 * held in orderDate rather than orderTime, and its status in pickStatus rather than orderStatus.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/***
 * 配货确认实体类
 */
public class OrderForCheckDetail implements Serializable {
    private long pickStartTime;
    /**
     * Null until set, while orderAmount is a double that reads 0.0. Mixing the two needs a
     * conversion.
     */
    private BigDecimal refundAmount;
    private String orderId;
    /**
     * A String, unlike the int codes refundStatus, pickStatus and pickType.
     */
    private String payType;
    private int refundStatus;
    private String storeName;
    private String userPhoneNum;
    private long pickEndTime;
    /**
     * Read back through isCanCancelFlag; false when never set.
     */
    private boolean canCancelFlag;//是否允许取消申请
    private int pickStatus;//订单状态
    private double orderAmount;
    /**
     * Holds OrderItem lines by reference; getDetailVos returns this same list.
     */
    private List<OrderItem> detailVos;
    private String userId;
    /**
     * A long like pickStartTime and pickEndTime, with no unit fixed in this class.
     */
    private long orderDate;
    /**
     * An int code that defaults to 0 and is separate from pickStatus.
     */
    private int pickType;

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public long getPickStartTime() {
        return pickStartTime;
    }

    public void setPickStartTime(long pickStartTime) {
        this.pickStartTime = pickStartTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getPickEndTime() {
        return pickEndTime;
    }

    public void setPickEndTime(long pickEndTime) {
        this.pickEndTime = pickEndTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<OrderItem> getDetailVos() {
        return detailVos;
    }

    public void setDetailVos(List<OrderItem> detailVos) {
        this.detailVos = detailVos;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public boolean isCanCancelFlag() {
        return canCancelFlag;
    }

    public void setCanCancelFlag(boolean canCancelFlag) {
        this.canCancelFlag = canCancelFlag;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getPickStatus() {
        return pickStatus;
    }

    public void setPickStatus(int pickStatus) {
        this.pickStatus = pickStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPickType() {
        return pickType;
    }

    public void setPickType(int pickType) {
        this.pickType = pickType;
    }
}
