package com.pridador.xian.benlaiapp.view.recyclerview.swipe.callback;

/**
 * Data side of a swipeable list, read by SwipeHelper.
 */
public interface SwipeDataCallback {

    /**
     * View type of the row at an adapter position (headers included).
     */
    int getItemViewType(int position);
}
