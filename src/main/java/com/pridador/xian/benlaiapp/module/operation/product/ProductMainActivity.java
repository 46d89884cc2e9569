/*
 * Shows products by category on three pager pages and applies bulk shelf changes to the products
 * checked on the current page. The category list is loaded on start, and a default category is
 * picked. Each category pick goes to all three pagers, and the visible one is also given
 * setCategory. The currentTab field routes the shared select-all checkbox and the up and down
 * buttons to the visible pager. A shelf change runs from checked products, to a platform dialog,
 * to a server request, to a result message. Shelf-status events from EventBus are merged into all
 * three pagers.
 */
package com.pridador.xian.benlaiapp.module.operation.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.library.qrcode.zxing.DeviceManager;
import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.ProductTypeAdapter;
import com.pridador.xian.benlaiapp.adapter.ViewPagerAdapter;
import com.pridador.xian.benlaiapp.adapter.base.OnItemClickListener;
import com.pridador.xian.benlaiapp.dialog.ProductUpDialog;
import com.pridador.xian.benlaiapp.dialog.ProductUpFailDialog;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.http.ProductCategoryServer;
import com.pridador.xian.benlaiapp.http.ProductUpServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductMainActivity extends BaseActivity {
    @BindView(R.id.slide_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.recycler_product_type)
    RecyclerView recyclerProductType;
    @BindView(R.id.vPager)
    ViewPager viewPager;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.btn_down)
    Button btnDown;
    private ProductTypeAdapter categoryAdapter;

    @BindView(R.id.cb_all)
    CheckBox cb_all;
    /**
     * The three pagers differ only by the second constructor argument (null, 0 or 1). All three
     * share the same cb_all checkbox.
     */
    private ProductPager allPager;
    private ProductPager pagerType0;
    private ProductPager pagerType1;
    /**
     * The selected page index, 0 to 2, in the same order as viewList. Every switch on it maps 0 to
     * allPager, 1 to pagerType0 and 2 to pagerType1.
     */
    private int currentTab = 0;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(ProductMainActivity.this);
        recyclerProductType.setLayoutManager(new LinearLayoutManager(ProductMainActivity.this));
        categoryAdapter = new ProductTypeAdapter(ProductMainActivity.this);
        categoryAdapter.setItemClickListener(new OnItemClickListener<ProductCategory>() {
            @Override
            public void onItemClick(ProductCategory data, int position) {
                selectCategory(data);
            }
        });
        recyclerProductType.setAdapter(categoryAdapter);

        List<View> viewList = new ArrayList<>();

        allPager = new ProductPager(ProductMainActivity.this, null, cb_all);
        pagerType0 = new ProductPager(ProductMainActivity.this, 0, cb_all);
        pagerType1 = new ProductPager(ProductMainActivity.this, 1, cb_all);

        viewList.add(allPager.createView());
        viewList.add(pagerType0.createView());
        viewList.add(pagerType1.createView());
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        // A limit of 2 keeps all three page views alive, so switching tabs does not destroy a
        // pager's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the initial page, so the starting
                // value of 0 must match the first page. Each case sets which buttons are shown:
                // page 1 hides up and page 2 hides down. It then syncs the shared checkbox to the
                // pager that is now visible.
                currentTab = position;
                switch (currentTab) {
                    case 0:
                        btnUp.setVisibility(View.VISIBLE);
                        btnDown.setVisibility(View.VISIBLE);
                        allPager.syncCheckBox();
                        break;
                    case 1:
                        btnUp.setVisibility(View.GONE);
                        btnDown.setVisibility(View.VISIBLE);
                        pagerType0.syncCheckBox();
                        break;
                    case 2:
                        btnUp.setVisibility(View.VISIBLE);
                        btnDown.setVisibility(View.GONE);
                        pagerType1.syncCheckBox();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        initTabs();

        // The loading indicator is dismissed in both callbacks below.
        LoadingUtil.showLoading(ProductMainActivity.this, R.string.loading_product_type, false);
        new ProductCategoryServer(new SimpleResultCallback<List<ProductCategory>>() {
            @Override
            public void onSuccess(List<ProductCategory> data) {
                LoadingUtil.dismissLoading();
                categoryAdapter.clearItems();
                categoryAdapter.addItems(data);
                categoryAdapter.notifyDataSetChanged();
                // The default selection is the first category's first child when it has children,
                // and otherwise the first category itself. Nothing is selected for an empty or
                // null list.
                if (data != null && data.size() > 0) {
                    ProductCategory category = data.get(0);
                    if (category.getCategoryVoList() != null && category.getCategoryVoList().size() > 0) {
                        selectCategory(category.getCategoryVoList().get(0));
                    } else {
                        selectCategory(category);
                    }
                }
            }

            @Override
            public void onFault(int errorCode, String message) {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(ProductMainActivity.this, message, false);
                // If the categories cannot be loaded, the screen shows the server's message and
                // closes.
                finish();
            }
        }).execute();
    }

    /**
     * All three pagers receive switchCategory so each keeps the same category. Only the visible
     * pager also receives setCategory.
     */
    private void selectCategory(ProductCategory data) {
        allPager.switchCategory(data);
        pagerType0.switchCategory(data);
        pagerType1.switchCategory(data);
        switch (currentTab) {
            case 0:
                allPager.setCategory(data);
                break;
            case 1:
                pagerType0.setCategory(data);
                break;
            case 2:
                pagerType1.setCategory(data);
                break;
        }
    }

    private void initTabs() {
        String[] titles = getResources().getStringArray(R.array.tabs_product);
        slidingTabLayout.setTextsize(14.67f);
        slidingTabLayout.setSelectTextSize(16.67f);
        slidingTabLayout.setTextSelectColor(getResources().getColor(R.color.green_00C590));
        slidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.blank_555555));
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.green_00C590));
        // The indicator height is converted from 3 dp to pixels. The other sizes are passed to
        // SlidingTabLayout as given.
        slidingTabLayout.setIndicatorHeight(DeviceManager.dip2px(this, 3));
        slidingTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        slidingTabLayout.setIndicatorCornerRadius(10);
        slidingTabLayout.setMargins(38, 0, 38, 5);
        slidingTabLayout.setTabPadding(15);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextBold(1);
        // Binds the tabs to viewPager with the titles from the resource array, so a tab's position
        // matches the page index used in currentTab.
        slidingTabLayout.setViewPager(viewPager, titles);
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.cb_all)
    void onCheckboxClick() {
        // A CheckBox toggles itself before its click listener runs, so isChecked already gives the
        // new state here.
        if (cb_all.isChecked()) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    /**
     * Only the visible pager is changed. The other pagers keep their checks.
     */
    private void deselectAll() {
        switch (currentTab) {
            case 0:
                allPager.uncheckAll();
                break;
            case 1:
                pagerType0.uncheckAll();
                break;
            case 2:
                pagerType1.uncheckAll();
                break;
        }
    }

    private void selectAll() {
        switch (currentTab) {
            case 0:
                allPager.checkAll();
                break;
            case 1:
                pagerType0.checkAll();
                break;
            case 2:
                pagerType1.checkAll();
                break;
        }
    }

    @OnClick({R.id.btn_down, R.id.btn_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_down:
                // btn_down sends status 1 and btn_up sends status 0. The status is passed
                // unchanged to ProductUpServer.
                changeShelfStatus(1);
                break;
            case R.id.btn_up:
                changeShelfStatus(0);
                break;
        }
    }

    private void changeShelfStatus(final int status) {
        // products stays null if currentTab is outside 0 to 2, and then the empty-selection toast
        // is shown.
        List<Product> products = null;
        switch (currentTab) {
            case 0:
                products = allPager.getCheckedProducts();
                break;
            case 1:
                products = pagerType0.getCheckedProducts();
                break;
            case 2:
                products = pagerType1.getCheckedProducts();
                break;
        }
        if (products != null && products.size() > 0) {
            // The action label is chosen from status and placed in the dialog title and all result
            // messages. Any other status leaves it empty.
            String tip = "";
            switch (status) {
                case 0:
                    tip = "上架";
                    break;
                case 1:
                    tip = "下架";
                    break;
            }
            // Copied to a final local so the nested callbacks can read it.
            final String actionName = tip;
            new ProductUpDialog(ProductMainActivity.this, "请选择" + tip + "平台", products, new ProductUpDialog.ProductUpListener() {
                @Override
                public void onConfirm(List<Product> products, List<Integer> shelfTypes) {
                    // Runs with the products and platform types that the dialog confirms. Its
                    // products parameter shadows the outer list.
                    LoadingUtil.showLoading(ProductMainActivity.this, false);
                    new ProductUpServer(status, products, shelfTypes, new SimpleResultCallback<PageResult<Product>>() {
                        @Override
                        public void onSuccess(PageResult<Product> data) {
                            LoadingUtil.dismissLoading();
                            // pageSize is checked before items, so a zero pageSize counts as full
                            // success even if items are present.
                            if (data.pageSize == 0) { // pageSize 为 0 时全部成功；items 非空时为部分失败
                                UiUtil.showToast(ProductMainActivity.this, actionName + "成功", true);
                            } else if (data.items != null && data.items.size() > 0) {
                                // With more than one product, the failure message refers to
                                // products. With a single product, the failures can only be for
                                // its platforms, so the message refers to platforms.
                                if (products.size() > 1) {
                                    new ProductUpFailDialog(ProductMainActivity.this, "部分商品" + actionName + "失败").show();
                                } else {
                                    new ProductUpFailDialog(ProductMainActivity.this, "部分平台" + actionName + "失败").show();
                                }
                            } else {
                                // A non-zero pageSize with no items still counts as a failure of
                                // the whole action.
                                new ProductUpFailDialog(ProductMainActivity.this, actionName + "失败").show();
                            }
                        }

                        @Override
                        public void onFault(int errorCode, String message) {
                            LoadingUtil.dismissLoading();
                            // A failed request shows the same general failure dialog as a response
                            // with no item list.
                            new ProductUpFailDialog(ProductMainActivity.this, actionName + "失败").show();
                        }
                    }).execute();
                }
            }).show();
        } else {
            // Reached when nothing is checked on the visible pager.
            UiUtil.showToast(this, "请选择上下架的商品", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProductStatus(PageResult<Product> data) {
        // The event is merged into all three pagers, not only the visible one, so pages that are
        // not shown also stay current. An event with no items is ignored.
        if (data.items != null && data.items.size() > 0) {
            allPager.mergeShelfStatus(data.items);
            pagerType0.mergeShelfStatus(data.items);
            pagerType1.mergeShelfStatus(data.items);
        }
    }

    @OnClick(R.id.img_search)
    public void onSearchClicked() {
        // Opens SearchProductActivity, the product search screen in this package.
        startActivity(new Intent(this, SearchProductActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check pairs with the register call in initData, so unregister runs only
        // for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_main;
    }
}
