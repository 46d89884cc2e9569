/*
 * Lists product categories as a two-level picker: each row shows a category, and the selected row
 * can unfold its subcategories in place. Selection lives in three fields shared by the whole
 * adapter. Every click changes them and calls notifyDataSetChanged, so each row redraws from them
 * in bindViewHolder. Clicks go to the inherited itemClickListener with the chosen subcategory, or
 * the category itself when it has none, plus the row position.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.ProductCategory;

public class ProductTypeAdapter extends HeaderFooterAdapter<ProductCategory> {

    /**
     * Row position of the selected category. It starts at 0, so the first row is selected before
     * any click.
     */
    private int selectedPosition = 0;

    /**
     * Index of the highlighted subcategory, meaningful only within the selected category. It is
     * reset to 0 whenever another category is picked.
     */
    private int selectedChildPosition = 0;

    /**
     * Whether the selected category's subcategories are shown. It starts true, so the first row
     * opens unfolded.
     */
    private boolean expanded = true;

    private Context context;

    public ProductTypeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ItemHolder(itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, final ProductCategory category) {
        if (viewHolder instanceof ItemHolder) {
            ((ItemHolder) viewHolder).txt.setText(category.getCategoryName());
            // Only the row at selectedPosition shows the indicator view. Its look then depends on
            // whether it has subcategories.
            if (selectedPosition == position) {
                ((ItemHolder) viewHolder).view.setVisibility(View.VISIBLE);
                // With subcategories, the row gets a white background, black text and a visible
                // arrow.
                if (category.getCategoryVoList() != null && category.getCategoryVoList().size() > 0) {
                    ((ItemHolder) viewHolder).layout.setBackgroundResource(R.color.white);
                    ((ItemHolder) viewHolder).txt.setTextColor(context.getResources().getColor(R.color.black));
                    ((ItemHolder) viewHolder).img.setVisibility(View.VISIBLE);
                    // Child views are removed and rebuilt on each bind. With 3 subcategories and
                    // selectedChildPosition 1, the second child shows its marker and green text.
                    // The other two hide the marker but keep its space.
                    if (expanded) {
                        ((ItemHolder) viewHolder).layout_child.removeAllViews();
                        for (int i = 0; i < category.getCategoryVoList().size(); i++) {
                            final int childIndex = i;
                            View extView = LayoutInflater.from(context).inflate(R.layout.list_item_product_type_item, null);
                            ImageView img = (ImageView) extView.findViewById(R.id.img);
                            TextView txt = (TextView) extView.findViewById(R.id.txt);
                            txt.setText(category.getCategoryVoList().get(i).getCategoryName());
                            if (selectedChildPosition == i) {
                                img.setVisibility(View.VISIBLE);
                                txt.setTextColor(context.getResources().getColor(R.color.green_00C590));
                            } else {
                                img.setVisibility(View.INVISIBLE);
                                txt.setTextColor(context.getResources().getColor(R.color.blank_555555));
                            }

                            extView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the child that is already highlighted does nothing,
                                    // so the listener is not called again for it.
                                    if (selectedChildPosition != childIndex) {
                                        selectedChildPosition = childIndex;
                                        if (itemClickListener != null) {
                                            // Reports the subcategory together with its parent
                                            // row's position.
                                            itemClickListener.onItemClick(category.getCategoryVoList().get(childIndex), position);
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            ((ItemHolder) viewHolder).layout_child.addView(extView);
                        }
                        ((ItemHolder) viewHolder).layout_child.setVisibility(View.VISIBLE);
                        ((ItemHolder) viewHolder).img.setImageResource(R.drawable.img_back_up);
                    } else {
                        ((ItemHolder) viewHolder).layout_child.setVisibility(View.GONE);
                        ((ItemHolder) viewHolder).img.setImageResource(R.drawable.img_show_down);
                    }
                } else {
                    ((ItemHolder) viewHolder).layout.setBackgroundResource(R.color.gray_F4F4F4);
                    ((ItemHolder) viewHolder).txt.setTextColor(context.getResources().getColor(R.color.green_00C590));
                    ((ItemHolder) viewHolder).img.setVisibility(View.INVISIBLE);
                    ((ItemHolder) viewHolder).layout_child.setVisibility(View.GONE);
                }
            } else {
                ((ItemHolder) viewHolder).view.setVisibility(View.INVISIBLE);
                ((ItemHolder) viewHolder).layout.setBackgroundResource(R.color.white);
                ((ItemHolder) viewHolder).txt.setTextColor(context.getResources().getColor(R.color.blank_555555));
                ((ItemHolder) viewHolder).layout_child.setVisibility(View.GONE);
                // Unselected rows are all folded; only those with subcategories keep the down
                // arrow visible.
                if (category.getCategoryVoList() != null && category.getCategoryVoList().size() > 0) {
                    ((ItemHolder) viewHolder).img.setVisibility(View.VISIBLE);
                } else {
                    ((ItemHolder) viewHolder).img.setVisibility(View.INVISIBLE);
                }
                ((ItemHolder) viewHolder).img.setImageResource(R.drawable.img_show_down);
            }

            // Selecting another category resets the child selection; tapping the selected one toggles its children
            ((ItemHolder) viewHolder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        // Picking a new category resets the child index to 0 and unfolds it. The
                        // listener then receives the first subcategory, the same child that will
                        // be highlighted.
                        selectedChildPosition = 0;
                        expanded = true;

                        if (category.getCategoryVoList() != null && category.getCategoryVoList().size() > 0) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(category.getCategoryVoList().get(0), position);
                            }
                        } else {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(category, position);
                            }
                        }
                    } else {
                        // Re-tapping the selected row toggles folding. For a category without
                        // subcategories this changes nothing visible, because that branch ignores
                        // expanded.
                        expanded = !expanded;
                    }
                    // Rebinds all rows, so the old selection clears and the new one is drawn.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int position) {
        // Same layout for every row.
        return R.layout.list_item_product_type;
    }

    /**
     * Fields are assigned by ProductTypeAdapter$ItemHolder_ViewBinding from the ids in their
     * annotations.
     */
    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.txt)
        TextView txt;

        @BindView(R.id.layout)
        LinearLayout layout;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.layout_child)
        LinearLayout layout_child;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
