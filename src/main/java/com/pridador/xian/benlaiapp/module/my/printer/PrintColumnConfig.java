/*
 * Holds one row layout: its column texts, integer weights and alignment codes. The defaults are
 * three equal, left-aligned columns. The setters store the given array references, and the getters
 * return those same arrays.
 */
package com.pridador.xian.benlaiapp.module.my.printer;

public class PrintColumnConfig {
    private String[] columnTexts = new String[]{"test", "test", "test"};
    private int[] columnWeights = new int[]{1, 1, 1};
    private int[] columnAligns = new int[]{0, 0, 0};

    public String[] getColumnTexts() {
        return columnTexts;
    }

    public void setColumnTexts(String[] columnTexts) {
        this.columnTexts = columnTexts;
    }

    public int[] getColumnWeights() {
        return columnWeights;
    }

    public void setColumnWeights(int[] columnWeights) {
        this.columnWeights = columnWeights;
    }

    public int[] getColumnAligns() {
        return columnAligns;
    }

    public void setColumnAligns(int[] columnAligns) {
        this.columnAligns = columnAligns;
    }
}
