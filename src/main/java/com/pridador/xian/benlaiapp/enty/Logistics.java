/*
 * Holds one logistics configuration entry: ids, store and city codes, a company id, code and name,
 * and a default-delivery flag. Each field has a plain getter and setter, with no checks or derived
 * values.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

public class Logistics implements Serializable {

    /*物流信息ID*/
    private Integer logisticsId;
    /*门店编号*/
    private String  storeNo;
    /*城市ID*/
    private String cityId;
    /*物流公司ID*/
    private int logisticsCompanyId;
    /*物流公司编码*/
    private int logisticsCode;
    /*物流公司名字*/
    private String logisticsCompanyName;
    /**是否默认配送**/
    private boolean defaultDelivery;


    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * An int, so 0 when never set, while logisticsId is an Integer that stays null until set.
     * Callers must treat the two defaults differently.
     */
    public int getLogisticsCompanyId() {
        return logisticsCompanyId;
    }

    public void setLogisticsCompanyId(int logisticsCompanyId) {
        this.logisticsCompanyId = logisticsCompanyId;
    }

    public String getLogisticsCompanyName() {
        return logisticsCompanyName;
    }

    public void setLogisticsCompanyName(String logisticsCompanyName) {
        this.logisticsCompanyName = logisticsCompanyName;
    }

    /**
     * Can return null. Unboxing the result into an int throws a NullPointerException when no id
     * was set.
     */
    public Integer getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(Integer logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    /**
     * False until set through setDefaultDelivery.
     */
    public boolean isDefaultDelivery() {
        return defaultDelivery;
    }

    public void setDefaultDelivery(boolean defaultDelivery) {
        this.defaultDelivery = defaultDelivery;
    }

    /**
     * An int code, while Order stores logisticsCompanyCode as a String. Matching the two needs a
     * conversion on one side.
     */
    public int getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(int logisticsCode) {
        this.logisticsCode = logisticsCode;
    }
}
