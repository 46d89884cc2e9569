/*
 * Lets the user search products by keyword and shows the results page by page in a pull-to-refresh
 * list. The search key, hardware Enter, the search button and a top pull all restart at page 1,
 * while a bottom pull asks for the next page. Each path runs search, which reads the current text
 * and calls ProductListServer. Failures and blank keywords step the page back. For its whole life
 * the activity is also registered on EventBus, and it copies platform lists from posted product
 * results into matching listed products.
 */
package com.pridador.xian.benlaiapp.module.operation.product;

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
import com.pridador.xian.benlaiapp.adapter.ProductSearchAdapter;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.http.ProductListServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchProductActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.pullRefreshLayout)
	PullRefreshLayout pullRefreshLayout;
	@BindView(R.id.edit_search)
	EditText editSearch;
	@BindView(R.id.img_close)
	ImageView imgClose;
	private ProductSearchAdapter adapter;
	/**
	 * One-based page for the next request, set before each search call.
	 */
	private int pageNo = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_product;
	}

	@Override
	protected void setStatusBarColor() {
		StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		pullRefreshLayout.setOnRefreshListener(this);
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ProductSearchAdapter(this);
		adapter.setHeaderView(UiUtil.getNoDataView(this, "无此商品"));
		recyclerview.setAdapter(adapter);
		// Before any search the list counts as fully loaded.
		pullRefreshLayout.setLoadingAll(true);
	}

	@OnEditorAction(R.id.edit_search)
	public boolean onEditorAction(int actionId, KeyEvent event) {
		// Accepts the IME search action or an Enter key-down; returning false leaves the event
		// unconsumed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			pageNo = 1;
			search();
		}
		return false;
	}

	private void search() {
		UiUtil.hideKeyboard(this);
		// The text is read on every call, so a bottom pull searches for what the box holds now,
		// which may differ from the keyword that produced the earlier pages.
		String keyword = editSearch.getText().toString().trim();
		// A blank or whitespace-only keyword sends no request. The spinner is stopped so a pull
		// gesture does not hang, and the page goes back as after a failure.
		if (TextUtils.isEmpty(keyword)) {
			pullRefreshLayout.stopRefresh();
			if (pageNo > 1) {
				pageNo--;
			}
			UiUtil.showToast(SearchProductActivity.this, "请输入搜索关键字", false);
			return;
		}
		LoadingUtil.showLoading(this, false);
		new ProductListServer(null, null, keyword, null, pageNo, new SimpleResultCallback<PageResult<Product>>() {
			@Override
			public void onSuccess(PageResult<Product> result) {
				LoadingUtil.dismissLoading();
				pullRefreshLayout.stopRefresh();
				// Page 1 replaces the list; later pages are appended.
				if (pageNo == 1) {
					adapter.clearItems();
				}
				if (result != null && result.items != null && result.items.size() > 0) {
					adapter.addItems(result.items);
					// The end-of-list rule is the same as in ProductPager. Reaching pageNo ×
					// PAGE_SIZE ≥ total disables loading more.
					if (pageNo * AppConstants.PAGE_SIZE >= result.total) {
						pullRefreshLayout.setLoadingAll(true);
					} else {
						pullRefreshLayout.setLoadingAll(false);
					}
				} else {
					// An empty or missing page marks the list fully loaded.
					pullRefreshLayout.setLoadingAll(true);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFault(int code, String msg) {
				LoadingUtil.dismissLoading();
				pullRefreshLayout.stopRefresh();
				// Stepping back lets the next bottom pull retry the same page.
				if (pageNo > 1) {
					pageNo--;
				}
				UiUtil.showToast(SearchProductActivity.this, "商品获取失败", false);
			}
		}).execute();
	}

	@Override
	public void onRefreshTop() {
		pageNo = 1;
		search();
	}

	@Override
	public void onRefreshBottom() {
		pageNo++;
		search();
	}

	@OnClick({ R.id.img_back, R.id.btn_search, R.id.img_close })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_search:
			pageNo = 1;
			search();
			break;
		case R.id.img_close:
			// Clearing the text fires onTextChanged, which hides the close icon; the shown results
			// stay.
			editSearch.setText("");
			break;
		}
	}

	@OnTextChanged(R.id.edit_search)
	public void onTextChanged() {
		String keyword = editSearch.getText().toString();
		// The raw text is tested, so a box holding only spaces still shows the close icon.
		if (!TextUtils.isEmpty(keyword)) {
			imgClose.setVisibility(View.VISIBLE);
		} else {
			imgClose.setVisibility(View.GONE);
		}
	}

	// Takes over the platform list of products changed elsewhere.
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateProductStatus(PageResult<Product> result) {
		// Products match on equal non-null product numbers, and the listed product takes the
		// event's platform list object itself. An event with no items changes nothing and does not
		// refresh the list.
		if (result.items != null && result.items.size() > 0) {
			if (adapter.getDataCount() > 0) {
				for (Product product : result.items) {
					for (Product adapterProduct : adapter.getItems()) {
						if (adapterProduct.getProductNo() != null && product.getProductNo() != null
								&& product.getProductNo().equals(adapterProduct.getProductNo())) {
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
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
