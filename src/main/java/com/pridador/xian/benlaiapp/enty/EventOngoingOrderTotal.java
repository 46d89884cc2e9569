/*
 * Holds order totals for one date (a tagType code, a date string, a count and a price) and turns
 * them into a one-line summary in getShowInfo. The other members are plain accessors.
 */
package com.pridador.xian.benlaiapp.enty;

public class EventOngoingOrderTotal{
    private int tagType;
    private String date;
    private int count;
    private String price;

    /**
     * Returns null when date is null or splits on "-" into fewer than three parts. Otherwise it
     * uses only the second and third parts and ignores any later ones. The result is part1, an
     * escaped separator, part2, a second escaped separator, a status label, the count and the
     * price.
     */
    public String getShowInfo() {
        StringBuilder builder=new StringBuilder();
        if (date==null){
            return null;
        }
        String[]dateArray=date.split("-");
        if (dateArray.length>=3){
            builder.append(dateArray[1]);
            builder.append("\u6708");
            builder.append(dateArray[2]);
            builder.append("\u65e5\uff0c");
            // tagType 1, 2, 3, 4 and 7 each append a fixed label. Any other code, including 0 when
            // tagType was never set, appends nothing, so the count follows the separator directly.
            switch (tagType){
                case 1:
                    builder.append("进行中");
                    break;
                case 2:
                    builder.append("已完成");
                    break;
                case 3:
                    builder.append("已失效");
                    break;
                case 4:
                    builder.append("已退款");
                    break;
                case 7:
                    builder.append("已取消");
                    break;
                default:
                    break;
            }
            // For count 3 and price "12.5" the tail reads 3单，总额12.5元. A null price is appended as
            // the text null.
            builder.append(count);
            builder.append("单，");
            builder.append("总额");
            builder.append(price);
            builder.append("元");
            return builder.toString();
        }else {
            return null;
        }
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
