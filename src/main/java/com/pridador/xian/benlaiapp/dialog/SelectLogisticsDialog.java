/*
 * Dialog docked to the bottom of the screen. It shows a loading view, asks loadLogistics for the
 * companies, then shows them through a SelectLogisticsAdapter, or shows a no-data text on an empty
 * result or a failure. loadLogistics is the one hook for subclasses: SelectLogisticsDebarDialog
 * overrides it to query a different list, while rendering and selection stay here. The confirm
 * button passes the adapter's selected item to the listener and dismisses, or only shows a toast
 * when nothing is picked.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.SelectLogisticsAdapter;
import com.pridador.xian.benlaiapp.enty.Logistics;
import com.pridador.xian.benlaiapp.http.LogisticsListServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.List;

/**
 * 选择物流公司: lists the store's logistics companies; the button hands the checked one to the
 * listener and closes the dialog.
 */
public class SelectLogisticsDialog extends Dialog {
    private RecyclerView recyclerview;
    private TextView txt_no_data;
    private LinearLayout layout_loading;
    private Activity activity;
    private SelectLogisticsAdapter adapter;
    /**
     * Typed as OnLogisticsSelectedListener so a subclass can pass a sub-interface such as
     * OnDebarLogisticsPickedListener. It must be non-null, because the button calls it without a
     * check.
     */
    private OnLogisticsSelectedListener listener;

    public SelectLogisticsDialog(Activity activity, OnLogisticsSelectedListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_logistics);
        recyclerview = findViewById(R.id.recyclerview);
        txt_no_data = findViewById(R.id.txt_no_data);
        layout_loading = findViewById(R.id.layout_loading);
        setupWindow();
        setCancelable(true);

        recyclerview.setVisibility(View.GONE);
        txt_no_data.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectLogisticsAdapter(activity);
        recyclerview.setAdapter(adapter);

        // Called from onCreate, after any subclass constructor has finished, so an override can
        // rely on its own fields. The override must start the request itself, as the default does
        // with execute().
        loadLogistics(new SimpleResultCallback<List<Logistics>>() {
            @Override
            public void onSuccess(List<Logistics> result) {
                layout_loading.setVisibility(View.GONE);
                adapter.clearItems();
                adapter.addItems(result);
                // Null and empty both count as no data: a list of three companies shows the list,
                // while an empty list shows the no-data text.
                boolean any = result != null && result.size() > 0;
                recyclerview.setVisibility(any ? View.VISIBLE : View.GONE);
                txt_no_data.setVisibility(any ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFault(int errorCode, String errorMsg) {
                layout_loading.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.VISIBLE);
                UiUtil.showToast(activity, "获取物流公司失败", false);
            }
        });

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getSelectedItem() == null) {
                    UiUtil.showToast(activity, "请选择物流公司");
                } else {
                    listener.onSelected(adapter.getSelectedItem());
                    dismiss();
                }
            }
        });
    }

    /**
     * Fetches the companies to list.
     */
    protected void loadLogistics(SimpleResultCallback<List<Logistics>> callback) {
        // An override should deliver its result through callback so that the views set up in
        // onCreate are updated.
        new LogisticsListServer(callback).execute();
    }

    /**
     * Same placement as the other selection dialogs: bottom gravity, full width, content height
     * and the dialogWindowAnimBottomToTop animation.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.dialogWindowAnimBottomToTop);
        }
    }

    public interface OnLogisticsSelectedListener {
        void onSelected(Logistics logistics);
    }
}
