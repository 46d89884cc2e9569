/*
 * Holds one product row: ids, name, image, spec, stock, price and a list of Platform entries. Only
 * price, newPrice, platformList, checked and expand have setters; the other fields are read-only
 * through this class. newPrice lets a changed price be held while price keeps the current one.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品
 */
public class Product implements Serializable {
    /**
     * Boxed, so it can be null, unlike stock, which reads as 0 when unset.
     */
    private Integer storePlatformGoodsId;
    /**
     * SKU编码
     */
    private String productNo;
    private String publishName;
    private String imageUrl;
    private String spec;
    /**
     * 库存
     */
    private int stock;
    /**
     * 售价
     */
    private BigDecimal price;
    /**
     * 调价后的新价格
     */
    private BigDecimal newPrice;
    /**
     * Java serialization of a Product also writes each element of this list, so the elements must
     * be serializable too.
     */
    private List<Platform> platformList;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean checked;
    private boolean expand;

    public Integer getStorePlatformGoodsId() {
        return storePlatformGoodsId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSpec() {
        return spec;
    }

    public int getStock() {
        return stock;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(BigDecimal newPrice) {
        this.newPrice = newPrice;
    }

    public List<Platform> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<Platform> platformList) {
        this.platformList = platformList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
