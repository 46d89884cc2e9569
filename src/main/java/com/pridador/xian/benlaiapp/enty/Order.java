/*
 * Holds one order's data as fields, each with a getter and setter and no logic beyond storage.
 * Item lines sit in detailVos as OrderItem objects and refund lines in refundListVos as
 * OrderItemRefund objects; both getters return the stored list references. Money is mostly held in
 * double fields, but refundAmount is a BigDecimal, and times are long values. Because the class is
 * Serializable, every object it holds must also be serializable at runtime for a whole order to
 * serialize.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so numbers start at 0, booleans at false and every reference,
 * including both lists, at null until a setter runs.
 */
public class Order implements Serializable {
    /**
     * 收货人姓名
     */
    private String receiverName;

    /**
     * 收货人电话
     */
    private String receiverPhone;
    /**
     * 运费
     */
    private double deliveryAmount;
    /**
     * 送货地址
     */
    private String deliveryAddr;
    /**
     * 配送员手机号
     */
    private String shipperPhone;
    /**
     * 配送员姓名
     */
    private String shipperName;

    /**
     * 预计送达时间（毫秒时间戳）
     */
    private long preDeliveryTime;
    /**
     * Another long time value. Only preDeliveryTime is marked as milliseconds, so confirm the unit
     * before comparing sysTime with the others.
     */
    private long sysTime;
    /**
     * 退款操作时间
     */
    private long refundTime;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 优惠金额
     */
    private double discountAmount;
    /**
     * 商品的消费总金额
     */
    private double goodsSaleAmount;
    /**
     * 完成时间
     */
    private long completeTime;
    /**
     * 门店电话号码
     */
    private String storePhoneNum;
    /**
     * 门店编号
     */
    private String storeNo;
    /**
     * 是否显示sku列表
     */
    private boolean isShowList = false;
    /**
     * 平台号
     */
    private String platformStr;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 平台ID
     */
    private int platformId;
    /**
     * Defaults to 0, so an unset value cannot be told apart from an explicit 0.
     */
    private int daySeq;
    /**
     * 用户昵称
     */
    private String userName;

    /**
     * 用户手机号码
     */
    private String userPhoneNum;

    /**
     * Stored independently of payAmount, goodsSaleAmount and the discount fields. Nothing here
     * derives one from the others, so each must be set on its own.
     */
    private double orderAmount;

    /**
     * ▲ 实付总额
     */
    private double payAmount;

    /**
     * 备注
     */
    private String remark;
    /**
     * 提货地址
     */
    private String pickAddr;

    /**
     * 提货结束时间
     */
    private long pickEndTime;

    /**
     * 提货日期
     */
    private long pickDate;

    /**
     * 提货开始时间
     */
    private long pickStartTime;

    /**
     * Null until set; the getter supplies no default.
     */
    private String userId;

    /**
     * 门店名
     */
    private String storeName;

    /**
     * 下单时间
     */
    private long orderTime;
    /**
     * ▲ 视图名字
     */
    private String viewTitle;
    /**
     * ▲ 商品列表
     */
    private List<OrderItem> detailVos;


    /**
     * Kept apart from boxAmount, which has its own field. Both are double and read 0.0 when unset.
     */
    private double packAmount;
    /**
     * 礼盒费
     */
    private double boxAmount;
    /**
     * 商家优惠
     */
    private double sellerDiscountAmount;
    /**
     * 平台补贴
     */
    private double platformAllowanceAmount;
    /**
     * 佣金
     */
    private double commisionAmount;
    /**
     * 退货单状态
     */
    private int refundStatus;
    /**
     * A separate list from detailVos and null until set. Callers must check for null before
     * iterating it.
     */
    private List<OrderItemRefund> refundListVos;
    /**
     * The only BigDecimal amount in Order; the other money values are double, so combining them
     * needs an explicit conversion. Unlike the doubles, it stays null rather than zero when unset.
     */
    private BigDecimal refundAmount;
    /**
     * False until setDoPick is called.
     */
    private boolean doPick;

    /**
     * expressType and expType are two distinct int fields with near-identical names and separate
     * accessors, so change the one the caller actually reads.
     */
    private int expressType;
    /**
     * Null until set.
     */
    private String expMsg;
    private int expType;

