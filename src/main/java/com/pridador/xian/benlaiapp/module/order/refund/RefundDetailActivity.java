/*
 * Displays the refund history of one order: a header with the order number, the refunded amount
 * and any delivery fee, above a list of refunded goods. Each refresh, including the one started in
 * initData, asks RefundInfoServer for the order. It then flattens the order's refund groups, each
 * holding several goods lines, into one list for the adapter. Because the adapter receives only
 * this flat list, per-group data is copied onto the first and last line of each group, and those
 * lines are marked with the first and last flags.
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
import com.pridador.xian.benlaiapp.adapter.RefundDetailAdapter;
import com.pridador.xian.benlaiapp.enty.RefundInfo;
import com.pridador.xian.benlaiapp.enty.RefundInfoItem;
import com.pridador.xian.benlaiapp.enty.RefundInfoItemItem;
import com.pridador.xian.benlaiapp.http.RefundInfoServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundDetailActivity extends BaseActivity {
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    RefundDetailAdapter adapter;

    private TextView orderNoText;// 订单号
    private TextView amountText;// 退款金额
    private TextView deliveryAmountText;// 运费总额
    private LinearLayout deliveryLayout;// 运费布局

    private String orderNo;// 订单号

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(RefundDetailActivity.this, getResources().getColor(R.color.black));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initData(Bundle bundle) {
        orderNo = getIntent().getStringExtra("orderNo");
        // The header is created here and passed to the adapter, and the header fields are looked
        // up from it once.
        View headerView = UiUtil.getLayoutView(this, R.layout.list_item_refund_detail_header);
        orderNoText = (TextView) headerView.findViewById(R.id.txt_order_no);
        amountText = (TextView) headerView.findViewById(R.id.txt_amount);
        deliveryAmountText = (TextView) headerView.findViewById(R.id.txt_delivery_amount);
        deliveryLayout = (LinearLayout) headerView.findViewById(R.id.layout_delivery);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RefundDetailAdapter(this, headerView);
        recyclerview.setAdapter(adapter);

        pullRefreshLayout.setLoadingAll(true);
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshTop() {
                loadRefundDetail();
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
     * 获取退款详情
     */
    private void loadRefundDetail() {
        new RefundInfoServer(orderNo, new SimpleResultCallback<RefundInfo>() {
            @Override
            public void onSuccess(RefundInfo result) {
                pullRefreshLayout.finishRefresh();
                pullRefreshLayout.setLoadingAll(true);
                orderNoText.setText(result.getOrderNo());
                // getRefundAmount is read without a null check, unlike the delivery amount below.
                amountText.setText(String.format("¥%s", result.getRefundAmount().toString()));
                // A null, zero or negative delivery fee hides the whole delivery row.
                if (result.getDeliveryAmount() == null || result.getDeliveryAmount().compareTo(BigDecimal.ZERO) <= 0) {
                    deliveryLayout.setVisibility(View.GONE);
                } else {
                    deliveryLayout.setVisibility(View.VISIBLE);
                    deliveryAmountText.setText(String.format("¥%s", result.getDeliveryAmount().toString()));
                }
                // A fresh list is built on every load, so the adapter never receives lines left
                // over from an earlier response.
                List<RefundInfoItemItem> infoItems = new ArrayList<>();
                // A null or empty group list leaves infoItems empty, and the adapter below is
                // still cleared.
                if (result.getRefundItemListVoList() != null && result.getRefundItemListVoList().size() > 0) {
                    // 解析数据
                    for (RefundInfoItem item : result.getRefundItemListVoList()) {
                        // Groups with no lines are skipped and add nothing to the list.
                        if (item.getRefundItemVoList() != null && item.getRefundItemVoList().size() > 0) {
                            for (int i = 0; i < item.getRefundItemVoList().size(); i++) {
                                RefundInfoItemItem itemItem = item.getRefundItemVoList().get(i);
                                // The first line carries the group's total and time. For example,
                                // a group of three lines marks index 0 as first and index 2 as
                                // last, and index 1 gets neither.
                                if (i == 0) {
                                    itemItem.setFirst(true);
                                    itemItem.setRefundAllAmount(item.getRefundAmount());
                                    itemItem.setReundTime(item.getRefundTime());
                                }
                                // This is checked separately from i == 0, so a one-line group gets
                                // both flags and all four group values.
                                if (i == item.getRefundItemVoList().size() - 1) {
                                    itemItem.setLast(true);
                                    itemItem.setOperatorUserName(item.getOperatorUserName());
                                    itemItem.setRefundMsg(item.getRefundMsg());
                                }
                                // The line objects from the response are changed in place and
                                // added to the list.
                                infoItems.add(itemItem);
                            }
                        }
                    }
                }
                adapter.clearItems();
                adapter.addItems(infoItems);
            }

            @Override
            public void onFault(int errorCode, String errorMsg) {
                pullRefreshLayout.finishRefresh();
                pullRefreshLayout.setLoadingAll(true);
                UiUtil.showToast(RefundDetailActivity.this, "获取退款信息失败");
            }
        }).execute();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler in this screen.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
