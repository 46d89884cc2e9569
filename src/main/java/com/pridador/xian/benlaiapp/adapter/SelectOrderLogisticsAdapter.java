/*
 * Offers logistics companies for an order as single-choice checkbox rows and pre-selects the
 * company the item data marks as default. The adapter starts in a pending state (-2), and the
 * first bound item with isDefaultDelivery true becomes the selection. From then on, taps drive
 * selectedPosition and selectedItem, and notifyDataSetChanged redraws every box from them.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.Logistics;

/**
 * 选择物流公司
 */
public class SelectOrderLogisticsAdapter extends HeaderFooterAdapter<Logistics> {
    /**
     * -2 means the default has not been applied yet, and -1 means the user cleared the choice. Any
     * other value is the selected row's position.
     */
    private int selectedPosition = -2;
    private Logistics selectedItem;

    public SelectOrderLogisticsAdapter(Activity activity) {
        super(activity);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Logistics getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final Logistics item) {

        if (viewHolder instanceof ItemHolder) {
            ((ItemHolder) viewHolder).txt_phone.setVisibility(View.INVISIBLE);
            ((ItemHolder) viewHolder).img.setVisibility(View.INVISIBLE);
            ((ItemHolder) viewHolder).txt_name.setText(item.getLogisticsCompanyName());
            ((ItemHolder) viewHolder).cb.setChecked(position == selectedPosition);

            // This applies once, because afterwards selectedPosition is a real position. If two
            // items are flagged default, the first one bound wins. The pick happens only when that
            // row is bound, so getSelectedItem stays null until then.
            if (item.isDefaultDelivery() && selectedPosition == -2) {
                ((ItemHolder) viewHolder).cb.setChecked(true);
                selectedPosition = position;
                selectedItem = item;
            }
            ((ItemHolder) viewHolder).cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores changes fired by setChecked while binding a reused holder that still
                    // has the previous row's listener.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            selectedPosition = position;
                            selectedItem = item;
                            notifyDataSetChanged();
                        } else {
                            // Clearing sets -1 rather than -2, so the default is not re-applied
                            // during the refresh.
                            selectedPosition = -1;
                            selectedItem = null;
                            notifyDataSetChanged();
                        }

                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_select_delivery;
    }

    static class ItemHolder extends BaseViewHolder {

        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_phone)
        TextView txt_phone;
        @BindView(R.id.cb)
        CheckBox cb;
        @BindView(R.id.img)
        ImageView img;

        ItemHolder(View root) {
            super(root);
        }
    }
}
