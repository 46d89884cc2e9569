/*
 * Lists refund reasons as single-choice checkbox rows, followed by a footer that holds a free-text
 * reason field. Tapping a reason records it in selectedPosition and selectedItem and refreshes all
 * rows. A reason whose getDesc() is 1 also reveals the text field and scrolls the list to its last
 * position, while any other choice hides the field. Callers read the choice through
 * getSelectedItem and the typed text through getReasonText.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.RefundReason;
import com.pridador.xian.benlaiapp.util.UiUtil;

/**
 * 选择退款原因适配器
 */
public class SelectRefundReasonAdapter extends HeaderFooterAdapter<RefundReason> {
    /**
     * Belongs to the footer view inflated by the constructor, not to a bound row, so it keeps its
     * text across refreshes.
     */
    private EditText reasonEditText;
    /**
     * Used only to scroll after the text field is revealed.
     */
    private RecyclerView recyclerView;
    private int selectedPosition = -1;
    private Activity activity;
    private RefundReason selectedItem;

    public SelectRefundReasonAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity);
        this.activity = activity;
        // The footer is inflated and added once here. Its field starts INVISIBLE, so it takes
        // space but stays hidden until a reason with getDesc() == 1 is picked.
        View view = UiUtil.getLayoutView(activity, R.layout.refund_reason_footer);
        reasonEditText = (EditText) view.findViewById(R.id.etxt_reason);
        reasonEditText.setVisibility(View.INVISIBLE);
        addFooter(view);
        this.recyclerView = recyclerView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public RefundReason getSelectedItem() {
        return selectedItem;
    }

    public String getReasonText() {
        // Trims outer whitespace, so "  too late  " gives "too late". The text is read even while
        // the field is hidden.
        return reasonEditText.getText().toString().trim();
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final RefundReason item) {

        if (viewHolder instanceof ItemHolder) {
            ((ItemHolder) viewHolder).img.setVisibility(View.GONE);
            ((ItemHolder) viewHolder).txt_phone.setVisibility(View.GONE);
            ((ItemHolder) viewHolder).txt_name.setText(item.getMsg());
            ((ItemHolder) viewHolder).cb.setChecked(position == selectedPosition);
            ((ItemHolder) viewHolder).cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed keeps programmatic setChecked calls during binding from changing
                    // the selection.
                    if (buttonView.isPressed()) {
                        if (isChecked) {
                            selectedPosition = position;
                            selectedItem = item;
                            notifyDataSetChanged();

                            // The field is revealed and the list scrolls to getItemCount() - 1,
                            // the last position the adapter reports. Any other reason hides the
                            // field again.
                            if (selectedItem.getDesc() == 1) {
                                reasonEditText.setVisibility(View.VISIBLE);
                                recyclerView.scrollToPosition(getItemCount() - 1);
                            } else {
                                reasonEditText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            selectedPosition = -1;
                            selectedItem = null;
                            // Unticking hides the field but keeps its text, so getReasonText may
                            // still return earlier input.
                            reasonEditText.setVisibility(View.INVISIBLE);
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
