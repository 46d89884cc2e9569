/*
 * Holds one refunded goods row. The goods fields are read-only, while the refund totals, time,
 * operator and message have setters. These setters let one item carry its refund's summary when it
 * is shown as a header or footer row.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 一次退款中的商品
 * <p>
 * first and last mark the rows that show the refund's header and footer; they are set when the
 * list is flattened.
 */
public class RefundInfoItemItem implements Serializable {
    private String goodsImg;
    private String goodsName;
    private String skuNo;
    private BigDecimal refundAmount;
    /**
     * A BigDecimal, not an int, so a fractional quantity such as 0.5 fits.
     */
    private BigDecimal refundQuantity;
    private BigDecimal refundAllAmount;
    /**
     * The field name is used as it stands; renaming it also renames the getter and setter.
     */
    private long reundTime;
    private String operatorUserName;
    private String refundMsg;
    /**
     * Both start false. A refund with a single item can have both set on the same row.
     */
    private boolean first;
    private boolean last;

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

    public BigDecimal getRefundAllAmount() {
        return refundAllAmount;
    }

    public void setRefundAllAmount(BigDecimal refundAllAmount) {
        this.refundAllAmount = refundAllAmount;
    }

    public long getReundTime() {
        return reundTime;
    }

    public void setReundTime(long reundTime) {
        this.reundTime = reundTime;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public void setOperatorUserName(String operatorUserName) {
        this.operatorUserName = operatorUserName;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
