/*
 * Hosts the pending-orders screen. It has four top tabs: tabs 0 and 2 are nested tabbed pagers
 * (DeliveryPager, PickupPager), and tabs 1 and 3 are single order lists. It also holds a platform
 * filter popup and buttons that open two other activities. initView builds every page, and
 * refreshCurrentPage reloads only the visible list, passing the reload to the nested pager's own
 * refreshCurrentPage for tabs 0 and 2. Selecting a tab and choosing a platform both end in that
 * reload. Between initView and onDestroy, the fragment receives order totals from EventBus and
 * spreads them over the top tab badges and the nested tab titles.
 */
package com.pridador.xian.benlaiapp.module.order.todo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.library.qrcode.zxing.DeviceManager;
import com.pridador.xian.benlaiapp.BaseFragment;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.ViewPagerAdapter;
import com.pridador.xian.benlaiapp.enty.EventTodoOrderTotal;
import com.pridador.xian.benlaiapp.enty.enums.PlatformEnum;
import com.pridador.xian.benlaiapp.module.my.TestingActivity;
import com.pridador.xian.benlaiapp.module.operation.check.CheckMainActivity;
import com.pridador.xian.benlaiapp.view.SlidingTabLayout;
import com.pridador.xian.benlaiapp.view.SpinnerPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoOrderFragment extends BaseFragment {
    @BindView(R.id.vPager)
    protected ViewPager viewPager;
    @BindView(R.id.slide_tab_layout)
    protected SlidingTabLayout slidingTabLayout;
    @BindView(R.id.img_check)
    protected ImageView imgCheck;
    @BindView(R.id.txt_spinner)
    protected TextView txt_spinner;

    private SpinnerPopup<String> platformPopup;
    private List<String> platformNames;
    /**
     * Selected top tab, kept in step by onPageSelected; refreshCurrentPage switches on it.
     */
    private int currentTab = 0;
    DeliveryPager deliveryPager;
    TodoOrderPager inDeliveryPager;
    PickupPager pickupPager;
    TodoOrderPager warningPager;
    /**
     * This filter is static, so every instance shares it. Null means all platforms; the spinner
     * popup sets it, and each new fragment starts from all platforms, as its label shows.
     */
    public static Integer platformId;//平台id

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_undo;
    }

    @Override
    protected void initView() {
        // The matching unregister is in onDestroy. EventBus rejects a second register of the same
        // subscriber, so initView must not run twice on one instance before that.
        EventBus.getDefault().register(this);
        platformId = null;

        List<View> pagers = new ArrayList<>();
        deliveryPager = new DeliveryPager(getActivity());
        // Tab 1 is a single list of order type 2 and tab 3 a list of type 4; neither has inner
        // tabs, so both are reloaded directly.
        inDeliveryPager = new TodoOrderPager(getActivity(), 2,0);
        pickupPager = new PickupPager(getActivity());
        warningPager = new TodoOrderPager(getActivity(), 4,0);
        pagers.add(deliveryPager.createView());//外送待处理
        pagers.add(inDeliveryPager.createView());
        pagers.add(pickupPager.createView());//预约订单
        pagers.add(warningPager.createView());//异常订单
        viewPager.setAdapter(new ViewPagerAdapter(pagers));
        // A limit of 3 with four pages keeps every top tab alive, including the nested pagers and
        // their lists.
        viewPager.setOffscreenPageLimit(3);

        setupTabs();
        // Loads the first inner list of tab 0, since the listener added next does not fire for the
        // page shown at start.
        deliveryPager.refreshCurrentPage();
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
                currentTab = position;
                refreshCurrentPage();//刷新当前页
            }
        });
        // The order here must match the cases in onItemClick, because the position picks both the
        // label and the platform id.
        platformNames = new ArrayList<>();
        platformNames.add("全平台");
        platformNames.add("示例商城");
        platformNames.add("美团外卖");
        platformNames.add("京东到家");
        platformNames.add("饿百");
        platformPopup = new SpinnerPopup<>(getActivity(),platformNames , new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                platformPopup.dismiss();
                txt_spinner.setText(platformNames.get(position));
                // Example: position 2 shows the third name and sets platformId to the MEITUAN id,
                // while position 0 clears the filter to null.
                switch (position){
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
                // Only the visible list reloads now; any other tab picks up the new filter when it
                // is next selected, because onPageSelected calls refreshCurrentPage.
                refreshCurrentPage();
            }
        });
    }

    /**
     * Tabs 0 and 2 pass the reload to their nested pager, which reloads its own selected inner
     * page; an index outside 0–3 does nothing.
     */
    public void refreshCurrentPage(){
        switch (currentTab){
            case 0:
                deliveryPager.refreshCurrentPage();
                break;
            case 1:
                inDeliveryPager.reloadFirstPage();
                break;
            case 2:
                pickupPager.refreshCurrentPage();
                break;
            case 3:
                warningPager.reloadFirstPage();
                break;
        }
    }

    private void setupTabs() {
        String[] titles = getResources().getStringArray(R.array.tabs_undo);
        slidingTabLayout.setTextsize(14.67f);
        slidingTabLayout.setSelectTextSize(16.67f);
        slidingTabLayout.setTextSelectColor(getResources().getColor(R.color.white));
        slidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
        slidingTabLayout.setIndicatorColor(getResources().getColor(R.color.white));
        slidingTabLayout.setIndicatorHeight(DeviceManager.dip2px(getContext(), 3));
        slidingTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        slidingTabLayout.setIndicatorCornerRadius(10);
        slidingTabLayout.setIndicatorMargin(30f, 0, 30f, 5f);
        slidingTabLayout.setTabPadding(0);
        slidingTabLayout.setTextBold(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setViewPager(viewPager, titles);
     }

    @OnClick(R.id.img_check)
    void clickCheck() {
        startActivity(new Intent(getActivity(), CheckMainActivity.class));
    }

    @OnClick(R.id.txt_spinner)
    void clickSpinner() {
        // Sizes the popup to the label's current width, then shows it directly below the label.
        platformPopup.setWidth(txt_spinner.getWidth());
        platformPopup.showAsDropDown(txt_spinner);
    }

    @OnClick(R.id.txt_testing)
    void clickTesting(){
        startActivity(new Intent(getActivity(), TestingActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventTodoOrderTotal eventTodoOrderTotal) {
        // getTotal() must hold at least four counts, one per top tab in tab order, or this loop
        // throws. After the loop, the delivery and preorder titles relabel the two nested tab
        // strips.
        for (int i=0; i< 4; i++) {
            slidingTabLayout.setTabCount(i, eventTodoOrderTotal.getTotal()[i]);
        }
        deliveryPager.setTabTitles(eventTodoOrderTotal.getDeliveryTitle());
        pickupPager.setTabTitles(eventTodoOrderTotal.getPreTitle());
    }

    @Override
    public void onDestroy() {
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Moves to the first top tab and the first inner delivery tab; any actual page change fires
     * onPageSelected, which reloads the list that becomes visible.
     */
    public void resetToFirstTab(){
        viewPager.setCurrentItem(0);
        deliveryPager.selectFirstPage();
    }
}
