/*
 * Callback that receives a clicked row's item and its position.
 */
package com.pridador.xian.benlaiapp.adapter.base;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
