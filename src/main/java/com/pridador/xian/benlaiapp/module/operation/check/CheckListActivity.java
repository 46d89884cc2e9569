/*
 * Lists the orders tied to a scanned or typed user code, lets the user select orders and submit
 * them for checking, and sends the outcome to a result screen. initData reads the code from the
 * launching intent and starts a pull refresh, and onRefreshTop fetches the orders and rebuilds the
 * adapter. After a successful check, the result screen brings this activity back with a result
 * extra, and onNewIntent removes the checked ids locally without fetching again. The hasCancelable
 * flag is recomputed on every rebuild and drives both the check button's look and whether
 * submitCheck goes ahead.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.CheckListAdapter;
import com.pridador.xian.benlaiapp.adapter.base.OnItemClickListener;
import com.pridador.xian.benlaiapp.enty.OrderForCheck;
import com.pridador.xian.benlaiapp.http.CheckUserOrderServer;
import com.pridador.xian.benlaiapp.http.UserOrderListServer;
import com.pridador.xian.benlaiapp.http.base.HttpCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CheckListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.btn_check)
    Button btnCheck;

    /**
     * Taken from the launching intent and sent as the query for the order list.
     */
    private String userCode;
    /**
     * Starts null and is filled from the first order of the first successful fetch, then sent with
     * every later fetch.
     */
    private String userId;

    private CheckListAdapter adapter;
    /**
     * True when at least one shown order can be cancelled. It is set in onRefreshTop and
     * onNewIntent and read by submitCheck.
     */
    private boolean hasCancelable;

    @Override
    protected void initData(Bundle savedInstanceState) {
        userCode = getIntent().getStringExtra("userCode");

        pullRefreshLayout.setOnRefreshListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // onComplete reloads the list by the same refresh path as a pull gesture.
        adapter = new CheckListAdapter(this, new CheckListAdapter.PickupCompleteListener() {

            @Override
            public void onComplete() {

                pullRefreshLayout.autoRefresh();
            }
        });
        adapter.setHeaderView(UiUtil.getNoDataView(this, R.string.no_check));
        adapter.setItemClickListener(new OnItemClickListener<OrderForCheck>() {

            @Override
            public void onItemClick(OrderForCheck item, int position) {
                Intent intent = new Intent(CheckListActivity.this, CheckDetailActivity.class);
                intent.putExtra("userId", item.getUserId());
                intent.putExtra("orderId", item.getOrderId());
                // Request code 93 is matched in onActivityResult, where RESULT_OK reloads the
                // list.
                startActivityForResult(intent, 93);
            }
        });
        recyclerview.setAdapter(adapter);

        // Starts a refresh at launch; onRefreshTop is the only method here that fetches orders.
        pullRefreshLayout.autoRefresh();
    }

    /**
     * Reached when CheckResultActivity brings this activity back with CLEAR_TOP and SINGLE_TOP
     * after a successful check. An absent or empty result extra leaves the list as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String resultText = intent.getStringExtra("result");
        if (TextUtils.isEmpty(resultText)) {
            return;
        }

        // With an empty adapter there is nothing to filter, so the button is left unchanged too.
        if (adapter.getDataCount() > 0) {
            List<OrderForCheck> orders = new ArrayList<>();
            // Reset so that it reflects only the orders that survive the filter.
            hasCancelable = false;

            // Drop the orders that were just checked
            for (OrderForCheck o : adapter.getItems()) {
                // The result text is each checked id followed by a comma, e.g. "123,". An id is
                // matched whole, so "12" stays.
                if (("," + resultText).contains("," + o.getOrderId() + ",")) {
                    continue;
                }

                orders.add(o);
                if (!hasCancelable && o.isCanCancelFlag()) {
                    hasCancelable = true;
                }
            }

            // The kept orders stay in their previous order, so cancelable ones remain first.
            adapter.clearItems();
            // The button is orange with the check label when any kept order is cancelable and gray
            // otherwise. If no order remains, it turns orange with the scan-again label, the same
            // rule onRefreshTop applies.
            if (orders.size() > 0) {
                adapter.addItems(orders);
                if (hasCancelable) {
                    btnCheck.setBackgroundResource(R.drawable.btn_orange);
                } else {
                    btnCheck.setBackgroundResource(R.drawable.btn_gray);
                }
                btnCheck.setText(R.string.check);
            } else {
                btnCheck.setBackgroundResource(R.drawable.btn_orange);
                btnCheck.setText(R.string.scan_ag);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the fetched orders whose store number equals the saved store_num preference and puts
     * cancelable ones before the rest. For example, A (other store), B (this store, not
     * cancelable) and C (this store, cancelable) give the list C, B and an orange check button.
     */
    @Override
    public void onRefreshTop() {
        new UserOrderListServer(userCode, userId, new HttpCallback<List<OrderForCheck>>() {
            @Override
            public void onSuccess(List<OrderForCheck> data) {
                pullRefreshLayout.stopRefresh();
                pullRefreshLayout.setLoadingAll(true);

                // Cleared before the rebuild so the previous load's orders and flag never carry
                // over; a null or empty response leaves the list empty.
                hasCancelable = false;
                adapter.clearItems();
                if (data != null && data.size() > 0) {
                    String storeNum = PrefUtil.getString("store_num", "");
                    List<OrderForCheck> cancelable = new ArrayList<>();
                    List<OrderForCheck> others = new ArrayList<>();
                    // Only orders of the current store are shown, cancelable ones first
                    for (OrderForCheck o : data) {
                        // Taken from the first order returned, before the store filter, and kept
                        // for later refreshes.
                        if (userId == null) {
                            userId = o.getUserId();
                        }
                        if (storeNum.equals(o.getStoreNo())) {
                            if (o.isCanCancelFlag()) {
                                hasCancelable = true;
                                cancelable.add(o);
                            } else {
                                others.add(o);
                            }
                        }
                    }
                    adapter.addItems(cancelable);
                    adapter.addItems(others);
                }
                adapter.notifyDataSetChanged();

                if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                    if (hasCancelable) {
                        btnCheck.setBackgroundResource(R.drawable.btn_orange);
                    } else {
                        btnCheck.setBackgroundResource(R.drawable.btn_gray);
                    }
                    btnCheck.setText(R.string.check);
                } else {
                    btnCheck.setBackgroundResource(R.drawable.btn_orange);
                    btnCheck.setText(R.string.scan_ag);
                }
            }

            @Override
            public void onFault(int errCode, String errMsg) {
                // A failed fetch shows the error and closes this screen.
                pullRefreshLayout.stopRefresh();
                pullRefreshLayout.setLoadingAll(true);

                UiUtil.showToast(CheckListActivity.this, errMsg, true);
                finish();
            }
        }).execute();
    }

    /**
     * There is no paging, so a bottom pull only ends the refresh indicator.
     */
    @Override
    public void onRefreshBottom() {
        pullRefreshLayout.stopRefresh();
    }

    /**
     * Sends the ids of the selected orders for checking, then opens CheckResultActivity with the
     * server's result text or the error message. An empty list closes the screen, which is what
     * the scan-again label offers; having no cancelable order or no selection only shows a toast.
     */
    private void submitCheck() {
        final List<String> orders = new ArrayList<>();
        if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
            finish();
            return;
        }
        if (!hasCancelable) {
            UiUtil.showToast(this, R.string.no_check);
            return;
        }

        for (OrderForCheck item : adapter.getItems()) {
            if (item.isSelect()) {
                orders.add(item.getOrderId());
            }
        }

        if (orders.size() <= 0) {
            UiUtil.showToast(this, R.string.toast_select_check_order);
            return;
        }

        LoadingUtil.showLoading(this, false);
        // The user id comes from the first listed order, and the store number is read again from
        // preferences.
        new CheckUserOrderServer(orders, PrefUtil.getString("store_num"), adapter.getItems().get(0).getUserId(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LoadingUtil.dismissLoading();

                Intent checkIntent = new Intent(CheckListActivity.this, CheckResultActivity.class);
                checkIntent.putExtra("isSuccess", true);
                // This text comes back to onNewIntent through CheckResultActivity, where it is
                // used to drop the checked orders.
                checkIntent.putExtra("result", data);
                startActivity(checkIntent);
            }

            @Override
            public void onFault(int errCode, String errMsg) {
                LoadingUtil.dismissLoading();

                Intent checkIntent = new Intent(CheckListActivity.this, CheckResultActivity.class);
                checkIntent.putExtra("isSuccess", false);
                checkIntent.putExtra("msg", errMsg);
                startActivity(checkIntent);
            }
        }).execute();
    }

    @OnClick({R.id.btn_check, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                submitCheck();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 93 && resultCode == Activity.RESULT_OK) {
            pullRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_list;
    }
}
