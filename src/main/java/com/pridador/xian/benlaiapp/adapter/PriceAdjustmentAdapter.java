/*
 * Shows a list of products with image, name, SKU, spec and current price, each with a button that
 * opens PriceAdjustmentDialog to enter a new price. When the dialog reports an adjusted product,
 * the adapter shows a loading indicator and sends the new price through UpdatePriceServer. On
 * success it copies the new price into the product and redraws the list. The category and total
 * set from outside feed only the header text on the first row, and the overrides give
 * HeaderFooterAdapter the holder, the layout and the row contents.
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
import com.pridador.xian.benlaiapp.dialog.PriceAdjustmentDialog;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.http.UpdatePriceServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;

public class PriceAdjustmentAdapter extends HeaderFooterAdapter<Product> {

    /**
     * Category and total are read only while binding, so a change shows on the next bind. With
     * category null, no row shows the header.
     */
    private ProductCategory category;
    private int total = 0;
    private Activity activity;

    public PriceAdjustmentAdapter(Activity context) {
        super(context);
        activity = context;
    }

    public void setCategory(ProductCategory category) {
        this.category = category;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    protected BaseViewHolder createViewHolder(View v, int viewType) {
        return new ItemHolder(v);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final Product item) {
        if (viewHolder instanceof ItemHolder) {
            // Position 0 carries the category header: a category name X with total 12 prints
            // "X(12)". Every other position hides txt_total with GONE, so a recycled holder that
            // last showed row 0 does not keep the header.
            if (position == 0 && category != null) {
                ((ItemHolder) viewHolder).txt_total.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_total.setText(String.format("%s(%s)", category.getCategoryName(), total));
            } else {
                ((ItemHolder) viewHolder).txt_total.setVisibility(View.GONE);
            }
            Glide.with(activity).load(item.getImageUrl()).placeholder(
                    R.drawable.bg_img).centerCrop().crossFade().into(((ItemHolder) viewHolder).img);
            ((ItemHolder) viewHolder).txt_name.setText(item.getPublishName());
            ((ItemHolder) viewHolder).txt_product_no.setText(String.format("SKU编码：%s", item.getProductNo()));
            ((ItemHolder) viewHolder).txt_spec.setText(String.format("规格：%s", item.getSpec()));
            // stripTrailingZeros plus toPlainString drops trailing zeros without switching to
            // exponent notation. 12.50 shows as 12.5, and 10.00, which strips to 1E+1, still
            // prints as 10.
            BigDecimal price = item.getPrice();
            ((ItemHolder) viewHolder).txt_price.setText(String.format("售价：¥%s", price.stripTrailingZeros().toPlainString()));
            ((ItemHolder) viewHolder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is given the bound item. The update request is sent only from its
                    // onPriceAdjusted callback, using the callback's product and its getNewPrice
                    // value.
                    new PriceAdjustmentDialog(activity, item, new PriceAdjustmentDialog.PriceAdjustmentListener() {
                        @Override
                        public void onPriceAdjusted(final Product product) {
                            // Loading is shown before the request and dismissed in both onSuccess
                            // and onFault, so either outcome closes it.
                            LoadingUtil.showLoading(activity, false);
                            new UpdatePriceServer(product.getStorePlatformGoodsId(), product.getNewPrice(), new SimpleResultCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    LoadingUtil.dismissLoading();
                                    UiUtil.showToast(activity, "调价成功");
                                    // The local price is replaced only after the server accepts
                                    // the change. notifyDataSetChanged then rebinds every row,
                                    // which reprints txt_price from the updated value.
                                    product.setPrice(product.getNewPrice());
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFault(int error_code, String mesage) {
                                    LoadingUtil.dismissLoading();
                                    // On failure the product keeps its old price and nothing is
                                    // redrawn.
                                    UiUtil.showToast(activity, "调价失败");
                                }
                            }).execute();
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_price_adjustment;
    }

    static class ItemHolder extends BaseViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.txt_name)
        TextView txt_name;

        @BindView(R.id.txt_total)
        TextView txt_total;

        @BindView(R.id.txt_product_no)
        TextView txt_product_no;

        @BindView(R.id.txt_spec)
        TextView txt_spec;

        @BindView(R.id.txt_price)
        TextView txt_price;

        @BindView(R.id.btn)
        Button btn;

        ItemHolder(View v) {
            super(v);
        }
    }
}
