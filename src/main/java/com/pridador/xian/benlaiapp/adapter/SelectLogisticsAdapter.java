/*
 * Shows logistics companies as single-choice checkbox rows, reusing the delivery row layout with
 * the phone text hidden. User taps change the selection state in selectedPosition and
 * selectedItem, then notifyDataSetChanged redraws all boxes from it. The second constructor seeds
 * selectedPosition. Seeding it with -2 asks for the company whose id is 1001 to be picked
 * automatically when its row is bound.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.Logistics;

/**
 * 选择物流公司
 */
public class SelectLogisticsAdapter extends HeaderFooterAdapter<Logistics> {
    /**
     * -1 means no selection. -2 is reachable only through the second constructor and means the
     * automatic pick is still pending.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private Logistics selectedItem;

    public SelectLogisticsAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * position becomes the initially ticked row. selectedItem is not set from it, so
     * getSelectedItem returns null until a row is tapped or the -2 rule applies.
     */
    public SelectLogisticsAdapter(Activity activity, int position) {
        super(activity);
        this.activity = activity;
        this.selectedPosition = position;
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
            ((ItemHolder) viewHolder).txt_name.setText(item.getLogisticsCompanyName());
            ((ItemHolder) viewHolder).txt_phone.setVisibility(View.INVISIBLE);
            ((ItemHolder) viewHolder).cb.setChecked(position == selectedPosition);
            // Once applied, selectedPosition holds a real position, so this runs at most once. If
            // no bound item has id 1001, the value stays -2 and no box matches it.
            if (item.getLogisticsCompanyId() == 1001 && selectedPosition == -2) {
                ((ItemHolder) viewHolder).cb.setChecked(true);
                selectedPosition = position;
                selectedItem = item;
            }
            ((ItemHolder) viewHolder).cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Filters out changes fired by setChecked during binding, when the holder may
                    // still carry the previous row's listener.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            selectedPosition = position;
                            selectedItem = item;
                            notifyDataSetChanged();
                        } else {
                            // Unticking resets to -1, not -2, so the automatic pick does not
                            // return on the refresh.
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

        ItemHolder(View root) {
            super(root);
        }
    }
}
