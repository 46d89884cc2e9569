/*
 * Shows one picking row per PickUpGoods and lets the user record or clear the weighed amount for
 * goods sold by weight. bindViewHolder fills the row from the goods item. For goods sold by weight
 * it also reads the stored weighing for this storeKey and goods key from PickUpDao, which decides
 * which weighing and refund views appear and in which colour. The input and clear buttons write to
 * PickUpDao and then call notifyDataSetChanged. Every row is then bound again and re-reads the
 * stored state, because the adapter keeps no weighing state of its own.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.dialog.CommonInputDialog;
import com.pridador.xian.benlaiapp.dialog.CommonNumInputDialog;
import com.pridador.xian.benlaiapp.enty.PickUpGoods;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;
import com.pridador.xian.benlaiapp.pickupdb.PickUpDao;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;

public class PickUpAdapter extends HeaderFooterAdapter<PickUpGoods> {
    /**
     * Passed as the first key to every PickUpDao lookup and write, pairing a weighing record with
     * the goods in this list.
     */
    private String storeKey;
    /**
     * Used as the Glide context, for colour resources and as the input dialog's context.
     */
    private Activity activity;

    public PickUpAdapter(Activity activity, String storeKey) {
        super(activity);
        this.activity = activity;
        this.storeKey = storeKey;
    }

    @Override
    protected BaseViewHolder createViewHolder(View v, int viewType) {
        return new PickUpAdapter.ItemHolder(v);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final int position, final PickUpGoods goods) {
        // Only ItemHolder rows carry goods data, so other holder types are skipped.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            //erp
            itemHolder.txt_erp_code.setText(String.format("ERP条码:%s", goods.getErpNo()));
            //name
            itemHolder.txt_name.setText(goods.getGoodsName());
            //价格与活动
            if (!TextUtils.isEmpty(goods.getActivityName())) {
                // Visibility is set in both branches because holders are recycled. Setting it on
                // one side only would leave an earlier row's state showing.
                itemHolder.txt_activity.setVisibility(View.VISIBLE);
                itemHolder.txt_activity.setText(String.format("(%s)", goods.getActivityName()));
            } else {
                itemHolder.txt_activity.setVisibility(View.GONE);
            }
            itemHolder.txt_price.setText(String.format("¥%s", goods.getAfterDiscAmount().toString()));
            //sku
            itemHolder.txt_sku.setText(String.format("SKU:%s", goods.getGoodsNo()));
            //规格
            itemHolder.txt_spec.setText(String.format("规格:%s", goods.getGoodsSpec()));
            //图片
            Glide.with(activity)
                    .load(goods.getGoodsImg())
                    .placeholder(R.drawable.bg_img)
                    .centerCrop()
                    .crossFade()
                    .into(itemHolder.img);

            //总数量与实称
            if (goods.getDoPick() == 1) {//需要称重
                // doPick 1 marks goods sold by weight. Quantity 3 with totalWeight 1.5 shows
                // "总3份/1.5kg", and the weight input button appears.
                itemHolder.txt_qty.setText(String.format("总%d份/%skg", goods.getQuantity(), goods.getTotalWeight().toString()));
                //输入按钮
                itemHolder.img_input.setVisibility(View.VISIBLE);
                //查询此商品的称重状况
                PickUpInfo pickUpInfo = PickUpDao.findByOrderAndGoods(storeKey, goods.getGoodsKey());
                // A missing record, or a weight of zero or less, counts as not yet weighed. The
                // weighed-amount block and the picked marker then stay hidden.
                if (pickUpInfo == null || pickUpInfo.getPickWeight().compareTo(BigDecimal.ZERO) <= 0) {//未称重
                    itemHolder.layout_pickup.setVisibility(View.GONE);
                    itemHolder.img_pickup.setVisibility(View.GONE);

                } else {//已称重
                    //实称与差额退
                    itemHolder.layout_pickup.setVisibility(View.VISIBLE);
                    itemHolder.img_pickup.setVisibility(View.VISIBLE);
                    // With doRefund 1 the colour follows the stored refund. A positive refund
                    // amount turns the weight red and shows the refund line; otherwise the weight
                    // is green and the line is hidden.
                    if (goods.getDoRefund() == 1) {//是否已开启差额退
                        if (pickUpInfo.getRefundAmount().compareTo(BigDecimal.ZERO) > 0) {//有差额
                            itemHolder.txt_refund_amount.setVisibility(View.VISIBLE);
                            itemHolder.txt_pick_qty.setTextColor(activity.getResources().getColor(R.color.red_F3223C));
                        } else {//无差额
                            itemHolder.txt_refund_amount.setVisibility(View.GONE);
                            itemHolder.txt_pick_qty.setTextColor(activity.getResources().getColor(R.color.green_00C590));
                        }
                        // stripTrailingZeros then toPlainString prints 1.500 as "1.5". It prints
                        // 100, which strips to 1E+2, as "100" instead of scientific notation.
                        itemHolder.txt_pick_qty.setText(String.format("实称%skg", pickUpInfo.getPickWeight().stripTrailingZeros().toPlainString()));
                        itemHolder.txt_refund_amount.setText(String.format("返¥%s", pickUpInfo.getRefundAmount().stripTrailingZeros().toPlainString()));

                    } else {//未开启差额退
                        // Without refund enabled, red means less was weighed than the total
                        // weight, for example pick 0.8 against a total of 1.0. In that case the
                        // refund line shows a fixed text instead of an amount.
                        if (pickUpInfo.getPickWeight().compareTo(pickUpInfo.getTotalWeight()) < 0) {//少称
                            itemHolder.txt_refund_amount.setVisibility(View.VISIBLE);
                            itemHolder.txt_pick_qty.setTextColor(activity.getResources().getColor(R.color.red_F3223C));
                        } else {
                            itemHolder.txt_refund_amount.setVisibility(View.GONE);
                            itemHolder.txt_pick_qty.setTextColor(activity.getResources().getColor(R.color.green_00C590));
                        }
                        itemHolder.txt_pick_qty.setText(String.format("实称%skg", pickUpInfo.getPickWeight().stripTrailingZeros().toPlainString()));
                        itemHolder.txt_refund_amount.setText("未开启差额退");
                    }
                }

            } else {//不需要称重
                // Goods not sold by weight need no input. The weighing block and the input button
                // hide, and in this branch the picked marker is always shown.
                itemHolder.layout_pickup.setVisibility(View.GONE);
                itemHolder.img_input.setVisibility(View.GONE);
                itemHolder.img_pickup.setVisibility(View.VISIBLE);
                itemHolder.txt_qty.setText(String.format("总%d份", goods.getQuantity()));
            }


            //点击输入按钮
            itemHolder.img_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonNumInputDialog(activity, "输入商品重量KG", "确定", "取消", new CommonInputDialog.InputConfirmListener() {
                        @Override
                        public void onConfirm(String content) {
                            // The typed text is parsed as a BigDecimal and handed to PickUpDao
                            // with the store and goods keys. notifyDataSetChanged then rebinds all
                            // rows, so this row re-reads the record.
                            PickUpDao.addPickWeight(storeKey, goods.getGoodsKey(), new BigDecimal(content));
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                }
            });
            //点击清除按钮
            itemHolder.img_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets this goods' stored weighing. The full rebind that follows shows
                    // whatever state PickUpDao now holds.
                    PickUpDao.resetPick(storeKey, goods.getGoodsKey());
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        // viewType is ignored, so every row this adapter creates uses the same layout.
        return R.layout.list_item_pick_up;
    }

    /**
     * The matching ViewBinding class fills these fields from the ids in the annotations.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.txt_erp_code)
        TextView txt_erp_code;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_activity)
        TextView txt_activity;
        @BindView(R.id.txt_price)
        TextView txt_price;
        @BindView(R.id.txt_sku)
        TextView txt_sku;
        @BindView(R.id.txt_spec)
        TextView txt_spec;
        @BindView(R.id.txt_qty)
        TextView txt_qty;
        @BindView(R.id.txt_pick_qty)
        TextView txt_pick_qty;
        @BindView(R.id.txt_refund_amount)
        TextView txt_refund_amount;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.img_pickup)
        ImageView img_pickup;
        @BindView(R.id.img_clear)
        ImageView img_clear;
        @BindView(R.id.img_input)
        ImageView img_input;
        @BindView(R.id.layout_pickup)
        LinearLayout layout_pickup;

        ItemHolder(View v) {
            super(v);
        }
    }

}
