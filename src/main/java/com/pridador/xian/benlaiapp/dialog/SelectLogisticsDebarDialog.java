package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;

import com.pridador.xian.benlaiapp.enty.Logistics;
import com.pridador.xian.benlaiapp.http.LogisticsDebarListServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;

import java.util.List;

/**
 * 转发配送: the logistics company dialog listing the store's companies other than the order's
 * current one.
 */
public class SelectLogisticsDebarDialog extends SelectLogisticsDialog {
    private String currentLogistics;

    /**
     * currentLogistics is the order's logistics company code (a number as text), or null.
     */
    public SelectLogisticsDebarDialog(Activity activity, String currentLogistics, OnDebarLogisticsPickedListener listener) {
        super(activity, listener);
        this.currentLogistics = currentLogistics;
    }

    @Override
    protected void loadLogistics(SimpleResultCallback<List<Logistics>> callback) {
        new LogisticsDebarListServer(currentLogistics, callback).execute();
    }

    public interface OnDebarLogisticsPickedListener extends OnLogisticsSelectedListener {
    }
}
