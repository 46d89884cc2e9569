package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

/**
 * 配送员
 * <p>
 * Serializable because it is passed to EditDeliveryActivity as the "data" extra.
 */
public class DeliveryMan implements Serializable {
    private String id;
    /**
     * 配送员姓名
     */
    private String name;
    /**
     * 配送员手机号
     */
    private String phoneNo;
    /**
     * 状态：0-启用，1-停用
     */
    private int userStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
