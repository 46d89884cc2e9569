/*
 * Bottom sheet for picking a refund reason for one order. onCreate binds the views, shows a
 * loading panel and starts an asynchronous fetch of reasons. The fetch callback replaces the panel
 * with either the list or a no-data message. It also builds a title from the quantity or amount
 * and, when neither is supplied, fetches an optional tip. The confirm button passes the adapter's
 * selected reason to the ReasonSelectListener and closes the dialog only after a valid choice.
 */
package com.pridador.xian.benlaiapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.SelectRefundReasonAdapter;
import com.pridador.xian.benlaiapp.enty.RefundReason;
import com.pridador.xian.benlaiapp.http.OrderCancelTipServer;
import com.pridador.xian.benlaiapp.http.RefundReasonServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.math.BigDecimal;
import java.util.List;

public class SelectRefundReasonDialog extends Dialog {
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_tip)
    TextView txt_tip;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.layout_loading)
    LinearLayout layout_loading;
    private Activity activity;
    private SelectRefundReasonAdapter adapter;
    /**
     * May be null; confirm then only shows the choose-a-reason prompt and the dialog stays open.
     */
    private ReasonSelectListener listener;
    private String orderNo;
    private int quantity;
    private BigDecimal refundAmount;

    public SelectRefundReasonDialog(Activity activity, String orderNo, int quantity, BigDecimal refundAmount, ReasonSelectListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;
        this.quantity = quantity;
        this.orderNo = orderNo;
        this.refundAmount = refundAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, because bind looks the views up in the
        // dialog's view tree and fails on any required view it cannot find.
        setContentView(R.layout.dialog_select_refund_reason);
        ButterKnife.bind(this);
        setupWindow();
        setCancelable(true);

        // Start in the loading state: only layout_loading is visible until a fetch callback
        // chooses between the list and the no-data view.
        recyclerview.setVisibility(View.GONE);
        txt_no_data.setVisibility(View.GONE);
        txt_tip.setVisibility(View.GONE);
        layout_loading.setVisibility(View.VISIBLE);

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectRefundReasonAdapter(activity, recyclerview);
        recyclerview.setAdapter(adapter);

        new RefundReasonServer(new SimpleResultCallback<List<RefundReason>>() {
            @Override
            public void onSuccess(List<RefundReason> entities) {
                // Clearing first means the list holds only this result, never items from an
                // earlier fill.
                adapter.clearItems();
                layout_loading.setVisibility(View.GONE);
                // An empty result is treated as no data: zero reasons shows txt_no_data and hides
                // the list.
                if (entities.size() > 0) {
                    adapter.addItems(entities);
                    recyclerview.setVisibility(View.VISIBLE);
                    txt_no_data.setVisibility(View.GONE);
                } else {
                    recyclerview.setVisibility(View.GONE);
                    txt_no_data.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(int code, String desc) {
                layout_loading.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.VISIBLE);
                UiUtil.showToast(activity, "服务器连接失败", false);
            }
        }).execute();

        // Title priority is quantity first, then a positive amount, else the order number alone.
        // For example, quantity 0 with amount 12.50 gives the amount form, while an amount of 0 or
        // null gives just the order.
        if (quantity > 0) {
            txt_title.setText(String.format("订单:%s 退款%d件商品", orderNo, quantity));
        } else if (refundAmount != null && refundAmount.compareTo(BigDecimal.ZERO) > 0) {
            txt_title.setText(String.format("订单:%s 退款 ￥%s", orderNo, refundAmount.toString()));
        } else {
            txt_title.setText(String.format("订单:%s", orderNo));
        }

        // The tip is fetched only when neither quantity nor amount was supplied. A non-null zero
        // amount skips it, even though the title then shows the order alone. txt_tip stays hidden
        // on an empty result or on failure.
        if (quantity <= 0 && refundAmount == null) {
            new OrderCancelTipServer(orderNo, new SimpleResultCallback<String>() {
                @Override
                public void onSuccess(String entity) {
                    if (!TextUtils.isEmpty(entity)) {
                        txt_tip.setText(entity);
                        txt_tip.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFault(int code, String desc) {

                }
            }).execute();
        }
    }

    /**
     * Anchors the window to the bottom at full width and content height, with a bottom-to-top
     * animation. Nothing is set when the dialog has no window.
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

    @OnClick(R.id.btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn) {
            // With no selection (position below zero) or no listener, the dialog stays open with a
            // prompt to choose a reason.
            if (adapter.getSelectedPosition() < 0 || listener == null) {
                UiUtil.showToast(activity, "请选择退款原因");
            } else {
                // When the selected item's getDesc() is 1, the reason must be typed into the
                // adapter. Empty text keeps the dialog open; otherwise the text is written into
                // the item with setDescString before the listener receives it.
                if (adapter.getSelectedItem().getDesc() == 1) {
                    String reason = adapter.getReasonText();
                    if (TextUtils.isEmpty(reason)) {
                        UiUtil.showToast(activity, "请填写退款原因");
                    } else {
                        adapter.getSelectedItem().setDescString(reason);
                        listener.onReasonSelected(adapter.getSelectedItem());
                        dismiss();
                    }
                } else {
                    listener.onReasonSelected(adapter.getSelectedItem());
                    dismiss();
                }
            }
        }
    }

    public interface ReasonSelectListener {
        void onReasonSelected(RefundReason reason);
    }
}
