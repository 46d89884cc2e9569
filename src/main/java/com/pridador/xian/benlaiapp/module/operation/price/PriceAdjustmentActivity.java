/*
 * A price-adjustment screen with a category list beside a one-page ViewPager that holds a
 * PriceAdjustmentPager. On start it loads the product categories. On success it fills the list and
 * selects the first subcategory of the first category, or that category itself if it has none.
 * Tapping a category selects it too, and selecting resets the pager and loads page 1 of its
 * products. If the categories cannot be loaded, the screen closes.
 */
package com.pridador.xian.benlaiapp.module.operation.price;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.ProductTypeAdapter;
import com.pridador.xian.benlaiapp.adapter.ViewPagerAdapter;
import com.pridador.xian.benlaiapp.adapter.base.OnItemClickListener;
import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.http.ProductCategoryServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceAdjustmentActivity extends BaseActivity {

    @BindView(R.id.recycler_product_type)
    RecyclerView recyclerProductType;
    @BindView(R.id.vPager)
    ViewPager viewPager;

    /**
     * This pager holds the product list and the paging state, and every category selection goes
     * through it.
     */
    private PriceAdjustmentPager pager;
    private ProductTypeAdapter categoryAdapter;

    @Override
    protected void setStatusBarColor() {
        //设置状态栏背景色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_adjustment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerProductType.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new ProductTypeAdapter(this);
        categoryAdapter.setItemClickListener(new OnItemClickListener<ProductCategory>() {
            @Override
            public void onItemClick(ProductCategory item, int position) {
                selectCategory(item);
            }
        });
        recyclerProductType.setAdapter(categoryAdapter);

        // createView must run before any selectCategory call, because it builds the adapter that
        // prepareCategory and showCategory use.
        pager = new PriceAdjustmentPager(this);
        List<View> views = new ArrayList<>();
        views.add(pager.createView());
        // The list of views has exactly one entry, so the ViewPager shows a single page.
        viewPager.setAdapter(new ViewPagerAdapter(views));

        LoadingUtil.showLoading(this, R.string.loading_product_type, false);
        new ProductCategoryServer(new SimpleResultCallback<List<ProductCategory>>() {
            @Override
            public void onSuccess(List<ProductCategory> result) {
                LoadingUtil.dismissLoading();
                categoryAdapter.clearItems();
                categoryAdapter.addItems(result);
                categoryAdapter.notifyDataSetChanged();

                if (result != null && result.size() > 0) {
                    ProductCategory category = result.get(0);
                    // A first category that has subcategories, for example [A1, A2], selects A1.
                    // One with a null or empty list selects the category itself.
                    if (category.getCategoryVoList() != null && category.getCategoryVoList().size() > 0) {
                        selectCategory(category.getCategoryVoList().get(0));
                    } else {
                        selectCategory(category);
                    }
                }
            }

            @Override
            public void onFault(int errorCode, String msg) {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(PriceAdjustmentActivity.this, msg, false);
                // Without categories the screen has nothing to show, so the error message is
                // toasted and the activity closes.
                finish();
            }
        }).execute();
    }

    /**
     * prepareCategory resets the adapter, the category and the page. showCategory then repeats
     * that reset and starts loading page 1.
     */
    private void selectCategory(ProductCategory category) {
        pager.prepareCategory(category);
        pager.showCategory(category);
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.img_search)
    public void onSearchClicked() {
        // The search screen is started without a result code, so nothing here reloads when it
        // returns.
        startActivity(new Intent(this, PriceAdjustmentSearchActivity.class));
    }
}