    /**
     * 快递公司编码
     */
    private String logisticsCompanyCode;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public void setShipperPhone(String shipperPhone) {
        this.shipperPhone = shipperPhone;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    /**
     * Returns the stored millisecond timestamp unchanged, or 0 if it was never set.
     */
    public long getPreDeliveryTime() {
        return preDeliveryTime;
    }

    public void setPreDeliveryTime(long preDeliveryTime) {
        this.preDeliveryTime = preDeliveryTime;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getGoodsSaleAmount() {
        return goodsSaleAmount;
    }

    public void setGoodsSaleAmount(double goodsSaleAmount) {
        this.goodsSaleAmount = goodsSaleAmount;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStorePhoneNum() {
        return storePhoneNum;
    }

    public void setStorePhoneNum(String storePhoneNum) {
        this.storePhoneNum = storePhoneNum;
    }

    /**
     * The field is named isShowList, but this getter and setShowList form a bean property called
     * showList. Tools that map by accessor and tools that map by field therefore see different
     * names.
     */
    public boolean isShowList() {
        return isShowList;
    }

    /**
     * Paired with isShowList; it writes the field, whose initial value is false.
     */
    public void setShowList(boolean isShowList) {
        this.isShowList = isShowList;
    }

    public String getPlatformStr() {
        return platformStr;
    }

    public void setPlatformStr(String platformStr) {
        this.platformStr = platformStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing items through it
     * changes this order. Each OrderItem's getSkuAmount returns zero instead of null.
     */
    public List<OrderItem> getDetailVos() {
        return detailVos;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show through getDetailVos.
     */
    public void setDetailVos(List<OrderItem> detailVos) {
        this.detailVos = detailVos;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPickAddr() {
        return pickAddr;
    }

    public void setPickAddr(String pickAddr) {
        this.pickAddr = pickAddr;
    }

    public long getPickEndTime() {
        return pickEndTime;
    }

    public void setPickEndTime(long pickEndTime) {
        this.pickEndTime = pickEndTime;
    }

    public long getPickDate() {
        return pickDate;
    }

    public void setPickDate(long pickDate) {
        this.pickDate = pickDate;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public long getPickStartTime() {
        return pickStartTime;
    }

    public void setPickStartTime(long pickStartTime) {
        this.pickStartTime = pickStartTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getViewTitle() {
        return viewTitle;
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getPackAmount() {
        return packAmount;
    }

    public void setPackAmount(double packAmount) {
        this.packAmount = packAmount;
    }

    public double getBoxAmount() {
        return boxAmount;
    }

    public void setBoxAmount(double boxAmount) {
        this.boxAmount = boxAmount;
    }

    public double getSellerDiscountAmount() {
        return sellerDiscountAmount;
    }

    public void setSellerDiscountAmount(double sellerDiscountAmount) {
        this.sellerDiscountAmount = sellerDiscountAmount;
    }

    public double getPlatformAllowanceAmount() {
        return platformAllowanceAmount;
    }

    public void setPlatformAllowanceAmount(double platformAllowanceAmount) {
        this.platformAllowanceAmount = platformAllowanceAmount;
    }

    public double getCommisionAmount() {
        return commisionAmount;
    }

    public void setCommisionAmount(double commisionAmount) {
        this.commisionAmount = commisionAmount;
    }

    public int getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(int daySeq) {
        this.daySeq = daySeq;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public int getExpType() {
        return expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

    public String getExpMsg() {
        return expMsg;
    }

    public void setExpMsg(String expMsg) {
        this.expMsg = expMsg;
    }

    public String getLogisticsCompanyCode() {
        return logisticsCompanyCode;
    }

    public void setLogisticsCompanyCode(String logisticsCompanyCode) {
        this.logisticsCompanyCode = logisticsCompanyCode;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Returns the stored reference, or null if never set.
     */
    public List<OrderItemRefund> getRefundListVos() {
        return refundListVos;
    }

    public void setRefundListVos(List<OrderItemRefund> refundListVos) {
        this.refundListVos = refundListVos;
    }

    /**
     * May return null, unlike the double amounts, which read 0.0 when unset.
     */
    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public boolean isDoPick() {
        return doPick;
    }

    public void setDoPick(boolean doPick) {
        this.doPick = doPick;
    }
}
