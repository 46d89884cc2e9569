/*
 * Hosts the order-search tabs: five OrderPager pages (ongoing, finished, invalid, refunded, and
 * one built with type 7) in a ViewPager with sliding tabs, plus a date picker, a platform picker
 * and an entry to SearchActivity. initView builds everything, keeps all five pages alive and loads
 * only the first. After that, the page on screen reloads from page 1 when it is selected, the date
 * changes or the platform changes. The date is pushed into every pager, while the platform goes
 * into the static platformId that each pager reads at request time. An EventBus subscription,
 * paired with onDestroy, shows or hides the order total line.
 */
package com.pridador.xian.benlaiapp.module.order.search;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.library.qrcode.zxing.DeviceManager;
import com.pridador.xian.benlaiapp.BaseFragment;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.ViewPagerAdapter;
import com.pridador.xian.benlaiapp.enty.EventOngoingOrderTotal;
import com.pridador.xian.benlaiapp.enty.enums.PlatformEnum;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;
import com.pridador.xian.benlaiapp.view.SpinnerPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单查询
 */
public class SearchOrderFragment extends BaseFragment {
    @BindView(R.id.vPager)
    protected ViewPager viewPager;
    @BindView(R.id.slide_tab_layout)
    protected SlidingTabLayout slidingTabLayout;
    @BindView(R.id.txt_date)
    protected TextView txt_date;
    @BindView(R.id.txt_total)
    protected TextView txt_total;
    @BindView(R.id.txt_spinner)
    protected TextView txt_spinner;

    private OrderPager ongoingPager;//进行中
    private OrderPager finishedPager;//已完成
    private OrderPager invalidPager;//无效订单
    private OrderPager refundPager;//已退款
    private OrderPager otherPager;

    /**
     * Starts as today's date in yyyy-MM-dd. The date picker later replaces it with year-month-day
     * built from the picked values.
     */
    private String date;//订单日期
    private SpinnerPopup<String> spinnerPopup;
    private List<String> spinnerItems;

    /**
     * This field is static and shared by every OrderPager. null means all platforms. Each new
     * fragment starts from all platforms, as its label shows.
     */
    public static Integer platformId = null;//平台id

    /**
     * Index of the selected page. Positions 0 to 4 follow the order in which the views are added
     * and the cases in reloadCurrentPager.
     */
    private int currentTab = 0;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEvent only runs between the two.
        EventBus.getDefault().register(this);
        platformId = null;
        //日期
        txt_date.setText(DateUtil.formatNow("MM.dd"));
        date = DateUtil.formatNow("yyyy-MM-dd");
        List<View> views = new ArrayList<>();
        //进行中
        ongoingPager = new OrderPager(getActivity(), date, 1);
        //已完成
        finishedPager = new OrderPager(getActivity(), date, 2);
        //无效订单
        invalidPager = new OrderPager(getActivity(), date, 3);
        //已退款
        refundPager = new OrderPager(getActivity(), date, 4);
        otherPager = new OrderPager(getActivity(),date,7);

        // The order of createView calls fixes page positions 0 to 4, which must match the cases in
        // reloadCurrentPager.
        views.add(ongoingPager.createView());
        views.add(finishedPager.createView());
        views.add(invalidPager.createView());
        views.add(refundPager.createView());
        views.add(otherPager.createView());

