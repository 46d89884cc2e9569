/*
 * Binds refund line items into rows of a list that starts with a header view supplied by the
 * caller. Rows form groups: an item flagged first shows the group header with the refund time and
 * total, and an item flagged last shows the operator and reason footer. Every item shows its goods
 * image, name, amount, SKU and quantity. HeaderFooterAdapter calls getLayoutId and
 * createViewHolder to build rows and bindViewHolder to fill them, and all item rows share one
 * layout.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.RefundInfoItemItem;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.bumptech.glide.Glide;

import java.util.Date;

/**
 * 售后详情适配器
 */
public class RefundDetailAdapter extends HeaderFooterAdapter<RefundInfoItemItem> {
    /**
     * Used as the Glide context when loading goods images.
     */
    private Activity activity;

    public RefundDetailAdapter(Activity activity, View headerView) {
        super(activity);
        // The header is registered at construction, before any row is bound.
        addHeader(headerView);
        this.activity = activity;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, RefundInfoItemItem item) {

        // Only item rows are filled; any other holder passed in is left untouched.
        if (viewHolder instanceof ItemHolder) {

            // Visibility is set in both branches because holders are reused; without the else, a
            // recycled row would keep an old header on a later non-first item. The time is a
            // millisecond timestamp wrapped in a Date. A total of 25.5 shows as "退款¥25.5".
            if (item.isFirst()) {
                ((ItemHolder) viewHolder).layout_item_header.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_time.setText(DateUtil.format(new Date(item.getReundTime()), "yyyy-MM-dd HH:mm"));
                ((ItemHolder) viewHolder).txt_amount_all.setText(String.format("退款¥%s", item.getRefundAllAmount().toString()));
            } else {
                ((ItemHolder) viewHolder).layout_item_header.setVisibility(View.GONE);
            }

            // On the last item of a group the footer replaces the divider, so the group ends
            // without a line. Every other item shows the divider and hides the footer.
            if (item.isLast()) {
                ((ItemHolder) viewHolder).view_item_footer.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).line.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).txt_user_name.setText(String.format("操作人: %s", item.getOperatorUserName()));
                ((ItemHolder) viewHolder).txt_reason.setText(String.format("退款原因: %s", item.getRefundMsg()));
            } else {
                ((ItemHolder) viewHolder).view_item_footer.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).line.setVisibility(View.VISIBLE);
            }

            // The placeholder drawable shows while the image loads. centerCrop scales the image to
            // fill the ImageView.
            Glide.with(activity).load(item.getGoodsImg())
                    .placeholder(R.drawable.bg_img).centerCrop().crossFade().into(((ItemHolder) viewHolder).img);
            ((ItemHolder) viewHolder).txt_name.setText(item.getGoodsName());
            ((ItemHolder) viewHolder).txt_price.setText(String.format("退款¥%s", item.getRefundAmount().toString()));
            ((ItemHolder) viewHolder).txt_code.setText(item.getSkuNo());
            ((ItemHolder) viewHolder).txt_num.setText(String.format("退款数量x%s", item.getRefundQuantity().toString()));
        }

    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_refund_detail;
    }

    static class ItemHolder extends BaseViewHolder {

        @BindView(R.id.layout_item_header)
        LinearLayout layout_item_header;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.view_item_footer)
        LinearLayout view_item_footer;
        @BindView(R.id.txt_time)
        TextView txt_time;
        @BindView(R.id.txt_amount_all)
        TextView txt_amount_all;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_price)
        TextView txt_price;
        @BindView(R.id.txt_code)
        TextView txt_code;
        @BindView(R.id.txt_num)
        TextView txt_num;
        @BindView(R.id.txt_user_name)
        TextView txt_user_name;
        @BindView(R.id.txt_reason)
        TextView txt_reason;

        ItemHolder(View root) {
            super(root);
        }
    }
}
