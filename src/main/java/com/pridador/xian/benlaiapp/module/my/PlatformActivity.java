/*
 * Lists each platform's operating status for the store. initData sets up a vertical RecyclerView
 * with a PlatformStatusAdapter, gives the adapter a no-data header view, then fetches the data
 * once through PlatformStatusServer behind a loading dialog. A successful reply replaces the
 * adapter's items, while a failed one keeps the current rows and shows an error toast. The back
 * image closes the screen.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PlatformStatusAdapter;
import com.pridador.xian.benlaiapp.enty.Platform;
import com.pridador.xian.benlaiapp.http.PlatformStatusServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.List;

public class PlatformActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    PlatformStatusAdapter adapter;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlatformStatusAdapter(this);
        // The empty-state view is set before the adapter is attached and before the request
        // starts, so it is in place while data loads.
        adapter.setHeaderView(UiUtil.getNoDataView(this, "暂无门店运营信息"));
        recyclerview.setAdapter(adapter);

        loadPlatformStatus();
    }

    private void loadPlatformStatus() {
        LoadingUtil.showLoading(this, false);

        new PlatformStatusServer(new SimpleResultCallback<List<Platform>>() {
            @Override
            public void onSuccess(List<Platform> platforms) {
                LoadingUtil.dismissLoading();
                // Items are cleared first, so a null or empty list leaves no stale rows;
                // notifyDataSetChanged redraws in both the filled and the empty case.
                adapter.clearItems();
                if (platforms != null && platforms.size() > 0) {
                    adapter.addItems(platforms);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int responseCode, String desc) {
                // The loading dialog is dismissed on failure too, so the screen is not left
                // blocked.
                LoadingUtil.dismissLoading();

                UiUtil.showToast(PlatformActivity.this, "门店运营信息获取失败");
            }
        }).execute();
    }

    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
