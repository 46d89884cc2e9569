/*
 * Holds one read-only line of a pushed order: product number, name, barcode, quantity and sale
 * amount.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 推送订单的商品
 */
public class PushOrderItem implements Serializable {
    private String productNo;
    private String productName;
    private String barcode;
    /**
     * A whole-number count that reads as 0 when absent.
     */
    private int qty;
    private BigDecimal saleAmount;

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getQty() {
        return qty;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }
}
