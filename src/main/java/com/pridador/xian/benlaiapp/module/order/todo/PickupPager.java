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

/**
 * 预约订单
 *
 */

public class PickupPager {
    @BindView(R.id.vPager)
    ViewPager viewPager;
    @BindView(R.id.slide_tab_layout)
    SlidingTabLayout slidingTabLayout;
    private View rootView;
    private Activity activity;
    /**
     * Selected inner page; it starts at 0 like the pager and is updated only by onPageSelected.
     */
    private int currentIndex = 0;
    private TodoOrderPager preOrderAllPager;
    private TodoOrderPager preOrderTodayPager;
    private TodoOrderPager preOrderBeforePager;
    @SuppressLint("InflateParams")
    public PickupPager(Activity activity) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.pager_appointment, null);
        ButterKnife.bind(this, rootView);
    }

    public View createView() {
       List<View> pagers = new ArrayList<>();
        preOrderAllPager = new TodoOrderPager(activity, 3,1);
        preOrderTodayPager = new TodoOrderPager(activity, 3,2);
        preOrderBeforePager = new TodoOrderPager(activity, 3,3);
        pagers.add(preOrderAllPager.createView());
        pagers.add(preOrderTodayPager.createView());
        pagers.add(preOrderBeforePager.createView());
        viewPager.setAdapter(new ViewPagerAdapter(pagers));
        // With three pages, a limit of 2 keeps every page alive: from the middle page both others
        // are one step away, and from either end the far page is two steps away.
        viewPager.setOffscreenPageLimit(2);
        setupTabs();
        // The listener added next fires only on a page change, so the first tab's list is loaded
        // here by hand.
        preOrderAllPager.reloadFirstPage();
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
        String[] titles = activity.getResources().getStringArray(R.array.tabs_appointment);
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
     * Index 0, 1 or 2 picks the matching list; any other index does nothing.
     */
    public void refreshCurrentPage(){
        switch (currentIndex){
            case 0:
                preOrderAllPager.reloadFirstPage();
                break;
            case 1:
                preOrderTodayPager.reloadFirstPage();
                break;
            case 2:
                preOrderBeforePager.reloadFirstPage();
                break;
        }
    }

    /**
     * Called from the fragment's total-count event to replace the inner tab labels.
     */
    void setTabTitles(String[] titles){
        slidingTabLayout.setTitles(titles);
    }
}
