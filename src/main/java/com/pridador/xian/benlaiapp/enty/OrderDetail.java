/*
 * Read-only view of one order's detail: status codes, delivery type, time window, money breakdown,
 * receiver and shipper contacts, and its line items. There are no setters, so values come from
 * however the object is built. Its nested item type is Serializable too, so the whole detail can
 * be serialized at once.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetail implements Serializable {
    private String orderId;
    /**
     * Accessor names keep each field's lowercase r prefix, so rName is read with getrName.
     */
    private int orderStatus;
    /**
     * 配送方式，见ExpressTypeEnum
     */
    private int expressType;
    private int refundStatus;
    /**
     * 期望送达时间
     */
    private long receiveTime;
    /**
     * 提货开始时间
     */
    private long pickStartTime;
    /**
     * 提货结束时间
     */
    private long pickEndTime;
    /**
     * 商品金额
     */
    private BigDecimal realProductAmount;
    /**
     * 运费
     */
    private BigDecimal deliveryAmount;
    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;
    /**
     * 实付金额
     */
    private BigDecimal settleAmount;
    /**
     * 收货人姓名
     */
    private String rName;
    /**
     * 收货人电话
     */
    private String rTel;
    /**
     * 收货地址或自提地址
     */
    private String rAddress;
    /**
     * 配送员姓名
     */
    private String shipperName;
    /**
     * 配送员手机号
     */
    private String shipperPhone;
    /**
     * May be null when no items were set. Each element is an OrderDetailItem, which is itself
     * Serializable, as Java serialization of this object requires.
     */
    private List<OrderDetailItem> orderItemVoList;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getExpressType() {
        return expressType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * These long times read 0 when unset, while the BigDecimal amounts and the String fields read
     * null, so callers must check each kind differently.
     */
    public long getReceiveTime() {
        return receiveTime;
    }

    public long getPickStartTime() {
        return pickStartTime;
    }

    public long getPickEndTime() {
        return pickEndTime;
    }

    public BigDecimal getRealProductAmount() {
        return realProductAmount;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public BigDecimal getSettleAmount() {
        return settleAmount;
    }

    public String getrName() {
        return rName;
    }

    public String getrTel() {
        return rTel;
    }

    public String getrAddress() {
        return rAddress;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getShipperPhone() {
        return shipperPhone;
    }

    public List<OrderDetailItem> getOrderItemVoList() {
        return orderItemVoList;
    }
}
