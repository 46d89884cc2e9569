package com.pridador.xian.benlaiapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.baidu.mobstat.StatService;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.http.RefreshTokenServer;
import com.pridador.xian.benlaiapp.http.WarnConfigServer;
import com.pridador.xian.benlaiapp.http.WarnServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.my.LoginActivity;
import com.pridador.xian.benlaiapp.module.my.MyFragment;
import com.pridador.xian.benlaiapp.module.my.push.OrderSoundPlayer;
import com.pridador.xian.benlaiapp.module.operation.StoreOperationFragment;
import com.pridador.xian.benlaiapp.module.order.search.SearchOrderFragment;
import com.pridador.xian.benlaiapp.module.order.todo.TodoOrderFragment;
import com.pridador.xian.benlaiapp.util.BottomNavigationUtil;
import com.pridador.xian.benlaiapp.util.LogUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements MaterialIntroListener {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.txt_pickup_tip)
    TextView txtPickupTip;
    @BindView(R.id.layout_pickup_tip)
    RelativeLayout layoutPickupTip;
    @BindView(R.id.view_st2)
    View view_st2;

    private TodoOrderFragment todoFragment;
    private SearchOrderFragment searchFragment;
    private StoreOperationFragment storeFragment;
    private MyFragment myFragment;
    /**
     * Indexed by tab number 0 to 3, in the same order as fragmentTags and the listener's cases. It
     * is filled in initTabs before any tab switch can use it.
     */
    private BaseFragment[] fragments;
    /**
     * Tab picked by the latest navigation event. It differs from selectedTab only until the
     * listener's hide/show transaction has run.
     */
    private int currentTab;
    private int selectedTab = 0;
    /**
     * Tags for tabs 0 to 3. They are the only way to find the same instances after recreation, so
     * changing them breaks restore.
     */
    private String[] fragmentTags = new String[]{"undo", "search", "check", "me"};

    /**
     * Kept so onDestroy can dispose the interval; without that the timer would keep ticking after
     * the activity is gone.
     */
    private Disposable orderRefreshTimer;
    private Disposable warnCheckTimer;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTabs(savedInstanceState);
        startOrderRefreshTimer();//定时检查登录状态
        checkWarnConfig();
        //检测音量,如果音量过低,弹出对话框提示

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            float currentVolume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
            LogUtil.debug("maxVolume:" + maxVolume + " , currentVolume:" + currentVolume);

            // The volumes are floats so the ratio does not truncate to 0. For example, current 3
            // of max 7 gives 0.43, which is under 0.5, so the dialog opens.
            if (currentVolume / maxVolume < 0.5) {
                // Confirm opens the system sound settings; cancel does nothing.
                CommonDialog commonDialog = new CommonDialog(this, "语音提示音量低，请前往设置调大", "确定", null, new CommonDialog.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SOUND_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Set<String> tagAndAlias = new HashSet<>();
        String ts = getResources().getString(R.string.jpush_tag);
        // The tag is the jpush_tag resource prefix plus the saved store number. It runs on every
        // resume, so a store saved by a new login takes effect here.
        String tag = ts + PrefUtil.getString("store_num");
        tagAndAlias.add(tag);
        LogUtil.debug("Jpush tag:" + tag);
        JPushInterface.setTags(this, 0, tagAndAlias);
        // The analytics user id is userName and nick_name joined with no separator.
        StatService.setUserId(this, PrefUtil.getString("userName", "") + PrefUtil.getString("nick_name"));
    }

    protected void initTabs(Bundle savedInstanceState) {
        LogUtil.warn("MainActivity", "initUI");
        BottomNavigationUtil.setup(navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        //进程被回收后重建时, 取回已存在的Fragment
        if (savedInstanceState != null) {
            // Restore path: fragments the manager re-created are looked up by tag. Any that is not
            // found is created here but not added; the listener adds it the first time its tab is
            // selected.
            selectedTab = savedInstanceState.getInt("TAB_INDEX");
            LogUtil.warn("MainActivity", "savedInstanceState  “内存重启”时调用" + selectedTab);
            todoFragment = (TodoOrderFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            searchFragment = (SearchOrderFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            storeFragment = (StoreOperationFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);

            if (todoFragment == null) {
                todoFragment = new TodoOrderFragment();
            }
            if (searchFragment == null) {
                searchFragment = new SearchOrderFragment();
            }
            if (storeFragment == null) {
                storeFragment = new StoreOperationFragment();
            }
            if (myFragment == null) {
                myFragment = new MyFragment();
            }
        } else {
            todoFragment = new TodoOrderFragment();
            searchFragment = new SearchOrderFragment();
            storeFragment = new StoreOperationFragment();
            myFragment = new MyFragment();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, todoFragment, fragmentTags[0])
                    .add(R.id.frame_container, searchFragment, fragmentTags[1])
                    .add(R.id.frame_container, storeFragment, fragmentTags[2])
                    .add(R.id.frame_container, myFragment, fragmentTags[3])
                    .show(todoFragment)
                    .hide(searchFragment)
                    .hide(storeFragment)
                    .hide(myFragment)
                    .commitAllowingStateLoss();
        }
        // The order must match fragmentTags and the tab numbers used in the listener.
        fragments = new BaseFragment[]{todoFragment, searchFragment, storeFragment, myFragment};
        // Selecting an item fires navigationListener, which refreshes that tab. Because currentTab
        // then equals selectedTab, no hide/show runs, and restored visibility comes from each
        // fragment's saved hidden flag. Any index other than 0, 1 or 2 selects the me tab.
        if (selectedTab == 0) {
            navigation.setSelectedItemId(R.id.navigation_undo);
        } else if (selectedTab == 1) {
            navigation.setSelectedItemId(R.id.navigation_search);
        } else if (selectedTab == 2) {
            navigation.setSelectedItemId(R.id.navigation_more);
        } else {
            navigation.setSelectedItemId(R.id.navigation_me);
        }

        // Shows a guide pointing at view_st2, keyed by the usage id feed_back3.
        showFeedbackIntro(view_st2, "feed_back3", "“问题反馈”上线啦！有问题点这里！");

    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            try {
                switch (item.getItemId()) {
                    case R.id.navigation_undo:
                        currentTab = 0;
                        todoFragment.refreshCurrentPage();
                        getWindow().getDecorView().setKeepScreenOn(true);
                        break;
                    case R.id.navigation_search:
                        currentTab = 1;
                        searchFragment.reloadCurrentPager();
                        getWindow().getDecorView().setKeepScreenOn(false);
                        break;
                    case R.id.navigation_more:
                        currentTab = 2;
                        getWindow().getDecorView().setKeepScreenOn(false);
                        break;
                    case R.id.navigation_me:
                        currentTab = 3;
                        myFragment.refreshSettings();
                        getWindow().getDecorView().setKeepScreenOn(false);
                        break;
                }

                if (selectedTab != currentTab) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    if (selectedTab >= 0) {
                        ft.hide(fragments[selectedTab]);
                    }
                    if (!fragments[currentTab].isAdded()) {
                        ft.add(R.id.frame_container, fragments[currentTab], fragmentTags[currentTab]);
                    }
                    ft.show(fragments[currentTab]).commitAllowingStateLoss();
                    selectedTab = currentTab;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // initTabs reads this back as TAB_INDEX when the activity is recreated.
        outState.putInt("TAB_INDEX", selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 91://登录后重启应用
                if (resultCode == Activity.RESULT_OK) {
                    // These static filters outlive the activity, so they are cleared before the
                    // fresh MainActivity starts.
                    SearchOrderFragment.platformId = null;
                    TodoOrderFragment.platformId = null;
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case 92:
                if (resultCode == Activity.RESULT_OK) {
                    refreshCurrentFragment();
                }
                break;
            case 93:
                if (resultCode == Activity.RESULT_OK) {
                    refreshCurrentFragment();
                }
                break;
        }
    }

    /**
     * Uses currentTab, the last tab chosen in the bar.
     */
    private void refreshCurrentFragment() {
        switch (currentTab) {
            case 0:
                todoFragment.refreshCurrentPage();
                break;
            case 1:
                searchFragment.reloadCurrentPager();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Press times are compared with the last press that showed the toast. For example, presses
        // at t=0 ms and t=1500 ms exit; presses at t=0 ms and t=2500 ms only show the toast again,
        // because the gap is over 2000.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                UiUtil.showToast(this, "再按一次退出程序", false);
                lastBackPressTime = currentTime;
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Epoch milliseconds of the back press that last showed the toast. Starting at 0 makes the
     * first press always show it.
     */
    private long lastBackPressTime = 0;

    private void startOrderRefreshTimer() {
        // Flowable.interval first emits after one full period, so the first token refresh happens
        // REFRESH_INTERVAL minutes (10 by default) after start, not at once.
        orderRefreshTimer = io.reactivex.Flowable.interval(AppConstants.REFRESH_INTERVAL, TimeUnit.MINUTES).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                new RefreshTokenServer(new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFault(int code, String error) {
                        // Only 401 ends the session; other failures are ignored until the next
                        // tick.
                        if (code == 401) {
                            UiUtil.showToast(MainActivity.this, "登录信息已过期，请您重新登录", false);
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                        }
                    }
                }).execute();
            }
        });
    }

    private void checkWarnConfig() {
        // Fetches the warning interval in minutes. Success stores it under warn_interval so a
        // later failed fetch can reuse it; failure passes null so the fallback applies.
        new WarnConfigServer(new SimpleResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                PrefUtil.putInt("warn_interval", result);
                scheduleWarnCheck(result);
            }

            @Override
            public void onFault(int code, String error) {
                scheduleWarnCheck(null);
            }
        }).execute();

    }

    private void scheduleWarnCheck(Integer interval) {
        // The server value wins, then the stored value, then DEFAULT_WARN_INTERVAL. For example,
        // with the fetch failing and nothing stored, the check runs every 1 minute.
        int intervalInMinutes = interval != null ? interval : PrefUtil.getInt("warn_interval", AppConstants.DEFAULT_WARN_INTERVAL);
        warnCheckTimer = io.reactivex.Flowable.interval(intervalInMinutes, TimeUnit.MINUTES).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // Polling is skipped while the pickup preference is false or absent. The timer
                // keeps ticking, so turning it on takes effect at the next tick.
                boolean pickup = PrefUtil.getBoolean("pickup", false);
                if (!pickup) {
                    return;
                }
                new WarnServer(new SimpleResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // The result is the count of orders to pick; zero or less leaves the
                        // banner as it is.
                        if (result <= 0) {
                            return;
                        }
                        OrderSoundPlayer.getInstance().playSound(6);//提示音
                        // The banner stays visible until it is tapped or closed in onViewClicked.
                        layoutPickupTip.setVisibility(View.VISIBLE);
                        txtPickupTip.setText(String.format("你有%s张订单需要进行配货", "" + result));
                    }

                    @Override
                    public void onFault(int code, String error) {

                    }
                }).execute();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because each timer may not have started yet; warnCheckTimer, for
        // example, is set only after the config request returns.
        if (orderRefreshTimer != null) {
            orderRefreshTimer.dispose();
        }
        if (warnCheckTimer != null) {
            warnCheckTimer.dispose();
        }
    }

    //显示功能指引
    public void showFeedbackIntro(View view, String introductionID, String text) {
        // The guide is attached to this activity after a 200 ms delay, is dismissed by a touch,
        // and does not click its target.
        new MaterialIntroView.Builder(this)
                .dismissOnTouch(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .enableDotAnimation(false)
                .setDelayMillis(200)
                .enableIcon(false)
                .setListener(this)
                .enableFadeAnimation(false)
                .setInfoText(text)
                .setTextColor(getResources().getColor(R.color.blank_555555))
                .setTarget(view)
                .setTargetPadding(10)
                .performClick(false)
                .setUsageId(introductionID)
                .show();
    }

    /**
     * Required by MaterialIntroListener; a click on the guide needs no action.
     */
    @Override
    public void onUserClicked(String usageId) {

    }

    @OnClick({R.id.layout_pickup_tip, R.id.img_pickup_tip_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_pickup_tip:
                navigation.setSelectedItemId(R.id.navigation_undo);
                todoFragment.resetToFirstTab();
                layoutPickupTip.setVisibility(View.GONE);
                break;
            case R.id.img_pickup_tip_close:
                layoutPickupTip.setVisibility(View.GONE);
                break;
        }
    }
}
