/*
 * Shows one paged, pull-to-refresh list of pending orders for a given order type and subtype. The
 * constructor turns the type and subtype into a status key and binds the list views. createView
 * must follow, since it creates the adapter and the refresh listener that loadOrders relies on. A
 * load starts from reloadFirstPage, a top refresh or a bottom refresh; each sets pageNumber before
 * loadOrders requests that page. The callback then replaces or appends items and records whether
 * every page has been loaded.
 */
package com.pridador.xian.benlaiapp.module.order.todo;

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
import com.pridador.xian.benlaiapp.http.OrderListTodoServer;
import com.pridador.xian.benlaiapp.http.OrderTodoCountServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;
import com.pridador.xian.benlaiapp.view.recyclerview.animator.item.RecyclerItemAnimator;

/**
 * 待处理订单列表
 *
 */
class TodoOrderPager {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;

    private View rootView;
    private OrderListAdapter orderAdapter;
    private Activity activity;
    /**
     * One-based page last requested. Reloads and top refreshes reset it to 1, bottom refreshes
     * raise it, and a failed later page lowers it again.
     */
    private int pageNumber = 1;
    private int orderType;
    private int subType; //区分预约订单：1全部2今天3往日
    private String statusKey;

    @SuppressLint("InflateParams")
    TodoOrderPager(Activity activity, int orderType, int subType) {
        this.activity = activity;
        this.orderType = orderType;
        this.subType = subType;
        // Types 1, 2, 4 and 5 map straight to a key, while type 3 takes its key from subType. Any
        // other type, or type 3 with another subtype, leaves statusKey null. Every path inflates
        // and binds the same layout.
        switch (orderType){
            case 1:
                statusKey = "waitDelivery";
                break;
            case 2:
                statusKey = "inDelivery";
                break;
            case 4:
                statusKey = "warning";
                break;
            case 5:
                statusKey = "waitPickup";
                break;
            case 3:
                switch (subType){
                    case 1:
                    statusKey = "preOrderAll";
                        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_order, null);
                        ButterKnife.bind(this, rootView);
                    return;
                    case 2:
                    statusKey = "preOrderToday";
                        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_order, null);
                        ButterKnife.bind(this, rootView);
                    return;
                    case 3:
                    statusKey = "preOrderBefore";
                        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_order, null);
                        ButterKnife.bind(this, rootView);
                    return;
                    default:
                        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_order, null);
                        ButterKnife.bind(this, rootView);
                        return;
                }
        }
        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_order, null);
        ButterKnife.bind(this, rootView);
    }

    public View createView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setItemAnimator(new RecyclerItemAnimator());
        recyclerview.getItemAnimator().setRemoveDuration(300);
        // When the adapter reports that its data changed, the list reloads from page 1 with the
        // loading overlay shown.
        orderAdapter = new OrderListAdapter(activity, statusKey ,new OrderListAdapter.OnDataChangedListener() {

            @Override
            public void onDataChanged() {
                reloadFirstPage();
            }

        });
        orderAdapter.setHeaderView(UiUtil.getNoDataView(activity, R.string.no_orders, R.layout.no_data_order));
        orderAdapter.clearItems();
        recyclerview.setAdapter(orderAdapter);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshTop() {
                // A top refresh restarts from page 1, so its reply replaces the whole list.
                pageNumber = 1;
                loadOrders(false);
            }

            @Override
            public void onRefreshBottom() {
                // A bottom refresh asks for the next page, whose items are appended.
                pageNumber += 1;
                loadOrders(false);
            }
        });
        return rootView;
    }

    /**
     * The entry point used by the outer pagers; unlike the refresh callbacks, it always shows the
     * loading overlay.
     */
    void reloadFirstPage() {
        pageNumber = 1;
        loadOrders(true);
    }

    private void loadOrders(boolean showLoading) {
        // Refreshes skip the overlay; both result callbacks hide it and finish the refresh either
        // way.
        if (showLoading) layout_loading.setVisibility(View.VISIBLE);
        // Copied because pageNumber can change before the reply arrives: for example, a bottom
        // refresh asks for page 3, and a reload then sets pageNumber back to 1.
        final int requestedPage = pageNumber;
        new OrderListTodoServer(orderType, subType, pageNumber, new SimpleResultCallback<PageResult<Order>>() {
            @Override
            public void onSuccess(PageResult<Order> result) {
                // The reply of a page asked for before a reload is left out.
                if (requestedPage != pageNumber) return;
                layout_loading.setVisibility(View.GONE);
                new OrderTodoCountServer(null).execute();//加载时重新获取tab上的总数
                pullRefreshLayout.finishRefresh();
                // Page 1 clears the old items first, so a reload replaces the list, while later
                // pages append to it.
                if (pageNumber == 1) {
                    orderAdapter.clearItems();
                }
                if (result != null) {
                    if (result.items != null && result.items.size() > 0) {
                       orderAdapter.addItems(result.items);
                        // Example: on page 2 the check is 2 × PAGE_SIZE ≥ result.total; when
                        // that holds, loading is marked complete.
                        if (pageNumber * AppConstants.PAGE_SIZE >= result.total) {
                            pullRefreshLayout.setLoadingAll(true);
                        } else {
                            pullRefreshLayout.setLoadingAll(false);
                        }
                    } else {
                        // An empty or missing result is marked as fully loaded, the same as when
                        // the running total is reached.
                        pullRefreshLayout.setLoadingAll(true);
                    }
                } else {
                    pullRefreshLayout.setLoadingAll(true);
                }
               orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int code, String msg) {
                layout_loading.setVisibility(View.GONE);
                pullRefreshLayout.finishRefresh();
                if (pageNumber == 1) {
                    pullRefreshLayout.setLoadingAll(true);
                }
                // A failed later page steps back by one, so the next bottom refresh asks for it
                // again. For example, if page 3 fails, pageNumber drops to 2, and the next refresh
                // raises it back to 3.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
               UiUtil.showToast(activity, "订单获取失败", false);
               orderAdapter.notifyDataSetChanged();
            }
        }).execute();

    }

}
