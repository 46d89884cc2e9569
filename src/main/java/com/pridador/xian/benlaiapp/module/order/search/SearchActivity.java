/*
 * Screen for looking up orders by a typed order number or phone number, with no platform, date or
 * type filter. The search key, enter, the search button, the adapter's data-change callback, and
 * RESULT_OK for request codes 92 and 93 all call performSearch. performSearch only triggers the
 * pull-refresh layout; requests are sent from onRefreshTop for the first page and from
 * onRefreshBottom for later pages. Both use the keyword captured in onRefreshTop, so load-more
 * keeps querying the text from the last top refresh even if the field has changed since.
 */
package com.pridador.xian.benlaiapp.module.order.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.OrderListAdapter;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.http.OrderListServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

/**
 * 订单查询的页面
 */
public class SearchActivity extends BaseActivity implements
        PullRefreshLayout.OnRefreshListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;

    /**
     * Starts at 0 and is first set to 1 by onRefreshTop.
     */
    private int page;
    private OrderListAdapter adapter;
    /**
     * Trimmed text captured at the last top refresh, and reused by every later page request.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pullRefreshLayout.setOnRefreshListener(this);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Matches either the IME search action or an enter key-down. An enter key-up fails
                // the action check, so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null
                        && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    performSearch();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Under the "search" list key, any data change the adapter reports reruns the search from
        // the top.
        adapter = new OrderListAdapter(this, "search", new OrderListAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                performSearch();
            }
        });
        adapter.setHeaderView(UiUtil.getNoDataView(this, R.string.no_order_search));
        recyclerview.setAdapter(adapter);
    }

    private void searchOrders() {
        // Platform and date are null and type is 0, so the keyword is the only filter sent.
        new OrderListServer(null, null,
                0, keyword, page, new SimpleResultCallback<PageResult<Order>>() {
            @Override
            public void onSuccess(PageResult<Order> result) {
                pullRefreshLayout.finishRefresh();
                // Page 1 replaces earlier results, so a new keyword never mixes with old rows.
                if (page == 1) {
                    adapter.clearItems();
                }
                if (result != null && result.items != null && result.items.size() > 0) {
                    adapter.addItems(result.items);
                    adapter.notifyDataSetChanged();
                    // total is the item count. Once page times PAGE_SIZE reaches
                    // it, load-more stops.
                    if (page * AppConstants.PAGE_SIZE >= result.total) {
                        pullRefreshLayout.setLoadingAll(true);
                    } else {
                        pullRefreshLayout.setLoadingAll(false);
                    }
                } else {
                    // A null or empty reply stops further bottom loads.
                    pullRefreshLayout.setLoadingAll(true);
                }
            }

            @Override
            public void onFault(int code, String message) {
                // A failure keeps the rows already shown and only steps the page back, so the next
                // bottom pull retries the same page.
                pullRefreshLayout.finishRefresh();
                if (page > 1) {
                    page--;
                }
                UiUtil.showToast(SearchActivity.this, "订单获取失败", false);
            }
        }).execute();
    }

    private void performSearch() {
        // Does not call searchOrders itself. The request is issued only when the layout calls
        // onRefreshTop or onRefreshBottom.
        pullRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefreshTop() {
        page = 1;
        UiUtil.hideKeyboard(this);
        keyword = editSearch.getText().toString().trim();
        // An empty keyword shows a prompt and stops the refresh indicator without sending a
        // request. page has already been reset to 1.
        if (TextUtils.isEmpty(keyword)) {
            UiUtil.showToast(this, "请填写要查询的订单号/手机号", true);
            pullRefreshLayout.finishRefresh();
            return;
        }
        searchOrders();
    }

    @Override
    public void onRefreshBottom() {
        // No keyword check happens here; it relies on the keyword stored by the last onRefreshTop.
        page++;
        searchOrders();
    }

    @OnClick({R.id.btn_search, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_search:
                performSearch();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled alike: the search reruns only on RESULT_OK. Other results
        // and other codes are ignored.
        switch (requestCode) {
            case 92:
                if (resultCode == Activity.RESULT_OK) {
                    performSearch();
                }
                break;
            case 93:
                if (resultCode == Activity.RESULT_OK) {
                    performSearch();
                }
                break;
        }
    }
}
