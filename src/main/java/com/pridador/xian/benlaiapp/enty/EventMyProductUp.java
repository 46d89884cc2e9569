/*
 * Carries a shelf status and the presale ids it applies to; both are set once by the constructor
 * and have no setters.
 */
package com.pridador.xian.benlaiapp.enty;

import java.util.List;

/**
 * 商品上下架成功后通过EventBus发出的事件
 */
public class EventMyProductUp {
    private int shelfStatus;
    private List<String> presaleIds;

    public EventMyProductUp(int shelfStatus, List<String> presaleIds) {
        this.shelfStatus = shelfStatus;
        this.presaleIds = presaleIds;
    }
}
