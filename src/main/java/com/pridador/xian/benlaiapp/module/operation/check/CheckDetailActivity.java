/*
 * Loads one customer order by the userId and orderId intent extras and shows its status, payment,
 * refund, pickup window and item lines. Staff can then either pick the order up or sign for it. On
 * success, loadOrderDetail sets pickedUp from the pick status before showOrder stores the order
 * and fills the views. The button then branches on pickedUp to submitCheck or pickUp. Both pickup
 * paths end by reloading the detail, so the screen redraws from the new pick status. Unless the
 * cancel flag blocks it, submitCheck hands its outcome to CheckResultActivity and closes this
 * screen.
 */
package com.pridador.xian.benlaiapp.module.operation.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.OrderForCheckDetail;
import com.pridador.xian.benlaiapp.enty.OrderItem;
import com.pridador.xian.benlaiapp.enty.enums.ExpressTypeEnum;
import com.pridador.xian.benlaiapp.enty.enums.OrderStatusEnum;
import com.pridador.xian.benlaiapp.http.CheckUserOrderServer;
import com.pridador.xian.benlaiapp.http.CompleteAssembleServer;
import com.pridador.xian.benlaiapp.http.UserOrderDetailServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpActivity;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckDetailActivity extends BaseActivity {
    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.txt_id)
    TextView txtId;
    @BindView(R.id.txt_order_status)
    TextView txt_order_status;
    @BindView(R.id.txt_item_qty)
    TextView txt_item_qty;
    @BindView(R.id.layout_items)
    LinearLayout layoutItems;
    @BindView(R.id.txt_pay_type)
    TextView txt_pay_type;
    @BindView(R.id.txt_pay_amount)
    TextView txtPayAmount;
    @BindView(R.id.txt_phone_num)
    TextView txtPhoneNum;
    @BindView(R.id.txt_order_id)
    TextView txtOrderId;
    @BindView(R.id.txt_order_date)
    TextView txtOrderDate;
    @BindView(R.id.txt_store_name)
    TextView txtStoreName;
    @BindView(R.id.txt_pick_time)
    TextView txtPickTime;
    @BindView(R.id.txt_refund_amount)
    TextView txtRefundAmount;
    @BindView(R.id.txt_refund_info)
    TextView txtRefundInfo;
    @BindView(R.id.layout_refund)
    LinearLayout layoutRefund;
    @BindView(R.id.btn_check)
    Button btn_check;
    /**
     * Holds the last loaded order, set only in showOrder; submitCheck, pickUp and the refund link
     * read it.
     */
    private OrderForCheckDetail order;
    private String orderId, userId;
    /**
     * True when the server's pick status is nonzero; it decides the status label, the button text
     * and which action the button runs.
     */
    private boolean pickedUp;

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        LoadingUtil.showLoading(CheckDetailActivity.this, false);
        new UserOrderDetailServer(userId, orderId, new SimpleResultCallback<OrderForCheckDetail>() {
            @Override
            public void onSuccess(OrderForCheckDetail result) {
                LoadingUtil.dismissLoading();
                // Must be set before showOrder, because showOrder reads it to choose the label and
                // button text.
                pickedUp = result.getPickStatus() != 0;
                showOrder(result);
            }

            @Override
            public void onFault(int errCode, String errMsg) {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(CheckDetailActivity.this, getStringById(R.string.toast_err_get_data)
                        + ":" + errMsg);
                // A failed load closes the screen, since every other action here needs a loaded
                // order.
                finish();
            }
        }).execute();
    }

    private void showOrder(OrderForCheckDetail result) {
        order = result;
        // The error notice shows exactly when the cancel flag is false, the same condition that
        // makes submitCheck refuse.
        if (!order.isCanCancelFlag()) {
            txtError.setVisibility(View.VISIBLE);
        } else {
            txtError.setVisibility(View.GONE);
        }
        //填充数据
        txtId.setText(String.format("ID：%s", order.getUserId()));
        // With a nonzero pick status the button takes the check text and later calls submitCheck.
        // Otherwise it takes the pickup text and calls pickUp first.
        if (pickedUp) {
            txt_order_status.setText(OrderStatusEnum.WAIT_FOR_PICKUP.getStatus());
            txt_order_status.setTextColor(getResources().getColor(R.color.orange_FDA30E));
            btn_check.setText(R.string.check);
        } else {
            txt_order_status.setText(OrderStatusEnum.WAIT_FOR_STOCKUP.getStatus());
            txt_order_status.setTextColor(getResources().getColor(R.color.red_F3223C));
            btn_check.setText(R.string.pickup);
        }
        txt_pay_type.setText(order.getPayType());
        txtPayAmount.setText(String.format("￥%s", order.getOrderAmount()));

        // The refund block appears only for a positive refund status, and the refund amount is
        // read only in that branch.
        if (result.getRefundStatus() > 0) {
            layoutRefund.setVisibility(View.VISIBLE);
            txtRefundAmount.setText(String.format("￥%s", order.getRefundAmount().toString()));
        } else {
            layoutRefund.setVisibility(View.GONE);
        }
        // Re-set on every showOrder call; it reads the order field at click time, so it follows
        // the latest load.
        txtRefundInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheckDetailActivity.this, RefundDetailActivity.class);
                intent.putExtra("orderNo", order.getOrderId());
                startActivity(intent);
            }
        });
        txtPhoneNum.setText(String.format(getStringById(R.string.member_phone_s), order.getUserPhoneNum()));
        txtOrderId.setText(String.format(getStringById(R.string.order_no_s), order.getOrderId()));
        txtOrderDate.setText(DateUtil.format(new Date(order.getOrderDate()), getStringById(R.string.date_format_order_date)));
        txtStoreName.setText(String.format(getStringById(R.string.pick_store_s), order.getStoreName()));
        // The start date-time and the end time are each formatted with their own pattern and
        // joined with nothing between them.
        txtPickTime.setText(String.format("%s%s",
                DateUtil.format(new Date(order.getPickStartTime()), getStringById(R.string.date_format_pick_date)),
                DateUtil.format(new Date(order.getPickEndTime()), getStringById(R.string.date_format_hh_mm))
        ));
        //填充商品
        if (order.getDetailVos() != null && order.getDetailVos().size() > 0) {
            layoutItems.setVisibility(View.VISIBLE);
            //明细
            layoutItems.removeAllViews();
            int count_item = 0;
            for (OrderItem item : order.getDetailVos()) {
                // Sums quantities across lines, e.g. lines of 2 and 3 give a total of 5 for
                // txt_item_qty.
                count_item = count_item + item.getSkuQty();
                View view = LayoutInflater.from(this).inflate(R.layout.check_detail_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                Glide.with(this)
                        .load(item.getSkuImg())
                        .centerCrop()
                        .crossFade()
                        .into(img);
                ((TextView) view.findViewById(R.id.txt_name)).setText(item.getSkuName());
                ((TextView) view.findViewById(R.id.txt_spec)).setText(item.getSpec());

                ((TextView) view.findViewById(R.id.txt_qty)).setText(String.format(getStringById(R.string.qty_d), item.getSkuQty()));
                ((TextView) view.findViewById(R.id.txt_amount)).setText(
                        String.format("￥%s", item.getSkuAmount().stripTrailingZeros().toPlainString()));
                TextView txt_weight = (TextView) view.findViewById(R.id.txt_weight);
                // Weight is shown only when it is non-null and above zero; otherwise the line
                // shows the quantity alone.
                if (item.getWeight() != null && item.getWeight().compareTo(BigDecimal.ZERO) > 0) {
                    txt_weight.setText(String.format(getStringById(R.string.all_qty_weight), item.getSkuQty(),
                            item.getWeight().stripTrailingZeros().toPlainString()));
                } else {
                    txt_weight.setText(String.format(getStringById(R.string.all_qty), item.getSkuQty()));
                }
                //称重信息
                LinearLayout layout_pick_info = (LinearLayout) view.findViewById(R.id.layout_pick_info);
                // A positive pick weight shows the weighing block. A positive DisPrice then
                // colours the weight with the red resource and shows that amount as a refund;
                // otherwise the weight uses the green resource and the refund line is hidden.
                if (item.getPickWeight() != null && item.getPickWeight().compareTo(BigDecimal.ZERO) > 0) {
                    layout_pick_info.setVisibility(View.VISIBLE);
                    TextView txt_pick_weight = (TextView) view.findViewById(R.id.txt_pick_weight);
                    txt_pick_weight.setText(String.format(getStringById(R.string.pick_weight_s),
                            item.getPickWeight().stripTrailingZeros().toPlainString()));
                    TextView txt_refund_amount = (TextView) view.findViewById(R.id.txt_refund_amount);
                    if (item.getDisPrice() != null && item.getDisPrice().compareTo(BigDecimal.ZERO) > 0) {
                        txt_pick_weight.setTextColor(getResources().getColor(R.color.red_F3223C));
                        txt_refund_amount.setVisibility(View.VISIBLE);
                        txt_refund_amount.setText(String.format(getStringById(R.string.refund_amount_s),
                                item.getDisPrice().stripTrailingZeros().toPlainString()));
                    } else {
                        txt_pick_weight.setTextColor(getResources().getColor(R.color.green_00C590));
                        txt_refund_amount.setVisibility(View.GONE);
                    }
                } else {
                    layout_pick_info.setVisibility(View.GONE);
                }
                // Rows are appended in the order the server listed the items.
                layoutItems.addView(view);
            }
            txt_item_qty.setText(String.format(getStringById(R.string.all_qty_2), count_item));
        }
    }

    private void submitCheck() {
        // A false cancel flag stops here with a toast and sends no request.
        if (!order.isCanCancelFlag()) {
            UiUtil.showToast(this, R.string.check_error);
            return;
        }
        // The server takes a list of order ids; here it is a single-element list, sent with the
        // stored store number and the order's user id.
        List<String> orderList = new ArrayList<>();
        orderList.add(order.getOrderId());
        LoadingUtil.showLoading(this, false);
        new CheckUserOrderServer(orderList, PrefUtil.getString("store_num"), order.getUserId(), new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingUtil.dismissLoading();
                // Both success and failure open CheckResultActivity with isSuccess set and either
                // result or msg, then finish this screen.
                Intent intent = new Intent(CheckDetailActivity.this, CheckResultActivity.class);
                intent.putExtra("isSuccess", true);
                intent.putExtra("result", result);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFault(int errCode, String errMsg) {
                LoadingUtil.dismissLoading();
                Intent intent = new Intent(CheckDetailActivity.this, CheckResultActivity.class);
                intent.putExtra("isSuccess", false);
                intent.putExtra("msg", errMsg);
                startActivity(intent);
                finish();
            }
        }).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_detal;
    }

    @OnClick({R.id.btn_check, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // This is the same pickedUp flag that chose the button text in showOrder.
                if (pickedUp) {
                    //直接签收
                    submitCheck();
                } else {
                    //提货后签收
                    pickUp();
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void pickUp() {
        // Pick type 2 goes to PickUpActivity and is awaited with request code 93 in
        // onActivityResult. Any other type completes assembly directly, using the pick-up express
        // type and passing null for the remaining four arguments.
        if (order.getPickType() == 2) {
            Intent intent = new Intent(this, PickUpActivity.class);
            intent.putExtra("orderNo", orderId);
            startActivityForResult(intent, 93);
        } else {
            //其他
            LoadingUtil.showLoading(CheckDetailActivity.this, false);
            new CompleteAssembleServer(orderId,
                    ExpressTypeEnum.PICK_UP.getType(), null, null, null, null, new SimpleResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LoadingUtil.dismissLoading();
                    UiUtil.showToast(CheckDetailActivity.this, R.string.toast_pickup_success);
                    // The reload refreshes pickedUp and the views from the new pick status.
                    loadOrderDetail();
                }

                @Override
                public void onFault(int errCode, String errMsg) {
                    LoadingUtil.dismissLoading();
                    // On failure the screen stays open on the current order, so the button can be
                    // pressed again.
                    UiUtil.showToast(CheckDetailActivity.this, errMsg);
                }
            }).execute();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 93 counts: it is recorded as this activity's own result,
        // and the order is reloaded.
        if (requestCode == 93 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            loadOrderDetail();
        }
    }
}
