/*
 * Lists the items of an order that can be partly refunded, between a header supplied by the caller
 * and a footer inflated from a layout. Each row shows the item's refundable amount and quantity
 * and lets the user pick how much to refund, by a quantity stepper or, in mode 2, by typing an
 * amount. The choice is written straight into the ToRefundItem objects: selectRefundQuantity from
 * the stepper, and selectRefundAmount through RefundAmountWatcher. The selection therefore lives
 * in the items rather than in the adapter.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.ToRefundItem;
import com.pridador.xian.benlaiapp.util.RefundAmountWatcher;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.TextWatcherEditText;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;

public class PartRefundAdapter extends HeaderFooterAdapter<ToRefundItem> {

    private Activity activity;
    private int mode;// 2 shows the amount input, other values show the quantity stepper

    /**
     * The header and footer are added before any data, so they frame the item rows. The footer
     * view is created here and cannot be supplied by the caller.
     */
    public PartRefundAdapter(Activity activity, View headerView, int mode) {
        super(activity);
        addHeader(headerView);
        addFooter(UiUtil.getLayoutView(activity, R.layout.list_item_part_refund_footer));
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_part_refund;
    }

    @Override
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, int position, final ToRefundItem item) {
        if (viewHolder instanceof ItemHolder) {
            Glide.with(activity)
                    .load(item.getGoodsImg())
                    .placeholder(R.drawable.bg_img)
                    .centerCrop()
                    .crossFade()
                    .into(((ItemHolder) viewHolder).img);

            ((ItemHolder) viewHolder).txt_name.setText(item.getGoodsName());
            ((ItemHolder) viewHolder).txt_price.setText(String.format("可退¥%s", item.getRefundAmount().toString()));
            ((ItemHolder) viewHolder).txt_code.setText(item.getSkuNo());
            ((ItemHolder) viewHolder).txt_could_refund.setText(String.format("%s份", item.getRefundQuantity().toString()));

            ((ItemHolder) viewHolder).txt_quantity.setText(item.getSelectRefundQuantity()+"");
            // Both modes set the visibility of all four views explicitly, since holders are reused
            // across rows. The stepper listeners below are still attached in mode 2, but their
            // views are hidden.
            if (mode == 2) {
                ((ItemHolder) viewHolder).txt_sub.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).txt_add.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).txt_quantity.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).etxt_input.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) viewHolder).txt_sub.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_add.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_quantity.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).etxt_input.setVisibility(View.GONE);
            }

            ((ItemHolder) viewHolder).txt_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements but never below 0: 3 becomes 2, 1 becomes 0, and 0 stays 0
                    // because -1 > 0 is false.
                    item.setSelectRefundQuantity(item.getSelectRefundQuantity() - 1 > 0?item.getSelectRefundQuantity() - 1:0);
                    ((ItemHolder) viewHolder).txt_quantity.setText(item.getSelectRefundQuantity()+"");
                }
            });

            ((ItemHolder) viewHolder).txt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tmp = item.getSelectRefundQuantity() + 1;
                    // Caps the pick at getRefundQuantity(), compared as a BigDecimal so fractional
                    // limits work. With a limit of 3, a pick of 3 stays 3 because 4 > 3 is undone;
                    // with a limit of 2.5, the pick stops at 2.
                    if (new BigDecimal(tmp + "").compareTo(item.getRefundQuantity()) > 0) {
                        tmp = tmp - 1;
                    }

                    item.setSelectRefundQuantity(tmp);
                    ((ItemHolder) viewHolder).txt_quantity.setText(item.getSelectRefundQuantity()+"");
                }
            });

            // drop watchers left from a recycled row before setting text and adding a new one
            ((ItemHolder) viewHolder).etxt_input.clearTextChangedListeners();
            // The saved amount is written before the new watcher is added, so this setText cannot
            // feed back into the item. A null amount shows an empty field.
            if (item.getSelectRefundAmount() != null) {
                ((ItemHolder) viewHolder).etxt_input.setText(item.getSelectRefundAmount().toString());
            } else {
                ((ItemHolder) viewHolder).etxt_input.setText("");
            }
            ((ItemHolder) viewHolder).etxt_input.addTextChangedListener(new RefundAmountWatcher(((ItemHolder) viewHolder).etxt_input, item));

            // Hides the divider on the last data row; with 4 items, only position 3 loses it.
            if (position == getDataCount() -1) {
                ((ItemHolder) viewHolder).line.setVisibility(View.GONE);
            } else {
                ((ItemHolder) viewHolder).line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The matching ViewBinding class assigns these fields from the annotated ids.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_price)
        TextView txt_price;
        @BindView(R.id.txt_code)
        TextView txt_code;
        @BindView(R.id.txt_could_refund)
        TextView txt_could_refund;
        @BindView(R.id.etxt_input)
        TextWatcherEditText etxt_input;
        @BindView(R.id.txt_sub)
        TextView txt_sub;
        @BindView(R.id.txt_add)
        TextView txt_add;
        @BindView(R.id.txt_quantity)
        TextView txt_quantity;
        @BindView(R.id.line)
        View line;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
