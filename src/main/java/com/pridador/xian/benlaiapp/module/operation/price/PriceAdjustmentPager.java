/*
 * A pull-to-refresh product list for one category, with paging. The constructor inflates the
 * layout and binds its views, and createView must be called next to build the adapter and the
 * refresh listener before any category is set. currentCategory and pageIndex are shared by all the
 * methods. A top pull resets to page 1, a bottom pull moves to the next page, and loadProducts
 * fetches the current page. Page 1 replaces the items and later pages append, while a failed load
 * moves pageIndex back.
 */
package com.pridador.xian.benlaiapp.module.operation.price;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PriceAdjustmentAdapter;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.http.FreshMallProductServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

public class PriceAdjustmentPager {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;

    private PriceAdjustmentAdapter productAdapter;
    private ProductCategory currentCategory;
    /**
     * The page number is 1-based. It is sent as-is with each request and compared with 1 to decide
     * between replacing and appending.
     */
    private int pageIndex = 1;

    private Activity activity;
    private View rootView;

    @SuppressLint("InflateParams")
    public PriceAdjustmentPager(Activity activity) {
        this.activity = activity;
        // Inflating with no parent is why the InflateParams lint warning is suppressed. The view
        // is attached elsewhere after createView returns it.
        rootView = LayoutInflater.from(activity).inflate(R.layout.custom_pull_list, null);
        // Binding here fills recyclerview and pullRefreshLayout, which createView uses right away.
        ButterKnife.bind(this, rootView);
    }

    public View createView() {

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        productAdapter = new PriceAdjustmentAdapter(activity);

        productAdapter.setHeaderView(UiUtil.getNoDataView(activity, R.string.no_product));

        recyclerview.setAdapter(productAdapter);

        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshTop() {
                // A top pull only rewinds the page. The old items stay visible until the success
                // callback clears them for page 1.
                pageIndex = 1;
                loadProducts();
            }

            @Override
            public void onRefreshBottom() {
                // The page is advanced before the request, and onFault steps it back if the
                // request fails.
                pageIndex++;
                loadProducts();
            }
        });
        return rootView;
    }

    /**
     * Starts showing a category: the list empties at once, the page resets to 1 and the first page
     * is requested.
     */
    public void showCategory(ProductCategory currentCategory) {
        productAdapter.clearItems();
        productAdapter.notifyDataSetChanged();

        this.currentCategory = currentCategory;

        //设置分类名
        productAdapter.setCategory(currentCategory);
        pageIndex = 1;
        loadProducts();
    }

    /**
     * Does the same reset as showCategory without sending a request, so the list shows empty until
     * a load happens.
     */
    public void prepareCategory(ProductCategory category) {
        productAdapter.clearItems();
        productAdapter.notifyDataSetChanged();
        productAdapter.setCategory(category);
        currentCategory = category;
        pageIndex = 1;
    }

    private void loadProducts() {
        // Before any category is set, a pull sends no request.
        if (currentCategory == null) return;
        LoadingUtil.showLoading(activity, R.string.loading_product_list, false);
        new FreshMallProductServer(currentCategory.getCategoryId(), null, pageIndex, new SimpleResultCallback<PageResult<Product>>() {
            @Override
            public void onSuccess(PageResult<Product> result) {
                LoadingUtil.dismissLoading();
                pullRefreshLayout.finishRefresh();

                // Page 1 clears the items here because a top refresh leaves the old items in place
                // until its result arrives.
                if (pageIndex == 1) {
                    productAdapter.clearItems();
                }

                if (result != null && result.items != null && result.items.size() > 0) {
                    productAdapter.addItems(result.items);

                    // total is the item count. If PAGE_SIZE were 20, page 3
                    // covers 60 items, so a total of 55 marks everything as loaded.
                    if (pageIndex * AppConstants.PAGE_SIZE >= result.total) {
                        pullRefreshLayout.setLoadingAll(true);
                    } else {
                        pullRefreshLayout.setLoadingAll(false);
                    }
                } else {
                    // An empty or missing page stops further bottom loading, even when the page
                    // number is above 1.
                    pullRefreshLayout.setLoadingAll(true);
                }

                if (result != null) {
                    // The same total goes to the adapter, and 0 is used when there
                    // is no result.
                    productAdapter.setTotal(result.total);
                } else {
                    productAdapter.setTotal(0);
                }
                productAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int errorCode, String msg) {
                LoadingUtil.dismissLoading();
                pullRefreshLayout.finishRefresh();

                // For example, a bottom pull moves the page from 2 to 3. If that load fails, the
                // page goes back to 2 so the next pull asks for 3 again. Page 1 is never lowered
                // to 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                UiUtil.showToast(activity, "商品获取失败", false);
            }
        }).execute();
    }
}
