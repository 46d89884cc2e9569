/*
 * Renders an order's log entries as a vertical timeline. Each row shows a formatted time, a status
 * description and, when present, the user who created the entry. bindViewHolder styles rows by
 * position: the first row gets the green marker, dark text and no top connector, and the last row
 * has its bottom connector hidden, so the lines join only between entries.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.OrderLog;
import com.pridador.xian.benlaiapp.util.DateUtil;

import java.util.Date;

public class OrderLogAdapter extends HeaderFooterAdapter<OrderLog> {

    /**
     * Used only to resolve color resources while binding.
     */
    private Activity activity;

    public OrderLogAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_order_log;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, OrderLog item) {
        if (viewHolder instanceof ItemHolder) {
            // Row 0 is highlighted and every other row is greyed; with 3 entries, positions 1 and
            // 2 get the gray text color and a visible top line. Every property is set in both
            // branches because reused holders keep whatever the previous row left.
            if (position == 0) {
                ((ItemHolder) viewHolder).line_top.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).green_tip.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_time.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                ((ItemHolder) viewHolder).txt_msg.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                ((ItemHolder) viewHolder).txt_name.setTextColor(activity.getResources().getColor(R.color.blank_555555));
            } else {
                ((ItemHolder) viewHolder).line_top.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).green_tip.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).txt_time.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                ((ItemHolder) viewHolder).txt_msg.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                ((ItemHolder) viewHolder).txt_name.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
            }
            // The position is compared against getDataCount(), so with a single entry row 0 has
            // neither a top nor a bottom line. The time below is built by passing getCreateTime()
            // to new Date, so it is read as milliseconds since the epoch.
            if (position == getDataCount() - 1) {
                ((ItemHolder) viewHolder).line_bottom.setVisibility(View.GONE);
            } else {
                ((ItemHolder) viewHolder).line_bottom.setVisibility(View.VISIBLE);
            }
            ((ItemHolder) viewHolder).txt_time.setText(DateUtil.format(new Date(item.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
            ((ItemHolder) viewHolder).txt_msg.setText(item.getLogStatusDesc());
            // A null or empty creator name hides the view rather than leaving a blank line.
            if (TextUtils.isEmpty(item.getCreateSysUserName())) {
                ((ItemHolder) viewHolder).txt_name.setVisibility(View.GONE);
            } else {
                ((ItemHolder) viewHolder).txt_name.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_name.setText(item.getCreateSysUserName());
            }
        }
    }

    /**
     * The matching ViewBinding class assigns these fields from the annotated ids.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.gray_tip)
        View gray_tip;
        @BindView(R.id.green_tip)
        View green_tip;
        @BindView(R.id.line_top)
        View line_top;
        @BindView(R.id.line_bottom)
        View line_bottom;
        @BindView(R.id.txt_time)
        TextView txt_time;
        @BindView(R.id.txt_msg)
        TextView txt_msg;
        @BindView(R.id.txt_name)
        TextView txt_name;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
