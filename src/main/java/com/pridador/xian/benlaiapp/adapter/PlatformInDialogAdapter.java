/*
 * Shows platforms as checkboxes and collects the ones the user ticks in selectedPlatforms. Clicks
 * toggle membership in that list, and each bind restores the tick from it. getSelectedPlatforms
 * hands out the field itself, so callers see later clicks.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.Platform;

import java.util.ArrayList;
import java.util.List;

public class PlatformInDialogAdapter extends HeaderFooterAdapter<Platform> {

    /**
     * Membership is tested with List.contains, so it rests on Platform's equals. A click adds a
     * platform only when it is absent, so clicks never create duplicates.
     */
    private List<Platform> selectedPlatforms=new ArrayList<>();

    public PlatformInDialogAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View v, int viewType) {
        return new ItemHolder(v);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, final Platform platform) {
        if (holder instanceof ItemHolder) {
            //按是否已选择设置勾选状态
            if (selectedPlatforms.contains(platform)) {
                ((ItemHolder) holder).cb.setChecked(true);
            } else {
                ((ItemHolder) holder).cb.setChecked(false);
            }
            ((ItemHolder) holder).cb.setText(platform.getPlatformName());
            //cb的点击事件
            ((ItemHolder) holder).cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox flips its own tick on click. This mirrors the flip in the list
                    // so that a later rebind shows the same state.
                    if (selectedPlatforms.contains(platform)) {
                        selectedPlatforms.remove(platform);
                    } else {
                        selectedPlatforms.add(platform);
                    }
                }
            });

        }
    }

    public List<Platform> getSelectedPlatforms() {
        return selectedPlatforms;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_dialog_platform;
    }

    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.cb)
        CheckBox cb;

        ItemHolder(View v) {
            super(v);
        }
    }

}
