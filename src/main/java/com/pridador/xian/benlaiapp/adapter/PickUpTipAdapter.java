/*
 * Lists weighed goods with how much weight each one is short of its total, framed by a header view
 * and a footer view. Each PickUpInfo row shows its goods name and the result of totalWeight minus
 * pickWeight.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.math.BigDecimal;

public class PickUpTipAdapter extends HeaderFooterAdapter<PickUpInfo> {
    private Activity activity;

    public PickUpTipAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        //添加头部和底部
        addFooter(UiUtil.getLayoutView(activity, R.layout.list_item_pick_up_tip_header));
        addHeader(UiUtil.getLayoutView(activity, R.layout.list_item_pick_up_tip_header));
    }

    @Override
    protected BaseViewHolder createViewHolder(View v, int viewType) {
        return new PickUpTipAdapter.ItemHolder(v);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final int position, final PickUpInfo goods) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            //名称
            itemHolder.txt_name.setText(goods.getGoodsName());
            //少称的重量
            BigDecimal value=goods.getTotalWeight().subtract(goods.getPickWeight());
            itemHolder.txt_value.setText(String.format("少%skg", value.stripTrailingZeros().toPlainString()));

        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_pick_up_tip;
    }

    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_value)
        TextView txt_value;

        ItemHolder(View v) {
            super(v);
        }
    }

}
