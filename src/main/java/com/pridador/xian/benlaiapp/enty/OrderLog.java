/*
 * Holds one log entry: a status description, a long creation time and the name of the creating
 * user, stored and returned without any logic.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

public class OrderLog  implements Serializable {
    private String logStatusDesc;
    /**
     * A long with no unit fixed in this class; 0 when never set.
     */
    private long createTime;
    private String createSysUserName;

    public String getLogStatusDesc() {
        return logStatusDesc;
    }

    public void setLogStatusDesc(String logStatusDesc) {
        this.logStatusDesc = logStatusDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateSysUserName() {
        return createSysUserName;
    }

    public void setCreateSysUserName(String createSysUserName) {
        this.createSysUserName = createSysUserName;
    }
}
