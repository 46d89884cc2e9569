/*
 * Lists one order's log entries. `initData` reads the order number, attaches a linear
 * `RecyclerView` with an `OrderLogAdapter` whose header is a "暂无日志" no-data view, and then calls
 * `loadLogs`. `loadLogs` fetches the entries through `OrderLogServer` and replaces the adapter's
 * contents. Back returns to the previous screen.
 */
package com.pridador.xian.benlaiapp.module.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.OrderLogAdapter;
import com.pridador.xian.benlaiapp.enty.OrderLog;
import com.pridador.xian.benlaiapp.http.OrderLogServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.List;

/**
 * 订单日志
 */
public class OrderLogActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    // 订单号
    private String orderNo;

    OrderLogAdapter adapter;
    @Override
    protected void setStatusBarColor() {
        // Unlike the detail screen, which passes null, this sets an explicit black status bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_log;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderNo = getIntent().getStringExtra("orderNo");

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderLogAdapter(this);
        // The no-data header is attached before any load, so it is present while the request runs.
        adapter.setHeaderView(UiUtil.getNoDataView(this, "暂无日志"));
        recyclerview.setAdapter(adapter);
        // The adapter must be in place before this call, because the success callback writes into
        // it.
        loadLogs();
    }

    private void loadLogs(){
        LoadingUtil.showLoading(this, false);
        new OrderLogServer(orderNo, new SimpleResultCallback<List<OrderLog>>() {
            @Override
            public void onSuccess(List<OrderLog> data) {
                LoadingUtil.dismissLoading();
                // Clearing first makes each load replace the list rather than append to it. Null
                // or empty data leaves the list empty, but the list is still refreshed.
                adapter.clearItems();
                if(data!=null && data.size()>0){
                    adapter.addItems(data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int errorCode, String msg) {
                LoadingUtil.dismissLoading();
                // Shows a fixed message and ignores the server's text. The adapter keeps whatever
                // it held.
                UiUtil.showToast(OrderLogActivity.this, "日志获取失败");
            }
        }).execute();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
