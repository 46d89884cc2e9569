/*
 * Shows CustomGrid entries as cells, each with a string-resource label and an icon resource. A tap
 * on a cell is forwarded to the item click listener with the entry and its position. All cells use
 * one layout and one holder class.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.CustomGrid;

public class GridAdapter extends HeaderFooterAdapter<CustomGrid> {

    public GridAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        return new CreateGridHolder(view);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.grid_item;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final CustomGrid customGrid) {
        if (viewHolder instanceof CreateGridHolder) {
            CreateGridHolder holder = (CreateGridHolder) viewHolder;
            // getResStringId is passed as a resource id, so setText(int) loads the string; an id
            // with no string resource makes it throw.
            holder.txt.setText(customGrid.getResStringId());
            holder.iv.setImageResource(customGrid.getResIcon());
            // The click is set on the whole cell layout, not just the icon or text, and reports
            // the position captured at this bind.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(customGrid, position);
                    }
                }
            });
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its fields are
     * assigned by GridAdapter$CreateGridHolder_ViewBinding.
     */
    class CreateGridHolder extends BaseViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.layout)
        LinearLayout layout;

        CreateGridHolder(View view) {
            super(view);
        }
    }
}
