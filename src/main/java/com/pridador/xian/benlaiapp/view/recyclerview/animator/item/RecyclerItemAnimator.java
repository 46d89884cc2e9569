package com.pridador.xian.benlaiapp.view.recyclerview.animator.item;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the order and delivery-man lists: rows fade in and out and the others slide
 * into place. Rows rebound in place (the lists notify every row after a removed one as changed)
 * are not cross-faded, so they do not flicker.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {

    public RecyclerItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