        viewPager.setAdapter(new ViewPagerAdapter(views));
        // With a limit of 4 and five pages, every page stays alive, so each keeps its list and
        // page number while off screen.
        viewPager.setOffscreenPageLimit(4);//缓存
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab reloads it every time, so returning to a tab fetches fresh data.
                currentTab = position;
                reloadCurrentPager();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must come after setAdapter, because initTabs attaches the tab layout to the pager.
        initTabs();
        //平台列表
        spinnerItems = new ArrayList<>();
        spinnerItems.add("全平台");
        spinnerItems.add("示例商城");
        spinnerItems.add("美团外卖");
        spinnerItems.add("京东到家");
        spinnerItems.add("饿百");
        spinnerPopup = new SpinnerPopup<>(getActivity(), spinnerItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinnerPopup.dismiss();
                txt_spinner.setText(spinnerItems.get(position));
                switch (position) {
                    case 0:
                        platformId = null;
                        break;
                    case 1:
                        platformId = PlatformEnum.FRESHMALL.getId();
                        break;
                    case 2:
                        platformId = PlatformEnum.MEITUAN.getId();
                        break;
                    case 3:
                        platformId = PlatformEnum.JINGDONG.getId();
                        break;
                    case 4:
                        platformId = PlatformEnum.EBAI.getId();
                        break;
                }
                // Only the visible page reloads. The other pages read the new platformId when they
                // are next selected.
                reloadCurrentPager();
            }
        });
        //初始化页面
        ongoingPager.refresh();
    }

    /**
     * Reloads just the selected page. An index outside 0 to 4 does nothing.
     */
    public void reloadCurrentPager() {
        switch (currentTab) {
            case 0:
                ongoingPager.refresh();
                break;
            case 1:
                finishedPager.refresh();
                break;
            case 2:
                invalidPager.refresh();
                break;
            case 3:
                refundPager.refresh();
                break;
            case 4:
                otherPager.refresh();
                break;
        }
    }

    private void initTabs() {
        String[] titles = getResources().getStringArray(R.array.tabs_search);
        slidingTabLayout.setTextsize(14.67F);
        slidingTabLayout.setSelectTextSize(16.67F);
        slidingTabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        slidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.white));
        // The indicator height is 3 dp converted to pixels for this device.
        slidingTabLayout.setIndicatorHeight(DeviceManager.dip2px(getContext(), 3.0F));//指示器高度
        slidingTabLayout.setIndicatorGravity(Gravity.BOTTOM);//指示器对齐方式
        slidingTabLayout.setIndicatorCornerRadius(10F);
        slidingTabLayout.setIndicatorMargin(20F, 0f, 20F, 5F);
        slidingTabLayout.setTabPadding(0F);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextBold(1);
        // Pairs the tabs_search titles with the pager's pages by position.
        slidingTabLayout.setViewPager(viewPager, titles);
    }

    @OnClick(R.id.txt_date)
    protected void selectDate() {
        DateUtil.showDatePicker(getActivity(), new DateUtil.DatePickCallback() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // The total line is hidden on a date change until a new event shows it again.
                txt_total.setVisibility(View.GONE);
                // For month 3 and day 7, the label reads 3.7 and the request date ends in -3-7.
                String shortDate = month + "." + day;
                txt_date.setText(shortDate);
                date = year + "-" + month + "-" + day;
                // Every pager gets the new date, because only the current one reloads now; the
                // rest pick it up when selected.
                ongoingPager.setDate(date);
                finishedPager.setDate(date);
                invalidPager.setDate(date);
                refundPager.setDate(date);
                otherPager.setDate(date);
                reloadCurrentPager();
            }
        });
    }

    @OnClick(R.id.txt_spinner)
    void clickSpinner() {
        // The popup is sized to the label's width before being shown under it.
        spinnerPopup.setWidth(txt_spinner.getWidth());
        spinnerPopup.showAsDropDown(txt_spinner);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @OnClick(R.id.edit_search)
    protected void search() {
        // getActivity is null while the fragment is detached, so the click is then ignored.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOngoingOrderTotal event) {
        // The total line is hidden when the count is zero or less, or when there is no text to
        // show.
        if (event.getCount() <= 0 || event.getShowInfo() == null) {
            txt_total.setVisibility(View.GONE);
        } else {
            txt_total.setVisibility(View.VISIBLE);
            txt_total.setText(event.getShowInfo());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super ends event delivery while the fragment is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
