package com.pridador.xian.benlaiapp.module.order.todo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridador.library.qrcode.zxing.DeviceManager;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.ViewPagerAdapter;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliveryPager {
    @BindView(R.id.vPager)
    ViewPager viewPager;
    @BindView(R.id.slide_tab_layout)
    SlidingTabLayout slidingTabLayout;
    private View rootView;
    private Activity activity;
    /**
     * Index of the selected inner page. It starts at 0 to match the pager's first item and is kept
     * in step by onPageSelected.
     */
    private int currentIndex = 0;
    private TodoOrderPager waitPickupPager;
    private TodoOrderPager waitDeliveryPager;
    @SuppressLint("InflateParams")
    public DeliveryPager(Activity activity) {
        this.activity = activity;
        // With no parent given, the root's XML layout params are not applied; the inflated view is
        // later handed to the fragment's pager as one of its pages.
        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_appointment, null);
        ButterKnife.bind(this, rootView);
    }

    public View createView() {
       List<View> pagers = new ArrayList<>();
        waitPickupPager = new TodoOrderPager(activity, 5,0);
        waitDeliveryPager = new TodoOrderPager(activity, 1,0);
        pagers.add(waitPickupPager.createView());
        pagers.add(waitDeliveryPager.createView());
        viewPager.setAdapter(new ViewPagerAdapter(pagers));
        // With two pages, a limit of 2 keeps both lists alive, so swiping back does not rebuild
        // either one.
        viewPager.setOffscreenPageLimit(2);
        setupTabs();
        // The selection listener added below fires only when the page changes, so the first page
        // is loaded here explicitly.
        waitPickupPager.reloadFirstPage();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int currentPosition, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                refreshCurrentPage();
            }
        });
        return rootView;
    }
    private void setupTabs() {
        String[] titles = activity.getResources().getStringArray(R.array.tabs_delivery);
        slidingTabLayout.setTextsize(14f);
        slidingTabLayout.setTextSelectColor(activity.getResources().getColor(R.color.white));
        slidingTabLayout.setTextUnselectColor(activity.getResources().getColor(R.color.white));
        slidingTabLayout.setIndicatorColor(activity.getResources().getColor(R.color.white));
        slidingTabLayout.setIndicatorHeight(DeviceManager.dip2px(activity, 3));
        slidingTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        slidingTabLayout.setIndicatorCornerRadius(10);
        slidingTabLayout.setIndicatorMargin(35f, 0, 35f, 3f);
        slidingTabLayout.setTabPadding(0);
        slidingTabLayout.setTextBold(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setViewPager(viewPager, titles);
    }

    /**
     * Only indexes 0 and 1 match a page; any other value does nothing.
     */
    public void refreshCurrentPage(){
        switch (currentIndex){
            case 0:
                waitPickupPager.reloadFirstPage();
                break;
            case 1:
                waitDeliveryPager.reloadFirstPage();
                break;
        }
    }

    /**
     * Called by the fragment when a total-count event arrives, to relabel the inner tabs.
     */
    void setTabTitles(String[] titles){
        slidingTabLayout.setTitles(titles);
    }

    public void selectFirstPage(){
        viewPager.setCurrentItem(0);
    }
}
