/*
 * Shows orders awaiting check in a RecyclerView list and handles each row's actions.
 * bindViewHolder fills an ItemHolder from one OrderForCheck and wires the row, title, checkbox,
 * refund area and pick-up button. The checkbox writes straight back into the order's select flag,
 * so callers read selections from the data list. Tapping pick-up either opens PickUpActivity for a
 * result or calls pickUpOrder, which submits completion to the server and reports success through
 * PickupCompleteListener. The Activity given to the constructor is used for Glide, toasts, the
 * loading indicator and starting screens.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.OrderForCheck;
import com.pridador.xian.benlaiapp.enty.enums.ExpressTypeEnum;
import com.pridador.xian.benlaiapp.enty.enums.OrderStatusEnum;
import com.pridador.xian.benlaiapp.http.CompleteAssembleServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpActivity;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.ResourceUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

public class CheckListAdapter extends HeaderFooterAdapter<OrderForCheck> {

    /**
     * Told after a pick-up submitted by this adapter succeeds. It may be null, which is checked
     * before the call.
     */
    private PickupCompleteListener listener;
    /**
     * Same object as the context passed to the superclass, kept as an Activity so
     * startActivityForResult is available.
     */
    private Activity activity;

    public CheckListAdapter(Activity context, PickupCompleteListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int type) {
        return new ItemHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_check;
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final OrderForCheck order) {
        // Holders of any other class are left untouched.
        if (viewHolder instanceof ItemHolder) {
            final ItemHolder holder = ((ItemHolder) viewHolder);
            // The item click reports the position captured at this bind, and it stays that value
            // until the row is bound again.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(order, position);
                    }
                }
            });
            // Tapping the title toggles the checkbox like a direct tap would, which also runs its
            // change listener. A hidden checkbox is left alone.
            holder.layout_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ck_box.getVisibility() == View.VISIBLE) {
                        holder.ck_box.performClick();
                    }
                }
            });
            // 复用的视图可能还带着上一条订单的监听,先清除
            holder.ck_box.setOnCheckedChangeListener(null);
            // 能否退单
            if (order.isCanCancelFlag()) {
                holder.ck_box.setVisibility(View.VISIBLE);
                holder.txt_error.setVisibility(View.GONE);
                // setChecked runs while no listener is attached, so restoring the saved state
                // writes nothing back. The listener added next keeps order.isSelect in step with
                // later taps.
                holder.ck_box.setChecked(order.isSelect());
                holder.ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        order.setSelect(isChecked);
                    }
                });
            } else {
                // INVISIBLE keeps the checkbox's space in the row, unlike GONE, and txt_error is
                // shown instead.
                holder.ck_box.setVisibility(View.INVISIBLE);
                holder.txt_error.setVisibility(View.VISIBLE);
            }
            holder.txt_userId.setText(String.format("ID：%s", order.getUserId()));
            holder.txt_store_name.setText(order.getStoreName());
            // new Date reads getOrderDate as epoch milliseconds, and the result is formatted with
            // the pattern in date_format_normal.
            holder.txt_order_date.setText(DateUtil.format(new Date(order.getOrderDate()), ResourceUtil.getString(R.string.date_format_normal)));
            // item_all_qty_s is used as a format string whose slot receives the item quantity.
            holder.txt_item_qty.setText(String.format(ResourceUtil.getString(R.string.item_all_qty_s), order.getItemQty()));
            holder.txt_order_amount.setText(String.format("￥%s", order.getOrderAmount()));
            if (order.getItemImgs() != null && order.getItemImgs().size() > 0) {
                List<String> imgList = order.getItemImgs();
                // List.remove(Object) drops only the first null entry. For example, [a, null, b]
                // becomes [a, b], which fills img1 with a and img2 with b and hides img3. All size
                // checks below use the list after this removal.
                imgList.remove(null);
                if (imgList.size() > 0) {
                    holder.layout_img.setVisibility(View.VISIBLE);
                    holder.img1.setVisibility(View.VISIBLE);
                    String url = imgList.get(0);
                    Glide.with(activity).load(url).centerCrop().crossFade().into(holder.img1);
                } else {
                    // Here the list held only a null, so the whole strip is hidden; the later size
                    // checks also hide img2 and img3.
                    holder.layout_img.setVisibility(View.GONE);
                    holder.img1.setVisibility(View.GONE);
                }

                if (imgList.size() > 1) {
                    holder.img2.setVisibility(View.VISIBLE);
                    String url = imgList.get(1);
                    Glide.with(activity).load(url).centerCrop().crossFade().into(holder.img2);
                } else {
                    holder.img2.setVisibility(View.GONE);
                }

                if (imgList.size() > 2) {
                    holder.img3.setVisibility(View.VISIBLE);
                    String url = imgList.get(2);
                    Glide.with(activity).load(url).centerCrop().crossFade().into(holder.img3);
                } else {
                    holder.img3.setVisibility(View.GONE);
                }
            } else {
                // With a null or empty list only the container is hidden. The child slots keep
                // whatever visibility an earlier bind gave them, but they are not shown because
                // their parent is gone.
                holder.layout_img.setVisibility(View.GONE);
            }

            // 是否有退款
            if (order.getRefundStatus() > 0) {
                // Any positive refund status shows the refund entry; zero or a negative value
                // hides it.
                holder.layout_refund.setVisibility(View.VISIBLE);
            } else {
                holder.layout_refund.setVisibility(View.GONE);
            }
            // The listener is attached in both cases but can only be tapped while layout_refund is
            // visible. It opens RefundDetailActivity with the order id under "orderNo".
            holder.layout_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, RefundDetailActivity.class);
                    intent.putExtra("orderNo", order.getOrderId());
                    activity.startActivity(intent);
                }
            });
            // 是否待备货
            if (order.getPickStatus() == 0) {
                // This step must stay after the cancel-flag branch. For pick status 0 it hides the
                // checkbox even when the order can be cancelled, and the title tap then does
                // nothing because it checks visibility. Any other status keeps the checkbox as set
                // above.
                holder.txt_tip.setBackgroundResource(R.drawable.order_tip_red);
                holder.txt_tip.setText(OrderStatusEnum.WAIT_FOR_STOCKUP.getStatus());
                holder.btn_pick_up.setVisibility(View.VISIBLE);
                holder.ck_box.setVisibility(View.INVISIBLE);
            } else {
                holder.txt_tip.setBackgroundResource(R.drawable.order_tip_yellow);
                holder.txt_tip.setText(OrderStatusEnum.WAIT_FOR_PICKUP.getStatus());
                holder.btn_pick_up.setVisibility(View.GONE);
            }
            // 提货完成
            holder.btn_pick_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pick type 2 opens PickUpActivity with request code 93, so its outcome
                    // arrives in the hosting Activity's onActivityResult, not here. Any other pick
                    // type completes at once with the pick-up express type and no logistics id,
                    // shipper name or express number.
                    if (order.getPickType() == 2) {
                        Intent intent = new Intent(activity, PickUpActivity.class);
                        intent.putExtra("orderNo", order.getOrderId());
                        activity.startActivityForResult(intent, 93);
                    } else {
                        pickUpOrder(order.getOrderId(), ExpressTypeEnum.PICK_UP.getType(), null, null, null);
                    }
                }
            });
        }
    }


    /**
     * Sends the completion request and handles its result. It shows a loading indicator that both
     * callbacks dismiss, so neither path leaves it on screen. The nullable arguments are passed
     * through unchanged, followed by a null.
     */
    private void pickUpOrder(String orderId, int expressType, Integer logisticsId, String shipperName, String expressNo) {
        LoadingUtil.showLoading(activity, false);
        // 提交快递方式和快递单号
        new CompleteAssembleServer(orderId, expressType, logisticsId, shipperName, expressNo, null,
                new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // 拣货完成
                        LoadingUtil.dismissLoading();
                        UiUtil.showToast(activity, R.string.toast_pickup_complete);
                        // The adapter changes neither the order nor the row itself; reacting to
                        // the completed pick-up is left to the listener.
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onFault(int errorCode, String message) {
                        LoadingUtil.dismissLoading();
                        // On failure the server's message is shown as given and the row stays as
                        // it was.
                        UiUtil.showToast(activity, message);
                    }
                }).execute();
    }

    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.layout_title)
        LinearLayout layout_title;
        @BindView(R.id.txt_userId)
        TextView txt_userId;
        @BindView(R.id.txt_store_name)
        TextView txt_store_name;
        @BindView(R.id.txt_order_date)
        TextView txt_order_date;
        @BindView(R.id.txt_item_qty)
        TextView txt_item_qty;
        @BindView(R.id.txt_order_amount)
        TextView txt_order_amount;
        @BindView(R.id.txt_error)
        TextView txt_error;
        @BindView(R.id.layout_img)
        LinearLayout layout_img;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.ck_box)
        CheckBox ck_box;
        @BindView(R.id.layout_refund)
        LinearLayout layout_refund;
        @BindView(R.id.txt_tip)
        TextView txt_tip;
        @BindView(R.id.btn_pick_up)
        Button btn_pick_up;

        ItemHolder(View view) {
            super(view);
        }
    }

    /**
     * Called after pickUpOrder succeeds. It carries no order id, so the receiver cannot tell which
     * order finished.
     */
    public interface PickupCompleteListener {
        void onComplete();
    }
}
