/*
 * Shows a selectable product list in which each row can expand into a grid of per-platform
 * listings and can put the product on or take it off the shelf. Tapping a row flips the product's
 * checked flag and tells the registered OnCheckChangedListener. Tapping the expand text flips the
 * product's expand flag and redraws the list. The shelf buttons shown depend on the shelfState
 * passed to the constructor; each opens ProductUpDialog for one product, sends the chosen
 * platforms to ProductUpServer, and reports the outcome in a toast or ProductUpFailDialog.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.dialog.ProductUpDialog;
import com.pridador.xian.benlaiapp.dialog.ProductUpFailDialog;
import com.pridador.xian.benlaiapp.enty.Platform;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.enty.enums.PlatformEnum;
import com.pridador.xian.benlaiapp.http.ProductUpServer;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.pridador.xian.benlaiapp.view.AutofitTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends HeaderFooterAdapter<Product> {

    private ProductCategory category;
    private int total = 0;
    /**
     * Fixed at construction. bindViewHolder reads -1 as both shelf buttons, 0 as only btn_down and
     * 1 as only btn_up.
     */
    private int shelfState;
    private Activity activity;

    public ProductListAdapter(Activity context, int shelfState) {
        super(context);
        activity = context;
        this.shelfState = shelfState;
    }

    /**
     * Carries no arguments, so a listener has to read the products' isChecked flags to learn the
     * new selection.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    private OnCheckChangedListener listener;

    /**
     * Only one listener is kept: a later call replaces it, and null turns notifications off.
     */
    public void setItemClickListener(OnCheckChangedListener l) {
        listener = l;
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
    protected void bindViewHolder(final RecyclerView.ViewHolder viewHolder, int position, final Product item) {
        if (viewHolder instanceof ItemHolder) {
            // Only position 0 shows the "name(total)" header, and only once a category is set.
            // Other rows hide txt_total with GONE, so a recycled holder does not keep a stale
            // header.
            if (position == 0 && category != null) {
                ((ItemHolder) viewHolder).txt_total.setVisibility(View.VISIBLE);
                ((ItemHolder) viewHolder).txt_total.setText(String.format("%s(%s)", category.getCategoryName(), total));
            } else {
                ((ItemHolder) viewHolder).txt_total.setVisibility(View.GONE);
            }
            ((ItemHolder) viewHolder).ck_box.setChecked(item.isChecked());
            ((ItemHolder) viewHolder).layout_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the product first and the checkbox is then set from
                    // it. This keeps model and checkbox equal without a full rebind, and the
                    // checked state lives on the Product, so it survives recycling.
                    item.setChecked(!item.isChecked());
                    ((ItemHolder) viewHolder).ck_box.setChecked(item.isChecked());
                    if (listener != null) {
                        listener.onCheckChanged();
                    }
                }
            });
            Glide.with(activity).load(item.getImageUrl()).placeholder(
                    R.drawable.bg_img).centerCrop().crossFade().into(((ItemHolder) viewHolder).img);
            ((ItemHolder) viewHolder).txt_name.setText(item.getPublishName());
            ((ItemHolder) viewHolder).txt_product_no.setText(String.format("SKU编码：%s", item.getProductNo()));
            ((ItemHolder) viewHolder).txt_spec.setText(String.format("规格：%s", item.getSpec()));
            // Expanded rows rebuild the whole platform grid from getPlatformList on every bind;
            // collapsed rows only hide the container.
            if (item.isExpand()) {
                ((ItemHolder) viewHolder).list_platform.removeAllViews();
                Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_up);
                ((ItemHolder) viewHolder).txt_expend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((ItemHolder) viewHolder).txt_expend.setText(R.string.close);
                ((ItemHolder) viewHolder).list_platform.setVisibility(View.VISIBLE);
                if (item.getPlatformList() != null && item.getPlatformList().size() > 0) {
                    // each row shows two platforms, left and right
                    for (int i = 0; i < item.getPlatformList().size(); i += 2) {
                        // Stepping by two builds one row per pair: 5 platforms give rows at i = 0,
                        // 2 and 4, and the last row has only a left cell. Each row is inflated
                        // fresh with a null parent, so it starts from the layout's default images
                        // and visibility and is attached only by the addView at the end of the
                        // loop.
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        View view = inflater.inflate(R.layout.list_item_product_item, null);
                        ImageView img_left = view.findViewById(R.id.img_left);
                        TextView txt_status_left = view.findViewById(R.id.txt_status_left);
                        AutofitTextView txt_price_left = view.findViewById(R.id.txt_price_left);
                        ImageView img_right = view.findViewById(R.id.img_right);
                        TextView txt_status_right = view.findViewById(R.id.txt_status_right);
                        AutofitTextView txt_price_right = view.findViewById(R.id.txt_price_right);
                        // The left cell maps the platform id through PlatformEnum.get. An enum
                        // value with no case here keeps the logo from the layout.
                        switch (PlatformEnum.get(item.getPlatformList().get(i).getPlatformId())) {
                            case YOUZAN:
                                img_left.setImageResource(R.drawable.logo_youzan);
                                break;
                            case JINGDONG:
                                img_left.setImageResource(R.drawable.logo_jd);
                                break;
                            case MEITUAN:
                                img_left.setImageResource(R.drawable.logo_meituan);
                                break;
                            case EBAI:
                                img_left.setImageResource(R.drawable.logo_ebai);
                                break;
                            case FRESHMALL:
                                img_left.setImageResource(R.drawable.logo_benlaixian);
                                break;
                        }
                        // Shelf status 0 shows the tabs_product_two label in dark text. Any other
                        // value shows tabs_product_three in gray, and the price is colored to
                        // match either way.
                        if (item.getPlatformList().get(i).getShelfStatus() == 0) {
                            txt_status_left.setText(R.string.tabs_product_two);
                            txt_status_left.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                            txt_price_left.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                        } else {
                            txt_status_left.setText(R.string.tabs_product_three);
                            txt_status_left.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                            txt_price_left.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                        }
                        // The sale price is printed exactly as getSalePrice returns it, with no
                        // rounding or zero stripping.
                        txt_price_left.setText(String.format("¥%s", item.getPlatformList().get(i).getSalePrice()));
                        // True only when the pair has a second platform. With an odd count, the
                        // last row hides all three right-hand views.
                        if (i + 1 < item.getPlatformList().size()) {
                            img_right.setVisibility(View.VISIBLE);
                            txt_status_right.setVisibility(View.VISIBLE);
                            txt_price_right.setVisibility(View.VISIBLE);
                            // The right cell switches on the raw id values 1 to 5 to pick the same
                            // five logos used on the left. Any other id keeps the layout's default
                            // image.
                            switch (item.getPlatformList().get(i + 1).getPlatformId()) {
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
                                case 5:
                                    img_right.setImageResource(R.drawable.logo_benlaixian);
                                    break;
                            }
                            if (item.getPlatformList().get(i + 1).getShelfStatus() == 0) {
                                txt_status_right.setText(R.string.tabs_product_two);
                                txt_status_right.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                                txt_price_right.setTextColor(activity.getResources().getColor(R.color.blank_555555));
                            } else {
                                txt_status_right.setText(R.string.tabs_product_three);
                                txt_status_right.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                                txt_price_right.setTextColor(activity.getResources().getColor(R.color.gray_AAAAAA));
                            }
                            txt_price_right.setText(String.format("¥%s", item.getPlatformList().get(i + 1).getSalePrice()));
                        } else {
                            img_right.setVisibility(View.GONE);
                            txt_status_right.setVisibility(View.GONE);
                            txt_price_right.setVisibility(View.GONE);
                        }
                        ((ItemHolder) viewHolder).list_platform.addView(view);
                    }
                }
            } else {
                // Collapsing only hides list_platform and leaves its old children in place; the
                // next expanded bind clears them.
                Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down);
                ((ItemHolder) viewHolder).txt_expend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                ((ItemHolder) viewHolder).txt_expend.setText(R.string.open);
                ((ItemHolder) viewHolder).list_platform.setVisibility(View.GONE);
            }
            ((ItemHolder) viewHolder).txt_expend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag on the product and calling notifyDataSetChanged rebinds
                    // every row, which is what rebuilds or hides the grid. Because the flag lives
                    // on the product, the expanded state survives scrolling.
                    item.setExpand(!item.isExpand());
                    notifyDataSetChanged();
                }
            });
            // Any other shelfState leaves both buttons with the visibility the layout gives them.
            // shelfState never changes after construction, so every row gets the same buttons.
            switch (shelfState) {
                case -1:
                    ((ItemHolder) viewHolder).btn_down.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).btn_up.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    ((ItemHolder) viewHolder).btn_down.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).btn_up.setVisibility(View.GONE);
                    break;
                case 1:
                    ((ItemHolder) viewHolder).btn_down.setVisibility(View.GONE);
                    ((ItemHolder) viewHolder).btn_up.setVisibility(View.VISIBLE);
                    break;
            }
            ((ItemHolder) viewHolder).btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taking the product off the shelf sends status 1; btn_up below sends status
                    // 0, matching the labels updateShelf picks.
                    updateShelf(1, item);
                }
            });
            ((ItemHolder) viewHolder).btn_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateShelf(0, item);
                }
            });
            // txt_img is shown unless some platform has shelf status 0
            boolean is_show = true;
            // A null or empty platform list leaves is_show true, so txt_img is shown. INVISIBLE
            // rather than GONE keeps its space in the row.
            if (item.getPlatformList() != null && item.getPlatformList().size() > 0) {
                for (Platform p : item.getPlatformList()) {
                    if (p.getShelfStatus() == 0) {
                        is_show = false;
                        break;
                    }
                }
            }
            if (is_show) {
                ((ItemHolder) viewHolder).txt_img.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) viewHolder).txt_img.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Wraps the single product in a list because ProductUpDialog and ProductUpServer take lists.
     * shelfStatus 0 labels the action as putting on the shelf (上架) and 1 as taking off (下架); any
     * other value leaves the label empty.
     */
    private void updateShelf(final int shelfStatus, Product product) {
        List<Product> products = new ArrayList<>();
        products.add(product);
        String label = "";
        switch (shelfStatus) {
            case 0:
                label = "上架";
                break;
            case 1:
                label = "下架";
                break;
        }
        // The anonymous callbacks below can capture only effectively final locals, and label is
        // reassigned in the switch, so they use this copy.
        final String finalLabel = label;
        new ProductUpDialog(activity, "请选择" + label + "平台", products, new ProductUpDialog.ProductUpListener() {
            @Override
            public void onConfirm(List<Product> list, List<Integer> platformList) {
                LoadingUtil.showLoading(activity, false);
                new ProductUpServer(shelfStatus,list, platformList, new SimpleResultCallback<PageResult<Product>>() {
                    @Override
                    public void onSuccess(PageResult<Product> result) {
                        LoadingUtil.dismissLoading();
                        // A pageSize of 0 counts as full success. Otherwise a non-empty items list
                        // is reported as partial failure, and a null or empty one as complete
                        // failure. No branch rebinds the list, so the platform statuses shown stay
                        // as they were.
                        if (result.pageSize == 0) {
                            UiUtil.showToast(activity, finalLabel + "成功", true);
                        } else {
                            if (result.items != null && result.items.size() > 0) {
                                new ProductUpFailDialog(activity, "部分平台"+finalLabel + "失败").show();
                            } else {
                                new ProductUpFailDialog(activity, finalLabel + "失败").show();
                            }
                        }
                    }

                    @Override
                    public void onFault(int error_code, String mesage) {
                        // A failed request dismisses loading and shows the same dialog as a
                        // complete failure reported by the server.
                        LoadingUtil.dismissLoading();
                        new ProductUpFailDialog(activity, finalLabel + "失败").show();
                    }

                }).execute();
            }
        }).show();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_product;
    }

    static class ItemHolder extends BaseViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.txt_name)
        TextView txt_name;

        @BindView(R.id.txt_total)
        TextView txt_total;

        @BindView(R.id.layout_product)
        LinearLayout layout_product;

        @BindView(R.id.ck_box)
        CheckBox ck_box;

        @BindView(R.id.txt_product_no)
        TextView txt_product_no;

        @BindView(R.id.txt_spec)
        TextView txt_spec;

        @BindView(R.id.txt_expend)
        TextView txt_expend;

        @BindView(R.id.list_platform)
        LinearLayout list_platform;

        @BindView(R.id.btn_up)
        Button btn_up;

        @BindView(R.id.btn_down)
        Button btn_down;

        @BindView(R.id.txt_img)
        TextView txt_img;


        ItemHolder(View v) {
            super(v);
        }
    }
}
