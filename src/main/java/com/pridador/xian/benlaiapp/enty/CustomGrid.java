/*
 * Pairs two int values, resIcon and resStringId, which the constructor sets together and setters
 * can later replace. Neither value is checked. Because the class is Serializable, instances can be
 * written with Java serialization.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;

public class CustomGrid implements Serializable {
    private int resIcon;
    private int resStringId;

    public CustomGrid(int resIcon,int resStringId){
        this.resIcon=resIcon;
        this.resStringId=resStringId;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public int getResStringId() {
        return resStringId;
    }

    public void setResStringId(int resStringId) {
        this.resStringId = resStringId;
    }
}
