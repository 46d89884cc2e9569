/*
 * Holds a row's view for RecyclerView. Its constructor fills the subclass's ButterKnife-annotated
 * fields from that view, so they are ready once super returns.
 */
package com.pridador.xian.benlaiapp.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View view;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        ButterKnife.bind(this, this.view);
    }

    public View getView() {
        return view;
    }
}
