/*
 * Runs a keyword product search and shows the results as a paged, pull-to-refresh list. The shared
 * pageNum field is the only paging state: the search action, the search button and a top pull
 * reset it to 1 and replace the list, while a bottom pull increments it and appends. When a
 * request fails or the keyword is blank on a later page, pageNum is stepped back so the next
 * bottom pull asks for the same page again. While the screen is open, it also listens on EventBus
 * for product results and copies their platform lists onto matching rows already shown.
 */
package com.pridador.xian.benlaiapp.module.operation.price;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PriceAdjustmentAdapter;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.http.FreshMallProductServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceAdjustmentSearchActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.img_close)
    ImageView imgClose;

    private PriceAdjustmentAdapter adapter;
    /**
     * The 1-based page that the next request asks for. searchProducts reads it as is, and
     * onSuccess compares it to 1 to choose between replacing the list and appending to it.
     */
    private int pageNum = 1;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration lets updateProductStatus receive posted PageResult<Product> events. It is
        // paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(PriceAdjustmentSearchActivity.this);
        pullRefreshLayout.setOnRefreshListener(PriceAdjustmentSearchActivity.this);
        recyclerview.setLayoutManager(new LinearLayoutManager(PriceAdjustmentSearchActivity.this));
        adapter = new PriceAdjustmentAdapter(PriceAdjustmentSearchActivity.this);
        adapter.setHeaderView(UiUtil.getNoDataView(this, "无此商品"));
        recyclerview.setAdapter(adapter);
        // Before any search the list is marked fully loaded, which matches what onSuccess sets
        // when there are no more pages.
        pullRefreshLayout.setLoadingAll(true);
    }

    @OnEditorAction(R.id.edit_search)
    public boolean onEditorAction(int actionId, KeyEvent event) {
        // Accepts the keyboard's search action, or a hardware Enter key on key-down only, so that
        // the key-up of the same press does not search a second time. The event is null for plain
        // IME actions, so it is checked before use.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            pageNum = 1;
            searchProducts();
        }
        // Returning false does not consume the action, so the EditText's default handling still
        // runs.
        return false;
    }

    private void searchProducts() {
        UiUtil.hideKeyboard(PriceAdjustmentSearchActivity.this);
        String searchContent = editSearch.getText().toString().trim();
        // A blank keyword sends no request. The refresh indicator is still stopped so a pull on an
        // empty field does not keep spinning, and the page counter goes back as after a failure.
        if (TextUtils.isEmpty(searchContent)) {
            pullRefreshLayout.finishRefreshing();
            if (pageNum > 1) {
                pageNum--;
            }
            UiUtil.showToast(PriceAdjustmentSearchActivity.this, "请输入搜索关键字", false);
            return;
        }
        LoadingUtil.showLoading(PriceAdjustmentSearchActivity.this, false);
        // Requests page pageNum for the trimmed keyword. The callback reads pageNum when the
        // response arrives, not when the request was sent.
        new FreshMallProductServer(null, searchContent, pageNum, new SimpleResultCallback<PageResult<Product>>() {
            @Override
            public void onSuccess(PageResult<Product> data) {
                LoadingUtil.dismissLoading();
                pullRefreshLayout.finishRefreshing();
                // Only a first-page result clears the list. Later pages are appended to the rows
                // already shown.
                if (pageNum == 1) {
                    adapter.clearItems();
                }
                if (data != null && data.items != null && data.items.size() > 0) {
                    adapter.addItems(data.items);
                    // Uses the page count to decide whether more pages remain. With a page size of
                    // 20 and a total of 45, page 2 covers 40, which is less than 45, so bottom
                    // loading stays enabled. Page 3 covers 60, which is at least 45, so the list
                    // is marked fully loaded.
                    if ((pageNum * AppConstants.PAGE_SIZE) >= data.total) {
                        pullRefreshLayout.setLoadingAll(true);
                    } else {
                        pullRefreshLayout.setLoadingAll(false);
                    }
                } else {
                    // An empty or null page also ends paging. pageNum is not stepped back here.
                    pullRefreshLayout.setLoadingAll(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int errorCode, String message) {
                LoadingUtil.dismissLoading();
                pullRefreshLayout.finishRefreshing();
                // Page 1 is never decremented below 1. A failed later page is undone so that a
                // retry requests the same page.
                if (pageNum > 1) {
                    pageNum--;
                }
                UiUtil.showToast(PriceAdjustmentSearchActivity.this, "商品获取失败", false);
            }
        }).execute();
    }

    @Override
    public void onRefreshTop() {
        pageNum = 1;
        searchProducts();
    }

    @Override
    public void onRefreshBottom() {
        // Incremented before the request is sent. searchProducts undoes this on a blank keyword or
        // a failure.
        pageNum++;
        searchProducts();
    }

    @OnClick({R.id.btn_search, R.id.img_close, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                pageNum = 1;
                searchProducts();
                break;
            case R.id.img_close:
                // Clearing the text fires onTextChanged, which hides this close icon again.
                editSearch.setText("");
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @OnTextChanged(value = R.id.edit_search)
    public void onTextChanged() {
        // Uses the untrimmed text, so a field holding only spaces still shows the close icon.
        if (!TextUtils.isEmpty(editSearch.getText().toString())) {
            imgClose.setVisibility(View.VISIBLE);
        } else {
            imgClose.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProductStatus(PageResult<Product> data) {
        // Matches rows by product number, skipping any pair where either number is null. Each
        // shown row whose number matches takes the event's platform list. The list is refreshed
        // whenever the event has items, even if nothing was shown.
        if (data.items != null && data.items.size() > 0) {
            if (adapter.getDataCount() > 0) {
                for (Product product : data.items) {
                    for (Product adapterProduct : adapter.getItems()) {
                        if (adapterProduct.getProductNo() != null && product.getProductNo() != null && product.getProductNo().equals(adapterProduct.getProductNo())) {
                            adapterProduct.setPlatformList(product.getPlatformList());
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_product;
    }
}
