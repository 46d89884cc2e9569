/*
 * Shows one order's details on screen. It reads the order number from the launching intent and
 * fetches the order through `OrderDetailServer` while a loading dialog is up. On success it passes
 * the result to `bindOrderDetail`, which fills the header, time, amount, contact and delivery
 * views and builds one row per order item. On failure it shows the server's message in a toast.
 * Clicks either close the screen or open the refund or log screen, passing the same order number
 * on.
 */
package com.pridador.xian.benlaiapp.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.OrderDetail;
import com.pridador.xian.benlaiapp.enty.OrderDetailItem;
import com.pridador.xian.benlaiapp.enty.enums.OrderStatusEnum;
import com.pridador.xian.benlaiapp.http.OrderDetailServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.StatusBarUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * These fields are package-visible because `OrderDetailActivity_ViewBinding` in this package
     * assigns them directly by id.
     */
    @BindView(R.id.txt_order_no)
    TextView txtOrderNo;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_time_title)
    TextView txtTimeTitle;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.layout_items)
    LinearLayout layout_items;
    @BindView(R.id.txt_item_qty)
    TextView txtItemQty;
    @BindView(R.id.txt_item_amount)
    TextView txtItemAmount;
    @BindView(R.id.txt_delivery_amount)
    TextView txtDeliveryAmount;
    @BindView(R.id.txt_dis_amount)
    TextView txtDisAmount;
    @BindView(R.id.txt_pay_amount)
    TextView txtPayAmount;
    @BindView(R.id.txt_refund)
    TextView txtRefund;
    @BindView(R.id.txt_user_info)
    TextView txtUserInfo;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_delivery_info)
    TextView txtDeliveryInfo;
    @BindView(R.id.layout_delivery)
    LinearLayout layoutDelivery;

    // 订单号
    private String orderNo;

    @Override
    protected void setStatusBarColor() {
        StatusBarUtil.setColor(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // May be null if the caller left out the "orderNo" extra. It is passed unchanged to the
        // request and to both child screens.
        orderNo = getIntent().getStringExtra("orderNo");

        // Both callbacks dismiss this dialog, so it is hidden whether the request succeeds or
        // fails.
        LoadingUtil.showLoading(this, false);
        new OrderDetailServer(orderNo, new SimpleResultCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail data) {
                LoadingUtil.dismissLoading();
                // The views are filled only here. On failure they keep their layout defaults.
                bindOrderDetail(data);
            }

            @Override
            public void onFault(int errorCode, String msg) {
                LoadingUtil.dismissLoading();
                // Shows the server's own message text. `errorCode` is not used.
                UiUtil.showToast(OrderDetailActivity.this, msg);
            }
        }).execute();
    }

    /**
     * Item rows are appended to whatever `layout_items` already holds, with no clearing first, so
     * this is meant to run once per loaded order.
     */
    private void bindOrderDetail(OrderDetail data) {
        txtOrderNo.setText(data.getOrderId());
        txtStatus.setText(OrderStatusEnum.getStatusByCode(data.getOrderStatus()));
        // Express type 2 gets the pickup wording for the time and address labels. Any other value
        // is treated as delivery.
        if (data.getExpressType() == 2) {
            txtTimeTitle.setText("自提时间");
            // Both pickup bounds are turned into `Date`s from their long values and cut to
            // month-day, so they can be compared to see whether the window fits in one day.
            String startTime = DateUtil.format(new Date(data.getPickStartTime()), "MM-dd");
            String endTime = DateUtil.format(new Date(data.getPickEndTime()), "MM-dd");
            StringBuilder sb = new StringBuilder();
            // If either formatted day is empty, nothing is appended and `txtTime` is set to an
            // empty string.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                if (startTime.equals(endTime)) {
                    sb.append(startTime);
                    // The pattern carries its own leading space and trailing dash. A same-day
                    // window from 09:00 to 18:00 therefore reads as the day followed by "
                    // 09:00-18:00". A multi-day window shows only the two days joined by " ~ ".
                    sb.append(DateUtil.format(new Date(data.getPickStartTime()), " HH:mm-"));
                    sb.append(DateUtil.format(new Date(data.getPickEndTime()), "HH:mm"));
                } else {
                    sb.append(startTime);
                    sb.append(" ~ ");
                    sb.append(endTime);
                }
            }
            txtTime.setText(sb.toString());
        } else {
            txtTimeTitle.setText("期望送达时间");
            // Delivery orders show only the expected receive time, down to the minute.
            txtTime.setText(DateUtil.format(new Date(data.getReceiveTime()), "MM-dd HH:mm"));
        }
        // Each amount is printed as "¥" plus the value's `toString()`, with no rounding or padding
        // here.
        txtItemAmount.setText(String.format("¥%s", data.getRealProductAmount().toString()));
        txtDeliveryAmount.setText(String.format("¥%s", data.getDeliveryAmount().toString()));
        txtDisAmount.setText(String.format("¥%s", data.getDiscountAmount().toString()));
        txtPayAmount.setText(String.format("¥%s", data.getSettleAmount().toString()));
        // Any nonzero refund status shows the refund entry, which opens `RefundDetailActivity`
        // when clicked.
        if (data.getRefundStatus() == 0) {
            txtRefund.setVisibility(View.GONE);
        } else {
            txtRefund.setVisibility(View.VISIBLE);
        }
        txtUserInfo.setText(String.format("%s  %s", data.getrName(), data.getrTel()));
        if (data.getExpressType() == 2) {
            txtAddress.setText(String.format("自提地址：%s", data.getrAddress()));
        } else {
            txtAddress.setText(String.format("配送地址：%s", data.getrAddress()));
        }
        // The whole delivery block depends on the shipper name. The phone is shown only when a
        // name is present.
        if(TextUtils.isEmpty(data.getShipperName())){
            layoutDelivery.setVisibility(View.GONE);
        }else{
            layoutDelivery.setVisibility(View.VISIBLE);
            txtDeliveryInfo.setText(String.format("%s  %s", data.getShipperName(), data.getShipperPhone()));
        }

        // A null or empty item list hides the section and leaves `txtItemQty` at its layout
        // default.
        if(data.getOrderItemVoList()!=null && data.getOrderItemVoList().size()>0){
            layout_items.setVisibility(View.VISIBLE);
            // This sums quantities over all rows, so items with quantities 2 and 3 give 5 for the
            // `all_qty_2` string.
            int count = 0;
            for(OrderDetailItem orderDetailItem : data.getOrderItemVoList()){
                count += orderDetailItem.getQuantity();
                // Inflated with no parent, so the row only joins the screen when it is added to
                // `layout_items` at the end of the loop.
                View view =  LayoutInflater.from(this).inflate(R.layout.order_detail_item, null);
                ImageView img = view.findViewById(R.id.img);
                Glide.with(this).load(orderDetailItem.getProductImgUrl()).centerCrop().crossFade().into(img);
                TextView txtName = view.findViewById(R.id.txt_name);
                txtName.setText(orderDetailItem.getGoodsName());
                TextView txtPrice = view.findViewById(R.id.txt_price);
                txtPrice.setText(String.format("¥%s", orderDetailItem.getPayPrice().toString()));
                TextView txtSku = view.findViewById(R.id.txt_sku);
                txtSku.setText(String.format("SKU:%s", orderDetailItem.getGoodsNo()));
                TextView txtQty = view.findViewById(R.id.txt_qty);
                txtQty.setText(String.format("x%s", orderDetailItem.getQuantity()));
                TextView txtDis = view.findViewById(R.id.txt_dis);
                txtDis.setText(String.format("优惠¥%s", orderDetailItem.getDisAmount().toString()));
                TextView txtAmount = view.findViewById(R.id.txt_amount);
                txtAmount.setText(String.format("小计¥%s", orderDetailItem.getProductTotalAmount().toString()));
                RelativeLayout layoutPickInfo = view.findViewById(R.id.layout_pick_info);
                // The pick-weight block shows only for a weight above zero. A null or zero weight
                // hides it.
                if(orderDetailItem.getPickWeight()!=null &&
                        orderDetailItem.getPickWeight().compareTo(BigDecimal.ZERO)>0){
                    layoutPickInfo.setVisibility(View.VISIBLE);
                    TextView txtWeight = view.findViewById(R.id.txt_pick_weight);
                    TextView txtRefundAmount = view.findViewById(R.id.txt_refund_amount);
                    // A positive refund amount turns the weight red and shows the "应返" amount.
                    // Otherwise the weight is green and the refund text is hidden.
                    if(orderDetailItem.getRefundAmount()!=null && orderDetailItem.getRefundAmount().compareTo(BigDecimal.ZERO)>0){
                        txtWeight.setTextColor(getResources().getColor(R.color.red_F3223C));
                        txtRefundAmount.setVisibility(View.VISIBLE);
                        txtRefundAmount.setText(String.format("应返¥%s", orderDetailItem.getRefundAmount().toString()));
                    }else{
                        txtRefundAmount.setVisibility(View.GONE);
                        txtWeight.setTextColor(getResources().getColor(R.color.green_00C590));
                    }
                    txtWeight.setText(String.format("实称%skg", orderDetailItem.getPickWeight().toString()));
                }else{
                    layoutPickInfo.setVisibility(View.GONE);
                }
                layout_items.addView(view);
            }
            txtItemQty.setText(String.format(getStringById(R.string.all_qty_2), count));
        }else{
            layout_items.setVisibility(View.GONE);
        }
    }

    /**
     * The binding class wires all three ids to this handler through debounced listeners.
     */
    @OnClick({R.id.img_back, R.id.txt_refund ,R.id.txt_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_refund:
                Intent intent = new Intent(this, RefundDetailActivity.class);
                // Both child screens read the order number from the same "orderNo" extra key.
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            case R.id.txt_log:
                Intent logIntent = new Intent(this, OrderLogActivity.class);
                logIntent.putExtra("orderNo", orderNo);
                startActivity(logIntent);
                break;
        }
    }
}
