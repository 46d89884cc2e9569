/*
 * Carries three arrays: int totals plus two String title arrays. The accessors store and return
 * the array references themselves, so editing a returned array changes this object. Nothing ties
 * the three lengths together.
 */
package com.pridador.xian.benlaiapp.enty;

public class EventTodoOrderTotal {
    private int []total;
    private String[]preTitle;
    private String[] deliveryTitle;

    public int[] getTotal() {
        return total;
    }

    public void setTotal(int[] total) {
        this.total = total;
    }

    public String[] getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String[] preTitle) {
        this.preTitle = preTitle;
    }

    public String[] getDeliveryTitle() {
        return deliveryTitle;
    }

    public void setDeliveryTitle(String[] deliveryTitle) {
        this.deliveryTitle = deliveryTitle;
    }
}
