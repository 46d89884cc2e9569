/*
 * Holds one read-only store entry: its number, name and city.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

/**
 * 门店
 */
public class Store implements Serializable {
    /**
     * 门店编号
     */
    private String nodeNo;
    /**
     * 门店名
     */
    private String nodeName;
    /**
     * Kept as a String, so it is compared with equals, not ==.
     */
    private String cityId;
    private String cityName;

    public String getNodeNo() {
        return nodeNo;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
