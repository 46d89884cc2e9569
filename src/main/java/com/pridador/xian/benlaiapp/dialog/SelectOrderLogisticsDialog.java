/*
 * Dialog docked to the bottom of the screen for one order. It titles itself with the order number,
 * fetches that order's companies with LogisticsForOrderServer, and shows them through a
 * SelectOrderLogisticsAdapter, or shows a no-data text on an empty result or a failure. Views are
 * injected by ButterKnife and the confirm button is wired through @OnClick, not through
 * findViewById. Confirming hands the adapter's selected item to the listener and dismisses; with
 * nothing picked it only shows a toast.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.SelectOrderLogisticsAdapter;
import com.pridador.xian.benlaiapp.enty.Logistics;
import com.pridador.xian.benlaiapp.http.LogisticsForOrderServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.List;

/**
 * Logistics choice when an order's picking is completed: lists the companies offered for the
 * order (its default one checked first); the button hands the checked one to the listener.
 */
public class SelectOrderLogisticsDialog extends Dialog {
    /**
     * Injected fields are package-private because ButterKnife cannot assign private fields; they
     * stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    private Activity activity;
    private SelectOrderLogisticsAdapter adapter;
    private OnOrderLogisticsSelectedListener listener;
    private String orderNo;

    public SelectOrderLogisticsDialog(Activity activity, String orderNo, OnOrderLogisticsSelectedListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.orderNo = orderNo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_order_logistics);
        // Must follow setContentView, since binding looks up the ids in the dialog's content;
        // every later use of these fields depends on it.
        ButterKnife.bind(this);
        setupWindow();
        setCancelable(true);

        // Example: orderNo A1 gives the title 订单:A1 选择物流公司, and a null orderNo prints as null.
        txt_title.setText(String.format("订单:%s 选择物流公司", orderNo));
        recyclerview.setVisibility(View.GONE);
        txt_no_data.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectOrderLogisticsAdapter(activity);
        recyclerview.setAdapter(adapter);

        // The request runs once per dialog instance, because onCreate does; reopening the same
        // instance keeps the old list.
        new LogisticsForOrderServer(orderNo, new SimpleResultCallback<List<Logistics>>() {
            @Override
            public void onSuccess(List<Logistics> result) {
                layout_loading.setVisibility(View.GONE);
                adapter.clearItems();
                adapter.addItems(result);
                // Null and empty results both switch to the no-data text.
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
        }).execute();
    }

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

    /**
     * Bound to R.id.btn by ButterKnife; with nothing picked, the dialog stays open after the
     * toast.
     */
    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        if (adapter.getSelectedItem() == null) {
            UiUtil.showToast(activity, "请选择物流公司");
        } else {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            listener.onSelected(adapter.getSelectedItem());
            dismiss();
        }
    }

    public interface OnOrderLogisticsSelectedListener {
        void onSelected(Logistics logistics);
    }
}
