/*
 * Holds one store product; every field is read through a getter, and only status can be changed
 * afterwards, through setStatus.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门店商品
 */
public class MyProduct implements Serializable {
    private String presaleId;
    /**
     * ERP编码
     */
    private String productNo;
    private String productName;
    /**
     * 规格
     */
    private String spec;
    /**
     * BigDecimal keeps the price exact; it is null when unset.
     */
    private BigDecimal price;
    private String imgUrl;
    /**
     * 上架状态：0-上架，1-下架
     */
    private int status;

    public String getPresaleId() {
        return presaleId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getSpec() {
        return spec;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Takes any int; only 0 and 1 carry the meanings listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
