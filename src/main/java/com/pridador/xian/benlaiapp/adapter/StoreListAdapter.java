/*
 * Shows Store entries in a RecyclerView, with the header, footer and placeholder handling of
 * HeaderFooterAdapter. Each data row inflates one layout into an ItemHolder whose text shows
 * number and name. A click on the row passes the Store and its data index to the click listener
 * when one is set.
 */
package com.pridador.xian.benlaiapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.base.BaseViewHolder;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.enty.Store;

public class StoreListAdapter extends HeaderFooterAdapter<Store> {

    public StoreListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createViewHolder(View view, int viewType) {
        // This is the only holder created for data rows, so the instanceof check in bindViewHolder
        // passes for every row.
        return new ItemHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final int position, final Store store) {
        if (holder instanceof ItemHolder) {
            ItemHolder viewHolder = (ItemHolder) holder;

            // For nodeNo 12 and nodeName "Central" the row reads "12. Central".
            viewHolder.txt.setText(String.format("%s. %s", store.getNodeNo(), store.getNodeName()));
            // A new listener is set on every bind, so a reused row reports its current store and
            // position. itemClickListener is read at click time, so a listener set after binding
            // still takes effect.
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(store, position);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.list_item_store;
    }

    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.txt)
        TextView txt;

        ItemHolder(View view) {
            super(view);
        }
    }
}
