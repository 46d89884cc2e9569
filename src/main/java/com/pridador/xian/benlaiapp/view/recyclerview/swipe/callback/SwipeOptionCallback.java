package com.pridador.xian.benlaiapp.view.recyclerview.swipe.callback;

/**
 * Swipe options of a list, read by SwipeHelper.
 */
public interface SwipeOptionCallback {

    /**
     * Id of the view that slides in a row of this view type. A row without that view does not
     * swipe.
     */
    int getSwipeViewId(int viewType);
}
