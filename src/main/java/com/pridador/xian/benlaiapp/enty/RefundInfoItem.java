/*
 * Holds one refund record as a plain serializable bean: an exact money amount, a time value, an
 * operator name, a message and a list of RefundInfoItemItem entries. Each field has a matching
 * getter and setter that store and return values with no checks or copying.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RefundInfoItem implements Serializable {
    /**
     * BigDecimal keeps the amount exact, so arithmetic on it avoids binary floating-point
     * rounding.
     */
    private BigDecimal refundAmount;
    private long refundTime;
    private String operatorUserName;
    private String refundMsg;
    /**
     * The setter stores the caller's list reference as given, and the getter hands back that same
     * reference.
     */
    private List<RefundInfoItemItem> refundItemVoList;

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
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

    public List<RefundInfoItemItem> getRefundItemVoList() {
        return refundItemVoList;
    }

    public void setRefundItemVoList(List<RefundInfoItemItem> refundItemVoList) {
        this.refundItemVoList = refundItemVoList;
    }
}
