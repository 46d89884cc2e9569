/*
 * Shows an order's refundable lines under a header with the order number, goods amount and
 * delivery fee, lets the user pick a quantity or amount per line, and then sends a partial refund.
 * The refresh started in initData, and each later pull from the top, fetches the data through
 * ToRefundServer and refills the adapter. The send button gathers the adapter's selections into
 * refundItems, totalQuantity and totalAmount and opens SelectRefundReasonDialog. Only the reason
 * that dialog returns starts doRefund, so the request always uses the list built on the last press
 * of send, and a successful refund closes the screen with RESULT_OK.
 */
package com.pridador.xian.benlaiapp.module.order.refund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.PartRefundAdapter;
import com.pridador.xian.benlaiapp.dialog.SelectRefundReasonDialog;
import com.pridador.xian.benlaiapp.enty.PartRefundItemReq;
import com.pridador.xian.benlaiapp.enty.RefundReason;
import com.pridador.xian.benlaiapp.enty.ToRefund;
import com.pridador.xian.benlaiapp.enty.ToRefundItem;
import com.pridador.xian.benlaiapp.http.DoRefundServer;
import com.pridador.xian.benlaiapp.http.ToRefundServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PartRefundActivity extends BaseActivity {

    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Its items carry each line's chosen refund quantity or amount, which submitSelectedRefund
     * reads back when send is pressed.
     */
    private PartRefundAdapter adapter;

    private TextView orderNoText;// 订单号
    private TextView amountText;// 不含运费总额
    private TextView deliveryText;// 运费总额
    private LinearLayout deliveryLayout;// 运费布局
    private String orderNo;// 订单号

    /**
     * Rebuilt on every press of send and read later by doRefund, so it must be filled before the
     * reason dialog calls back.
     */
    private List<PartRefundItemReq> refundItems;// 选中的退款项
    /**
     * Only lines refunded by piece count add to this total.
     */
    private int totalQuantity;// 总退货商品件数
    /**
     * Only lines refunded by amount add to this total; it is reset to zero on each press.
     */
    private BigDecimal totalAmount;// 总金额

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_part_refund;
    }

    @Override
    protected void initData(Bundle bundle) {
        orderNo = getIntent().getStringExtra("orderNo");
        // Defaults to 1 when the extra is missing, and it is passed only to the adapter.
        int refundType = getIntent().getIntExtra("refundType", 1);
        // The header is built here and handed to the adapter, so the header fields below stay
        // pointed at the header the list shows.
        View headerView = UiUtil.getLayoutView(this, R.layout.list_item_part_refund_header);
        orderNoText = (TextView) headerView.findViewById(R.id.txt_order_no);
        amountText = (TextView) headerView.findViewById(R.id.txt_amount);
        deliveryText = (TextView) headerView.findViewById(R.id.txt_delivery);
        deliveryLayout = (LinearLayout) headerView.findViewById(R.id.layout_delivery);

        adapter = new PartRefundAdapter(this, headerView, refundType);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        pullRefreshLayout.setLoadingAll(true);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshTop() {
                loadRefundInfo();
            }

            @Override
            public void onRefreshBottom() {
                // There is no paging, so a pull from the bottom only ends the indicator.
                pullRefreshLayout.finishRefresh();
            }
        });
        pullRefreshLayout.autoRefresh();
    }

    /**
     * 获取退款信息
     */
    private void loadRefundInfo() {
        new ToRefundServer(orderNo, new SimpleResultCallback<ToRefund>() {
            @Override
            public void onSuccess(ToRefund result) {
                // Both callbacks stop the indicator and reapply setLoadingAll(true), so the layout
                // ends in the same state whether the request succeeds or fails.
                pullRefreshLayout.finishRefresh();
                pullRefreshLayout.setLoadingAll(true);
                orderNoText.setText(result.getOrderNo());
                // getGoodsSaleAmount must be non-null here, unlike the delivery amount, which is
                // checked below.
                amountText.setText(String.format("¥%s", result.getGoodsSaleAmount().toString()));
                // compareTo < 1 means zero or negative, so a missing or free delivery fee hides
                // the whole row; for example, 0.00 hides it and 8.00 shows ¥8.00.
                if (result.getDeliveryAmount() == null || result.getDeliveryAmount().compareTo(BigDecimal.ZERO) < 1) {
                    deliveryLayout.setVisibility(View.GONE);
                } else {
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryText.setText(String.format("¥%s", result.getDeliveryAmount().toString()));
                }
                // Clearing before adding makes each refresh replace the lines rather than append
                // to them.
                adapter.clearItems();
                adapter.addItems(result.getRefundVoList());
            }

            @Override
            public void onFault(int errorCode, String errorMsg) {
                pullRefreshLayout.finishRefresh();
                pullRefreshLayout.setLoadingAll(true);
                // Unlike the failure toast in doRefund, this one does not show errorMsg.
                UiUtil.showToast(PartRefundActivity.this, "获取信息失败");
            }
        }).execute();
    }

    @OnClick({R.id.img_back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_send:
                submitSelectedRefund();
                break;
            default:
                break;
        }
    }

    /**
     * 点击申请退款，先进入选择退款理由弹框
     */
    private void submitSelectedRefund() {
        // All three values are reset here so that a second tap carries over no lines or totals
        // from the first.
        refundItems = new ArrayList<>();
        totalQuantity = 0;
        totalAmount = BigDecimal.ZERO;
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            for (ToRefundItem item : adapter.getItems()) {
                // The quantity check comes first, so a line with both a count and an amount is
                // counted by pieces and its amount is not added to totalAmount. For example, lines
                // with quantity 2, with amount 5.50 and with nothing chosen give two request
                // items, totalQuantity 2 and totalAmount 5.50.
                if (item.getSelectRefundQuantity() > 0) {// 算件数的
                    addRefundItem(item);
                    totalQuantity += item.getSelectRefundQuantity();
                } else if (item.getSelectRefundAmount() != null && item.getSelectRefundAmount().compareTo(BigDecimal.ZERO) > 0) {
                    addRefundItem(item);
                    totalAmount = totalAmount.add(item.getSelectRefundAmount());
                }
            }
        }
        // Stops with a hint when no line has a positive count or amount, so the dialog is never
        // opened with an empty selection.
        if (refundItems.size() <= 0) {
            UiUtil.showToast(this, "请先选择退款内容");
            return;
        }

        // 选择退款理由
        new SelectRefundReasonDialog(PartRefundActivity.this, orderNo, totalQuantity, totalAmount, new SelectRefundReasonDialog.ReasonSelectListener() {
            @Override
            public void onReasonSelected(RefundReason reason) {
                doRefund(reason);
            }
        }).show();
    }

    /**
     * 添加选中的退款实体
     *
     * @param item 选中的退款实体
     */
    private void addRefundItem(ToRefundItem item) {
        // Price and quantity are both copied as they are, so a line refunded by count also carries
        // its amount value, which may be null.
        PartRefundItemReq req = new PartRefundItemReq();
        req.setId(item.getId());
        req.setRefundPrice(item.getSelectRefundAmount());
        req.setRefundQuantity(item.getSelectRefundQuantity());
        refundItems.add(req);
    }


    /**
     * 执行退款
     *
     * @param reason 退款理由
     */
    private void doRefund(RefundReason reason) {
        // The loading view shown here is dismissed in both callbacks below.
        LoadingUtil.showLoading(this, false);
        new DoRefundServer(orderNo, reason.getCode(), reason.getDescString(), refundItems,
                new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LoadingUtil.dismissLoading();
                        UiUtil.showToast(PartRefundActivity.this, "退款成功");
                        // RESULT_OK lets the screen that opened this one know that the refund went
                        // through.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFault(int errorCode, String errorMsg) {
                        LoadingUtil.dismissLoading();
                        // The server message is appended to the toast, and the screen stays open
                        // so the user can send again.
                        UiUtil.showToast(PartRefundActivity.this, "退款失败：" + errorMsg);
                    }
                }).execute();
    }
}
