/*
 * Shows product search results as a list in which each row carries an image, name, code, spec and
 * price, plus up and down buttons that change the product's status on the server. bindViewHolder
 * fills a row from its MyProduct and wires the buttons to updateProductStatus. That method sends
 * the product's presale id with the new status through MyProductUpServer. A successful reply
 * writes the status into the same MyProduct object and refreshes the whole list, so the next bind
 * swaps which button is shown; a failed reply leaves the item untouched.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.MyProduct;
import com.pridador.xian.benlaiapp.http.MyProductUpServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyProductSearchAdapter extends HeaderFooterAdapter<MyProduct> {

    /**
     * Used for Glide, the loading dialog and toasts; the callbacks in updateProductStatus still
     * use it after the request returns.
     */
    private Activity activity;

    protected MyProductSearchAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_my_product_search;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final MyProduct item) {
        if (viewHolder instanceof ItemHolder) {
            // Only the last data row shows the bottom view, so with 5 items only position 4 does.
            // Both branches set visibility because holders are reused between rows.
            if (position == getDataCount() - 1) {
                ((ItemHolder) viewHolder).bottom.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) viewHolder).bottom.setVisibility(View.GONE);
            }
            Glide.with(activity)
                    .load(item.getImgUrl())
                    .placeholder(R.drawable.bg_img)
                    .centerCrop()
                    .crossFade()
                    .into(((ItemHolder) viewHolder).img);

            ((ItemHolder) viewHolder).txt_name.setText(item.getProductName());
            ((ItemHolder) viewHolder).txt_product_no.setText(String.format("ERP编码：%s", item.getProductNo()));
            ((ItemHolder) viewHolder).txt_spec.setText(String.format("规格：%s", item.getSpec()));
            ((ItemHolder) viewHolder).txt_price.setText(String.format("¥%s", item.getPrice()));
            ((ItemHolder) viewHolder).btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is created again on every bind so that it captures the item now
                    // shown; a reused holder would otherwise act on the product it showed before.
                    updateProductStatus(1, item);
                }
            });

            ((ItemHolder) viewHolder).btn_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateProductStatus(0, item);
                }
            });

            // Status 1 shows the txt_img marker and only the up button, whose click sends 0. Any
            // other status shows only the down button, whose click sends 1, so each press asks for
            // the opposite state.
            if (item.getStatus() == 1) {
                ((ItemHolder) viewHolder).txt_img.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).btn_up.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).btn_down.setVisibility(View.GONE);
            } else {
                ((ItemHolder) viewHolder).txt_img.setVisibility(View.INVISIBLE);
                ((ItemHolder) viewHolder).btn_up.setVisibility(View.GONE);
                ((ItemHolder) viewHolder).btn_down.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps the one product's presale id in a list, shows the loading indicator and runs the
     * request. Both callbacks dismiss the indicator, and the toast text is picked by the requested
     * status: 0 gives the put-on-shelf messages and 1 the take-off-shelf ones.
     */
    private void updateProductStatus(final int status, final MyProduct product) {
        List<String> list = new ArrayList<>();
        list.add(product.getPresaleId());
        LoadingUtil.showLoading(activity, false);
        new MyProductUpServer(list, status, new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(activity, status == 0 ? "上架成功" : "下架成功", false);
                // The local item changes only after success, and notifyDataSetChanged rebinds
                // every row so this row's buttons and marker follow the new status.
                product.setStatus(status);
                MyProductSearchAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFault(int code, final String msg) {
                LoadingUtil.dismissLoading();
                UiUtil.showToast(activity, status == 0 ? "上架失败" : "下架失败", false);
            }
        }).execute();
    }

    /**
     * Holds one row's views; the matching ViewBinding class fills the fields from the annotated
     * ids, not this constructor.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_product_no)
        TextView txt_product_no;
        @BindView(R.id.txt_spec)
        TextView txt_spec;
        @BindView(R.id.btn_up)
        Button btn_up;
        @BindView(R.id.btn_down)
        Button btn_down;
        @BindView(R.id.bottom)
        View bottom;
        @BindView(R.id.txt_img)
        TextView txt_img;
        @BindView(R.id.txt_price)
        TextView txt_price;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
