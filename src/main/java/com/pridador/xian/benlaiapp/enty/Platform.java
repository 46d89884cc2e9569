/*
 * Holds one sales platform configuration entry: an opening status, two identifiers, a platform
 * name, a product number, a sale price, a shelf name and a shelf status. Each field has a plain
 * getter and setter. Statuses are int codes that default to 0, and the price is kept as a String.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

/**
 * 销售平台配置
 */
public class Platform implements Serializable{
    //当前状态
    private int openingStatus;

    /**
     * A String identifier separate from the int platformId; the two are set and read
     * independently.
     */
    private String id;
    /**
     * 平台ID
     */
    private int platformId;

    /**
     * 开通平台名称
     */
    private String platformName;

    /**
     * 产品编码
     */
    private String productNo;

    /**
     * 售价
     */
    private String salePrice;

    /**
     * 上架名称
     */
    private String shelfName;

    /**
     * 上架状态
     */
    private int shelfStatus;

    /**
     * openingStatus and shelfStatus are separate int codes, and neither setter checks its range.
     */
    public int getOpeningStatus() {
        return openingStatus;
    }

    public void setOpeningStatus(int openingStatus) {
        this.openingStatus = openingStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    /**
     * Returns the price as stored text, so any arithmetic must parse it first and must handle
     * null.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public int getShelfStatus() {
        return shelfStatus;
    }

    public void setShelfStatus(int shelfStatus) {
        this.shelfStatus = shelfStatus;
    }
}
