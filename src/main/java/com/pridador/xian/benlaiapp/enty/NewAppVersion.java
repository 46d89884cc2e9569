package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

/**
 * 新版本信息
 * <p>
 * versionCode reads 0 when the server has no newer version; updateType is then absent.
 */
public class NewAppVersion implements Serializable {
    private int versionCode;
    /**
     * 更新版本类型：0-用户需要手动点击更新，1-需要强制更新
     */
    private Integer updateType;
    /**
     * 更新说明
     */
    private String des;
    /**
     * APK下载地址
     */
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public Integer getUpdateType() {
        return updateType;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }
}
