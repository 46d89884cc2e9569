/*
 * Dialog docked to the bottom of the screen. On creation it shows a loading view, fetches the
 * delivery men with DeliveryManListServer, keeps those with userStatus 0 and shows them through a
 * SelectDeliveryAdapter, or shows a no-data text when none remain or the request fails. The
 * confirm button reads the adapter's selected item: with none it only shows a toast, otherwise it
 * passes the item to the listener and dismisses.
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
import com.pridador.xian.benlaiapp.adapter.SelectDeliveryAdapter;
import com.pridador.xian.benlaiapp.enty.DeliveryMan;
import com.pridador.xian.benlaiapp.http.DeliveryManListServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送员: lists the store's delivery men that are in use (userStatus 0); the button hands the
 * checked one to the listener and closes the dialog.
 */
public class SelectDeliveryDialog extends Dialog {
    private RecyclerView recyclerview;
    private TextView txt_no_data;
    private LinearLayout layout_loading;
    private Activity activity;
    private SelectDeliveryAdapter adapter;
    /**
     * Called from the confirm button without a null check, so the constructor must receive a
     * non-null listener.
     */
    private OnDeliveryPickedListener listener;

    public SelectDeliveryDialog(Activity activity, OnDeliveryPickedListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_delivery);
        recyclerview = findViewById(R.id.recyclerview);
        txt_no_data = findViewById(R.id.txt_no_data);
        layout_loading = findViewById(R.id.layout_loading);
        setupWindow();
        setCancelable(true);

        // Only the loading view shows until the request answers; each callback path then hides it
        // and shows either the list or the no-data text.
        recyclerview.setVisibility(View.GONE);
        txt_no_data.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectDeliveryAdapter(activity);
        recyclerview.setAdapter(adapter);

        // The fetch starts in onCreate, which runs once per dialog instance, so showing the same
        // instance again does not refresh the list.
        new DeliveryManListServer(new SimpleResultCallback<List<DeliveryMan>>() {
            @Override
            public void onSuccess(List<DeliveryMan> result) {
                layout_loading.setVisibility(View.GONE);
                List<DeliveryMan> inUse = new ArrayList<>();
                // A null result is treated like an empty list. Example: statuses 0, 1, 0 give two
                // rows and the list is shown; if every status is 1 there are no rows and the
                // no-data text shows instead.
                if (result != null) {
                    for (DeliveryMan man : result) {
                        if (man.getUserStatus() == 0) {
                            inUse.add(man);
                        }
                    }
                }
                // Clearing first means the list holds exactly this response.
                adapter.clearItems();
                adapter.addItems(inUse);
                recyclerview.setVisibility(inUse.size() > 0 ? View.VISIBLE : View.GONE);
                txt_no_data.setVisibility(inUse.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFault(int errorCode, String errorMsg) {
                layout_loading.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.VISIBLE);
                UiUtil.showToast(activity, "获取配送员失败", false);
            }
        }).execute();

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row picked, the dialog stays open after the toast.
                if (adapter.getSelectedItem() == null) {
                    UiUtil.showToast(activity, "请选择配送员");
                } else {
                    listener.onSelected(adapter.getSelectedItem());
                    dismiss();
                }
            }
        });
    }

    /**
     * Docks the window to the bottom at full width and content height, with the
     * dialogWindowAnimBottomToTop animation style; skipped when there is no window.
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

    public interface OnDeliveryPickedListener {
        void onSelected(DeliveryMan deliveryMan);
    }
}
