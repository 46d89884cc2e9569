/*
 * Builds and drives one page of the order-search pager. The constructor inflates pager_order,
 * binds its recycler view, pull-refresh layout and loading panel, and maps the order type to the
 * list key given to OrderListAdapter. createView must run before refresh or any load, because it
 * creates the adapter and installs the refresh listener that loadOrders relies on. Top pulls reset
 * page to 1 and bottom pulls advance it. Both go through loadOrders, which fetches that page for
 * the stored date and type and for the platform in SearchOrderFragment.platformId, then fills or
 * replaces the list and tells the layout whether more pages remain.
 */
package com.pridador.xian.benlaiapp.module.order.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.OrderListAdapter;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.http.OrderListServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;
import com.pridador.xian.benlaiapp.view.recyclerview.animator.item.RecyclerItemAnimator;

/**
 * 查询订单页面的pager
 */

class OrderPager {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;

    private Activity activity;
    private View view;
    private OrderListAdapter adapter;
    private String date;//日期
    private int type;//订单类型：1=进行中，2=完成，3=无效，4=已退款
    /**
     * Page of the latest request, starting at 1. The callbacks compare against it, and onFault
     * steps it back after a failed load-more.
     */
    private int page = 1;
    private String searchKey;

    @SuppressLint("InflateParams")
    OrderPager(Activity activity, String date, int type) {
        this.activity = activity;
        this.type = type;
        this.date = date;
        // The switch has no default, so any type outside 1 to 4 leaves searchKey null.
        switch (this.type) {
            case 1:
                searchKey = "searchOngoing";
                break;
            case 2:
                searchKey = "searchFinish";
                break;
            case 3:
                searchKey = "searchInvalid";
                break;
            case 4:
                searchKey = "searchRefund";
                break;
        }
        // The view is inflated with no parent, and createView later returns it to the fragment's
        // pager adapter.
        view = LayoutInflater.from(activity).inflate(R.layout.pager_order, null);
        // Binding must follow inflation because the bound fields are looked up inside view.
        ButterKnife.bind(this, view);
    }

    public View createView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new RecyclerItemAnimator());
        recyclerview.getItemAnimator().setRemoveDuration(300L);

        // Each data change the adapter reports triggers refresh, which reloads from page 1 with
        // the loading panel shown.
        adapter = new OrderListAdapter(activity, searchKey, new OrderListAdapter.OnDataChangedListener() {

            @Override
            public void onDataChanged() {
                refresh();
            }
        });
        //添加空视图
        adapter.setHeaderView(UiUtil.getNoDataView(activity, R.string.no_orders, R.layout.no_data_order));
        adapter.clearItems();
        recyclerview.setAdapter(adapter);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshTop() {
                page = 1;
                loadOrders(false);
            }

            @Override
            public void onRefreshBottom() {
                // The page is advanced before the request. If the load fails, onFault steps it
                // back, so the next bottom pull asks for the same page again.
                page++;
                loadOrders(false);
            }
        });

        return view;
    }

    /**
     * Reload entry used by the fragment and the adapter callback. It always restarts at page 1 and
     * shows the loading panel, unlike pull refreshes.
     */
    void refresh() {
        page = 1;
        loadOrders(true);
    }

    /**
     * Sends one request for the current page. The reply either replaces the list (page 1) or
     * appends to it, and sets the layout's all-loaded flag.
     */
    private void loadOrders(boolean showLoading) {
        if (showLoading) {
            layout_loading.setVisibility(View.VISIBLE);
        }
        // The page this request is for is captured here. For example, a bottom pull asks for page
        // 3 and then refresh sets page to 1; when the page-3 reply arrives, 3 differs from 1 and
        // the reply is dropped.
        final int requestedPage = page;
        new OrderListServer(SearchOrderFragment.platformId, date, type, null, page, new SimpleResultCallback<PageResult<Order>>() {
            @Override
            public void onSuccess(PageResult<Order> data) {
                // The reply of a page asked for before a reload is left out.
                if (requestedPage != page) return;
                layout_loading.setVisibility(View.GONE);
                pullRefreshLayout.finishRefresh();
                // Page 1 replaces the list rather than appending to it.
                if (page == 1) {
                    adapter.clearItems();
                }
                // A null or empty reply marks everything as loaded, so bottom pulls stop asking
                // for more pages.
                if (data == null || data.items == null || data.items.size() <= 0) {
                    pullRefreshLayout.setLoadingAll(true);
                } else {
                    adapter.addItems(data.items);
                    // total is the item count. If PAGE_SIZE were 20 and total
                    // 45, page 2 gives 40, so more can load. Page 3 gives 60, so loading stops.
                    if (page * AppConstants.PAGE_SIZE >= data.total) {
                        pullRefreshLayout.setLoadingAll(true);
                    } else {
                        pullRefreshLayout.setLoadingAll(false);
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFault(int code, String message) {
                layout_loading.setVisibility(View.GONE);
                pullRefreshLayout.finishRefresh();
                // A failure on the first page also marks everything as loaded, so no load-more is
                // offered on an empty list.
                if (page == 1) {
                    pullRefreshLayout.setLoadingAll(true);
                }
                // Undoes the increment from onRefreshBottom. A failed page 3 leaves page at 2, so
                // the next pull retries page 3.
                if (page > 1) {
                    page--;
                }
                UiUtil.showToast(activity, "订单获取失败", false);
                adapter.notifyDataSetChanged();
            }
        }).execute();
    }

    /**
     * Only stores the date. It takes effect at the next loadOrders, which the fragment triggers
     * for the visible page.
     */
    void setDate(String date) {
        this.date = date;
    }
}
