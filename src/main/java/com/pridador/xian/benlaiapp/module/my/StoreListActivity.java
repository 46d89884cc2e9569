/*
 * Shows the stores returned by StoreListServer, lets the user narrow them by store number or name,
 * and records the chosen store in preferences. initData wires the adapter and refresh listener and
 * asks the layout to refresh. onRefreshTop clears the search box and calls loadStores, whose
 * callback replaces both the adapter items and the stores field that filterStores searches. The
 * "from" extra in fromSource decides where a choice leads: with none, MainActivity starts;
 * otherwise RESULT_OK goes back to the caller.
 */
package com.pridador.xian.benlaiapp.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.MainActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.StoreListAdapter;
import com.pridador.xian.benlaiapp.adapter.base.OnItemClickListener;
import com.pridador.xian.benlaiapp.enty.Store;
import com.pridador.xian.benlaiapp.http.StoreListServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表页
 */
public class StoreListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;

    /**
     * Holds either the full list or a filtered subset; every change clears it, refills it and
     * calls notifyDataSetChanged.
     */
    private StoreListAdapter storeAdapter;
    /**
     * Last non-empty server result, or null after an empty one. filterStores always filters this
     * full list rather than the adapter's current items, so successive searches never narrow an
     * earlier result.
     */
    private List<Store> stores;
    /**
     * Null or empty means the page was not opened with a "from" extra. That enables the
     * single-store auto-open and the switch to MainActivity.
     */
    private String fromSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fromSource = getIntent().getStringExtra("from");
        pullRefreshLayout.setOnRefreshListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        storeAdapter = new StoreListAdapter(this);
        // The header built by UiUtil.getNoDataView with R.string.no_store is attached once here,
        // whatever the list holds.
        storeAdapter.setHeaderView(UiUtil.getNoDataView(this, R.string.no_store));
        storeAdapter.setItemClickListener(new OnItemClickListener<Store>() {
            @Override
            public void onItemClick(Store store, int position) {
                openStore(store);
            }
        });
        recyclerview.setAdapter(storeAdapter);
        pullRefreshLayout.autoRefresh();//首次进入自动刷新
    }

    //顶部下拉刷新加载
    private void loadStores() {
        // Both callbacks end the refresh and call setLoadingAll(true) before anything else, so the
        // layout leaves its refreshing state on success and on fault alike.
        new StoreListServer(new SimpleResultCallback<List<Store>>() {
            @Override
            public void onSuccess(List<Store> userStores) {
                pullRefreshLayout.finishRefresh();
                pullRefreshLayout.setLoadingAll(true);

                // Clearing before the size check means a null or empty response leaves only the
                // header showing.
                storeAdapter.clearItems();
                if (userStores != null && userStores.size() > 0) {
                    // 重置数据集合并进行数据更新
                    stores = userStores;
                    storeAdapter.addItems(userStores);
                    //仅有一个门店且为首次进入时，自动进入首页
                    if (userStores.size() == 1 && TextUtils.isEmpty(fromSource)) {
                        openStore(userStores.get(0));
                    }
                } else {
                    // A null value makes filterStores return early, so searching an empty result
                    // does nothing.
                    stores = null;
                }
                storeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int errCode, String errMsg) {
                pullRefreshLayout.finishRefresh();
                pullRefreshLayout.setLoadingAll(true);
                // Items are cleared only on success, so after a fault the list keeps whatever it
                // showed before.
                UiUtil.showToast(StoreListActivity.this, "\u95e8\u5e97\u83b7\u53d6\u5931\u8d25", false);
            }
        }).execute();
    }

    /**
     * Saves four keys (store_num, store_name, city_id, city_name) before leaving, so whichever
     * screen follows can read the new store. Both branches finish this page.
     */
    private void openStore(Store store) {
        UiUtil.showToast(this, "\u5df2\u8fdb\u5165" + store.getNodeName(), false);
        // 保存门店及城市信息
        PrefUtil.putString("store_num", store.getNodeNo());
        PrefUtil.putString("store_name", store.getNodeName());
        PrefUtil.putString("city_id", store.getCityId());
        PrefUtil.putString("city_name", store.getCityName());
        if (TextUtils.isEmpty(fromSource)) {//首次进入或自动进入首页
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Runs for the IME search action, or for an Enter key-down that arrives with a key event.
     * Returning false leaves the event unconsumed.
     */
    @OnEditorAction(R.id.edit_search)
    public boolean onEditorAction(int actionId, KeyEvent keyEvent) {
        // Some IME actions arrive with a null event, so the event is checked before any key code
        // is read.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                || ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
                (keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
            filterStores();
        }
        return false;
    }

    private void filterStores() {
        UiUtil.hideKeyboard(this);//收起键盘
        if (stores == null || stores.size() <= 0) {
            return;
        }
        String filter = editSearch.getText().toString().trim();
        // An empty or all-space query restores the full list instead of filtering it.
        if (TextUtils.isEmpty(filter)) {
            storeAdapter.clearItems();
            storeAdapter.addItems(stores);
            storeAdapter.notifyDataSetChanged();
            return;
        }

        List<Store> filerStores = new ArrayList<>();
        for (Store store : stores) {
            // Matching is a case-insensitive substring test on the number first, then the name.
            // Because of the else-if, a store matching both is added only once. For example, the
            // query "ab" keeps a store numbered "AB12"; a store numbered "x" but named "Abc" is
            // kept through the second branch. Null or empty fields never match.
            if (!TextUtils.isEmpty(store.getNodeNo()) && store.getNodeNo().toLowerCase().contains(filter.toLowerCase())) {
                filerStores.add(store);
            } else if (!TextUtils.isEmpty(store.getNodeName()) && store.getNodeName().toLowerCase().contains(filter.toLowerCase())) {
                filerStores.add(store);
            }
        }
        storeAdapter.clearItems();
        storeAdapter.addItems(filerStores);
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshTop() {
        // The text is cleared before reloading, so the fresh full list never sits under an old
        // query.
        editSearch.setText("");
        loadStores();
    }

    @Override
    public void onRefreshBottom() {

    }

    /**
     * The search button and the keyboard action both end in filterStores.
     */
    @OnClick({R.id.img_back, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_search:
                filterStores();
                break;
        }
    }
}
