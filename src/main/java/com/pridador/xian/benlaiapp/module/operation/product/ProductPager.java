/*
 * Shows one product category's list for one platform in a pull-to-refresh list, loads it page by
 * page from ProductListServer, and keeps a caller-supplied check-all box in step with the per-item
 * check marks. The constructor inflates and binds the layout, and createView must run next because
 * it builds the adapter that every other method uses. switchCategory only resets state. The actual
 * load comes from syncCheckBox when the page is first shown empty, or from setCategory and the
 * pull gestures. Each load result or failure ends in updateCheckAllState, which recomputes
 * allChecked and writes it to the box.
 */
package com.pridador.xian.benlaiapp.module.operation.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.ProductListAdapter;
import com.pridador.xian.benlaiapp.enty.Platform;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.http.ProductListServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductPager {

	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;

	@BindView(R.id.pullRefreshLayout)
	PullRefreshLayout pullRefreshLayout;

	private View rootView;
	private ProductListAdapter adapter;
	private Activity activity;
	private ProductCategory category;
	/**
	 * May be null; the adapter then gets -1, while requests pass null through unchanged.
	 */
	private Integer platformId;
	/**
	 * True until syncCheckBox starts a load; switchCategory sets it again so that the next showing
	 * reloads.
	 */
	private boolean firstLoad = true;
	private CheckBox checkAllBox;
	/**
	 * One-based page to request: a top pull resets it to 1, a bottom pull increments it before
	 * loading, and a failed load steps it back.
	 */
	private int pageNo = 1;
	/**
	 * Cached check-all state, restored into the shared box by syncCheckBox when this page is shown
	 * again.
	 */
	private boolean allChecked = false;

	@SuppressLint("InflateParams")
	public ProductPager(Activity activity, Integer platformId, CheckBox checkAllBox) {
		this.activity = activity;
		this.platformId = platformId;
		this.checkAllBox = checkAllBox;
		// Inflated without a parent; binding then fills recyclerview and pullRefreshLayout from
		// this view.
		rootView = LayoutInflater.from(activity).inflate(R.layout.custom_pull_list, null);
		ButterKnife.bind(this, rootView);
	}

	public View createView() {
		recyclerview.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new ProductListAdapter(activity, platformId == null ? -1 : platformId);
		adapter.setHeaderView(UiUtil.getNoDataView(activity, R.string.no_product));
		// Any single item's check change recomputes the check-all box.
		adapter.setItemClickListener(new ProductListAdapter.OnCheckChangedListener() {
			@Override
			public void onCheckChanged() {
				updateCheckAllState();
			}
		});
		recyclerview.setAdapter(adapter);
		pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefreshTop() {
				pageNo = 1;
				loadProducts();
			}

			@Override
			public void onRefreshBottom() {
				pageNo++;
				loadProducts();
			}
		});
		return rootView;
	}

	public void setCategory(ProductCategory category) {
		// The list is emptied at once, so old products are not shown while page 1 of the new
		// category loads.
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		this.category = category;
		adapter.setCategory(category);
		pageNo = 1;
		loadProducts();
	}

	// Loads the list the first time an empty page is shown, otherwise only restores the check-all box.
	public void syncCheckBox() {
		if (adapter.getDataCount() > 0 || !firstLoad) {
			checkAllBox.setChecked(allChecked);
		} else {
			firstLoad = false;
			allChecked = false;
			checkAllBox.setChecked(false);
			// Reuses the category stored by switchCategory; if that is null, loadProducts returns
			// without sending a request.
			setCategory(category);
		}
	}

	/**
	 * Resets paging and check state and stores the category but sends no request; with firstLoad
	 * true and an empty list, the next syncCheckBox does the load.
	 */
	public void switchCategory(ProductCategory category) {
		allChecked = false;
		firstLoad = true;
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		adapter.setCategory(category);
		this.category = category;
		pageNo = 1;
	}

	public void checkAll() {
		// The flag is set even on an empty list; the next updateCheckAllState turns it false again
		// when there are no items.
		allChecked = true;
		if (adapter.getDataCount() > 0) {
			for (int i = 0; i < adapter.getItems().size(); i++) {
				adapter.getItems().get(i).setChecked(true);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void uncheckAll() {
		allChecked = false;
		if (adapter.getDataCount() > 0) {
			for (int i = 0; i < adapter.getItems().size(); i++) {
				adapter.getItems().get(i).setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public List<Product> getCheckedProducts() {
		// Returns a new list of the adapter's product objects whose check mark is set, empty when
		// the list is empty.
		List<Product> checkedProducts = new ArrayList<>();
		if (adapter.getDataCount() > 0) {
			for (Product product : adapter.getItems()) {
				if (product.isChecked()) {
					checkedProducts.add(product);
				}
			}
		}
		return checkedProducts;
	}

	// Copies the shelf status of matching products and platforms into the listed products.
	public void mergeShelfStatus(final List<Product> products) {
		Observable.create(new ObservableOnSubscribe<List<Product>>() {
			@Override
			public void subscribe(ObservableEmitter<List<Product>> e) throws Exception {
				// Keyed by product number, so if the input holds the same number twice, the later
				// product wins.
				HashMap<String, Product> map = new HashMap<>();
				for (Product product : products) {
					map.put(product.getProductNo(), product);
				}
				if (adapter.getDataCount() > 0) {
					for (Product product : adapter.getItems()) {
						Product newProduct = map.get(product.getProductNo());
						if (newProduct != null) {
							// Platforms are paired by id and only the shelf status is copied. For
							// example, a listed product with platforms 1 and 2, given an update
							// holding only platform 2, keeps platform 1 unchanged and takes
							// platform 2's status.
							for (Platform platform : product.getPlatformList()) {
								for (Platform newPlatform : newProduct.getPlatformList()) {
									if (platform.getPlatformId() == newPlatform.getPlatformId()) {
										platform.setShelfStatus(newPlatform.getShelfStatus());
									}
								}
							}
						}
					}
				}
				e.onNext(adapter.getItems());
				e.onComplete();
			}
		}).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<Product>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(List<Product> products) {
						refreshAdapter(products);
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {
					}

					public void refreshAdapter(List<Product> products) {
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void loadProducts() {
		if (category == null) {
			return;
		}
		LoadingUtil.showLoading(activity, R.string.loading_product_list, false);
		new ProductListServer(category.getCategoryId(), platformId, null, null, pageNo,
				new SimpleResultCallback<PageResult<Product>>() {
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
							// total is the item count. For example, with a page
							// size of 20 and total 45, page 3 gives 60 ≥ 45, so no more pages
							// are loaded.
							if (pageNo * AppConstants.PAGE_SIZE >= result.total) {
								pullRefreshLayout.setLoadingAll(true);
							} else {
								pullRefreshLayout.setLoadingAll(false);
							}
						} else {
							// An empty or missing page marks the list fully loaded.
							pullRefreshLayout.setLoadingAll(true);
						}
						if (result != null) {
							adapter.setTotal(result.total);
						} else {
							adapter.setTotal(0);
						}
						adapter.notifyDataSetChanged();
						updateCheckAllState();
					}

					@Override
					public void onFault(int code, String msg) {
						LoadingUtil.dismissLoading();
						pullRefreshLayout.stopRefresh();
						// Stepping back lets the next bottom pull ask for the same page again;
						// page 1 stays 1.
						if (pageNo > 1) {
							pageNo--;
						}
						UiUtil.showToast(activity, "商品获取失败", false);
						updateCheckAllState();
					}
				}).execute();
	}

	/**
	 * Sets allChecked only when the list has at least one item and every item is checked. With 3
	 * items of which 2 are checked it becomes false, and an empty list also gives false.
	 */
	void updateCheckAllState() {
		allChecked = true;
		if (adapter.getDataCount() > 0) {
			for (Product product : adapter.getItems()) {
				if (!product.isChecked()) {
					allChecked = false;
					break;
				}
			}
		} else {
			allChecked = false;
		}

		if (checkAllBox != null) {
			checkAllBox.setChecked(allChecked);
		}
	}

}
