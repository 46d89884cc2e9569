/*
 * Order summary for the verification list: ids, store, date, item count, amount, thumbnails and
 * pick and refund codes, all read-only. It also has a select flag, the only field with a setter,
 * which holds the row's checked state.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.util.List;

/**
 * 待核销的用户订单
 */
public class OrderForCheck implements Serializable {
    private String orderId;
    private String userId;
    private String storeNo;
    private String storeName;
    private long orderDate;
    private int itemQty;
    private double orderAmount;
    /**
     * 商品图片
     */
    private List<String> itemImgs;
    /**
     * 0-待配货，其它-待自提
     */
    private int pickStatus;
    /**
     * 2-需要称重配货
     */
    private int pickType;
    private int refundStatus;
    /**
     * 是否允许取消申请
     */
    private boolean canCancelFlag;
    /**
     * 列表中是否选中
     */
    private boolean select;

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public int getItemQty() {
        return itemQty;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public List<String> getItemImgs() {
        return itemImgs;
    }

    public int getPickStatus() {
        return pickStatus;
    }

    /**
     * Compare with 2 to find orders that need weighed picking; no other value is given a meaning
     * here.
     */
    public int getPickType() {
        return pickType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public boolean isCanCancelFlag() {
        return canCancelFlag;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only mutator. As a plain field it is serialized with the order, so a passed copy keeps
     * its checked state.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
