/*
 * Holds one incoming order as read-only data: ids, store, pick-up times, receiver, remark, money
 * amounts and its lines in items. There are getters only, so every value comes from whatever
 * builds the object. Primitive fields read as 0 when absent, while the String, BigDecimal and List
 * fields read as null.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 推送的新订单
 */
public class PushOrder implements Serializable {
    private String orderId;
    /**
     * Raw platform number. PlatformEnum.get maps it to a constant and returns NONE for a number it
     * does not list, such as 7.
     */
    private int platformId;
    /**
     * Compare with OrderTypeEnum codes: 2 and 3 are the two named types, and any other value is
     * the remaining one.
     */
    private int orderType;
    private int daySeq;
    private String memberId;
    private String storeName;
    private String storePhone;
    /**
     * A primitive long, so a missing time reads as 0 rather than null.
     */
    private long orderCreateTime;
    private long prePickUpDateTime;
    /**
     * From and To give a pick-up window alongside the single prePickUpDateTime.
     */
    private long prePickUpDateTimeFrom;
    private long prePickUpDateTimeTo;
    private String rName;
    private String rTel;
    private String rAddress;
    private String buyerRemark;
    /**
     * Compare amounts with compareTo, not equals: BigDecimal.equals also compares scale, so 1.0
     * and 1.00 are not equal.
     */
    private BigDecimal productAmount;
    private BigDecimal packAmount;
    private BigDecimal boxAmount;
    private BigDecimal deliveryAmount;
    private BigDecimal discountAmount;
    private BigDecimal realPaidAmount;
    private List<PushOrderItem> items;

    public String getOrderId() {
        return orderId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getDaySeq() {
        return daySeq;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getPrePickUpDateTime() {
        return prePickUpDateTime;
    }

    public long getPrePickUpDateTimeFrom() {
        return prePickUpDateTimeFrom;
    }

    public long getPrePickUpDateTimeTo() {
        return prePickUpDateTimeTo;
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

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public BigDecimal getPackAmount() {
        return packAmount;
    }

    public BigDecimal getBoxAmount() {
        return boxAmount;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public BigDecimal getRealPaidAmount() {
        return realPaidAmount;
    }

    public List<PushOrderItem> getItems() {
        return items;
    }
}
