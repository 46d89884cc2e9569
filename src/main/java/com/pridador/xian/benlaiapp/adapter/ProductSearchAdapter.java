/*
 * Shows product search results as list rows, each with image, name, ERP code, spec, stock, a
 * foldable list of per-platform price and shelf status, and buttons to put the product on or take
 * it off platforms. bindViewHolder fills a recycled ItemHolder from one Product and sets fresh
 * click handlers that capture that product, so a reused row acts on what it now shows. Folding
 * flips the product's own expand flag and rebinds every row, so that state lives in the data, not
 * the view. The up and down buttons go through showUpDownDialog, which asks for platforms in a
 * ProductUpDialog, sends a ProductUpServer request and reports the outcome.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.dialog.ProductUpDialog;
import com.pridador.xian.benlaiapp.dialog.ProductUpFailDialog;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.http.ProductUpServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.AutofitTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchAdapter extends HeaderFooterAdapter<Product> {

    /**
     * Activity used for Glide, view inflation and resources, and as the owner of the dialogs and
     * the loading indicator.
     */
    private Activity activity;

    public ProductSearchAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final Product product) {
        // Rows whose holder is not an ItemHolder are left untouched.
        if (viewHolder instanceof ItemHolder) {
            // Only the last product row shows the bottom view. With 10 products, only position 9
            // shows it. Every other row hides it again, so a recycled former last row does not
            // keep it.
            if (position == getDataCount() - 1) {
                ((ItemHolder) viewHolder).bottom.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) viewHolder).bottom.setVisibility(View.GONE);
            }

            // Glide shows the placeholder until the image arrives, then crops it to fill the view.
            Glide.with(activity)
                    .load(product.getImageUrl())
                    .placeholder(R.drawable.bg_img)
                    .centerCrop()
                    .crossFade()
                    .into(((ItemHolder) viewHolder).img);

            ((ItemHolder) viewHolder).txt_name.setText(product.getPublishName());
            ((ItemHolder) viewHolder).txt_product_no.setText(String.format("ERP编码：%s", product.getProductNo()));
            ((ItemHolder) viewHolder).txt_spec.setText(String.format("规格：%s", product.getSpec()));
            ((ItemHolder) viewHolder).txt_stock.setText(String.format("库存：%s", product.getStock()));

            // Expanded state is read from the product, so it survives scrolling and holder
            // recycling.
            if (product.isExpand()) {
                ((ItemHolder) viewHolder).list_platform.removeAllViews();
                // Arrow up plus the close label mark the list as foldable.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_up);
                ((ItemHolder) viewHolder).txt_expend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((ItemHolder) viewHolder).txt_expend.setText(R.string.close);
                ((ItemHolder) viewHolder).list_platform.setVisibility(View.VISIBLE);
                // With a null or empty platform list the area is shown but stays empty, because
                // its old child views were just removed.
                if (product.getPlatformList() != null && product.getPlatformList().size() > 0) {
                    // Each row shows two platforms: left and right
                    for (int i = 0; i < product.getPlatformList().size(); i += 2) {
                        // A new row view is inflated on every bind, holding two platforms. For 5
                        // platforms, i takes 0, 2 and 4, giving three rows; the last has only a
                        // left half.
                        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_product_item, null);
                        ImageView img_left = (ImageView) view.findViewById(R.id.img_left);
                        TextView txt_status_left = (TextView) view.findViewById(R.id.txt_status_left);
                        AutofitTextView txt_price_left = (AutofitTextView) view.findViewById(R.id.txt_price_left);

                        ImageView img_right = (ImageView) view.findViewById(R.id.img_right);
                        TextView txt_status_right = (TextView) view.findViewById(R.id.txt_status_right);
                        AutofitTextView txt_price_right = (AutofitTextView) view.findViewById(R.id.txt_price_right);

                        // Platform ids 1 to 5 each pick a logo. Any other id leaves whatever image
                        // the freshly inflated layout starts with.
                        switch (product.getPlatformList().get(i).getPlatformId()) {
                            case 5:
                                img_left.setImageResource(R.drawable.logo_benlaixian);
                                break;
                            case 1:
                                img_left.setImageResource(R.drawable.logo_youzan);
                                break;
                            case 2:
                                img_left.setImageResource(R.drawable.logo_jd);
                                break;
                            case 3:
                                img_left.setImageResource(R.drawable.logo_meituan);
                                break;
                            case 4:
                                img_left.setImageResource(R.drawable.logo_ebai);
                                break;
                        }

                        // Shelf status 0 gets the tabs_product_two label in dark grey. Any other
                        // value gets tabs_product_three in light grey. The price is colored to
                        // match either way.
                        if (product.getPlatformList().get(i).getShelfStatus() == 0) {
                            txt_status_left.setText(R.string.tabs_product_two);
                            txt_status_left.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                            txt_price_left.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                        } else {
                            txt_status_left.setText(R.string.tabs_product_three);
                            txt_status_left.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                            txt_price_left.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                        }

                        // The sale price is formatted with %s, so it appears as its string form
                        // after the yuan sign.
                        txt_price_left.setText(String.format("¥%s", product.getPlatformList().get(i).getSalePrice()));

                        // The right half is filled from the next platform only if one exists;
                        // otherwise all three right views are hidden.
                        if (i + 1 < product.getPlatformList().size()) {
                            img_right.setVisibility(View.VISIBLE);
                            txt_status_right.setVisibility(View.VISIBLE);
                            txt_price_right.setVisibility(View.VISIBLE);
                            // Same logo and status rules as the left half, applied to platform i +
                            // 1.
                            switch (product.getPlatformList().get(i + 1).getPlatformId()) {
                                case 5:
                                    img_right.setImageResource(R.drawable.logo_benlaixian);
                                    break;
                                case 1:
                                    img_right.setImageResource(R.drawable.logo_youzan);
                                    break;
                                case 2:
                                    img_right.setImageResource(R.drawable.logo_jd);
                                    break;
                                case 3:
                                    img_right.setImageResource(R.drawable.logo_meituan);
                                    break;
                                case 4:
                                    img_right.setImageResource(R.drawable.logo_ebai);
                                    break;
                            }

                            if (product.getPlatformList().get(i + 1).getShelfStatus() == 0) {
                                txt_status_right.setText(R.string.tabs_product_two);
                                txt_status_right.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                                txt_price_right.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                            } else {
                                txt_status_right.setText(R.string.tabs_product_three);
                                txt_status_right.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                                txt_price_right.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                            }

                            txt_price_right.setText(String.format("¥%s", product.getPlatformList().get(i + 1).getSalePrice()));
                        } else {
                            img_right.setVisibility(View.GONE);
                            txt_status_right.setVisibility(View.GONE);
                            txt_price_right.setVisibility(View.GONE);
                        }
                        ((ItemHolder) viewHolder).list_platform.addView(view);
                    }
                }
            } else {
                // Collapsing only hides the list. Its child views stay until the next expand
                // removes and rebuilds them.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down);
                ((ItemHolder) viewHolder).txt_expend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((ItemHolder) viewHolder).txt_expend.setText(R.string.open);
                ((ItemHolder) viewHolder).list_platform.setVisibility(View.GONE);
            }

            ((ItemHolder) viewHolder).txt_expend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the product captured at bind time and redraws all rows,
                    // which then take the expanded or collapsed branch above.
                    product.setExpand(!product.isExpand());
                    ProductSearchAdapter.this.notifyDataSetChanged();
                }
            });

            ((ItemHolder) viewHolder).btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The down button passes type 1 and the up button passes type 0, matching the
                    // rule on showUpDownDialog.
                    showUpDownDialog(1, product);
                }
            });

            ((ItemHolder) viewHolder).btn_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUpDownDialog(0, product);
                }
            });
        }
    }

    // type 0 puts the product on the shelf, type 1 takes it off
    private void showUpDownDialog(final int type, final Product product) {
        // The dialog works on a list, so the single product is wrapped in one.
        final List<Product> products = new ArrayList<>();
        products.add(product);

        // title feeds the dialog prompt and every result message. An unknown type yields an empty
        // title.
        final String title;
        switch (type) {
            case 0:
                title = "上架";
                break;
            case 1:
                title = "下架";
                break;
            default:
                title = "";
                break;
        }

        // Nothing is sent until the user confirms. The request then uses the products and
        // platforms the dialog hands back, not the list built above.
        ProductUpDialog dialog = new ProductUpDialog(activity, "请选择" + title + "平台", products, new ProductUpDialog.ProductUpListener() {
            @Override
            public void onConfirm(List<Product> selectedProducts, List<Integer> selectedPlatforms) {
                // Loading is shown before the request and dismissed first in both callbacks.
                LoadingUtil.showLoading(activity, false);
                new ProductUpServer(type, selectedProducts, selectedPlatforms, new SimpleResultCallback<PageResult<Product>>() {
                    @Override
                    public void onSuccess(PageResult<Product> result) {
                        LoadingUtil.dismissLoading();
                        // A pageSize of 0 counts as full success. Otherwise, a non-empty items
                        // list gives the partial-failure message, and a null or empty one gives
                        // the full-failure message.
                        if (result.pageSize == 0) {
                            UiUtil.showToast(activity, title + "成功", true);
                        } else {
                            if (result.items != null && result.items.size() > 0) {
                                new ProductUpFailDialog(activity, "部分平台" + title + "失败").show();
                            } else {
                                new ProductUpFailDialog(activity, title + "失败").show();
                            }
                        }
                    }

                    @Override
                    public void onFault(int errorNo, String errorMsg) {
                        LoadingUtil.dismissLoading();
                        // Any fault is reported as full failure; errorNo and errorMsg are not
                        // shown to the user.
                        new ProductUpFailDialog(activity, title + "失败").show();
                    }
                }).execute();
            }
        });
        dialog.show();
    }

    /**
     * Every row uses the same layout, whatever its position.
     */
    @Override
    protected int getLayoutId(int position) {
        return R.layout.list_item_product_search;
    }

    /**
     * The fields are filled by ProductSearchAdapter$ItemHolder_ViewBinding from the ids in their
     * annotations. ButterKnife needs them non-private so that class can assign them.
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

        @BindView(R.id.txt_stock)
        TextView txt_stock;

        @BindView(R.id.txt_expend)
        TextView txt_expend;

        @BindView(R.id.list_platform)
        LinearLayout list_platform;

        @BindView(R.id.btn_up)
        Button btn_up;

        @BindView(R.id.btn_down)
        Button btn_down;

        /**
         * bottom is shown only on the last product row.
         */
        @BindView(R.id.bottom)
        View bottom;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
