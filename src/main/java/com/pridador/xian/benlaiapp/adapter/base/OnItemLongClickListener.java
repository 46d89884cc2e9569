/*
 * Callback that receives a long-clicked row's item and its position.
 */
package com.pridador.xian.benlaiapp.adapter.base;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(T item, int position);
}
