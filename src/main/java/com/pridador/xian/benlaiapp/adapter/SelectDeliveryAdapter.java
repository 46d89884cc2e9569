/*
 * Lists delivery people with a checkbox each and keeps at most one of them selected. The selection
 * lives in selectedPosition and selectedItem. A tap on a checkbox updates them, then
 * notifyDataSetChanged rebinds every row so that each box shows position == selectedPosition.
 * Callers read the choice through the two getters.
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
import com.pridador.xian.benlaiapp.enty.DeliveryMan;

/**
 * 选择配送员
 */
public class SelectDeliveryAdapter extends HeaderFooterAdapter<DeliveryMan> {
    /**
     * -1 means nothing is selected. Any other value is the position passed to bindViewHolder for
     * the chosen row.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private DeliveryMan selectedItem;

    public SelectDeliveryAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public DeliveryMan getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final DeliveryMan item) {

        if (viewHolder instanceof ItemHolder) {
            ((ItemHolder) viewHolder).txt_name.setText(item.getName());
            ((ItemHolder) viewHolder).txt_phone.setText(item.getPhoneNo());
            ((ItemHolder) viewHolder).cb.setChecked(position == selectedPosition);
            ((ItemHolder) viewHolder).cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked above can fire the listener still attached from the holder's
                    // previous row; the isPressed test lets only a user's tap change the
                    // selection. For example, tapping row 2 while row 0 is chosen sets
                    // selectedPosition to 2, and the refresh unticks row 0.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            selectedPosition = position;
                            selectedItem = item;
                            notifyDataSetChanged();
                        } else {
                            // Tapping the ticked box again clears the selection, so
                            // getSelectedItem returns null.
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
