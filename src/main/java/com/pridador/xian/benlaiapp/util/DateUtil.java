/*
 * Date helpers for showing a date picker and for formatting dates with SimpleDateFormat patterns.
 * Each call builds its own formatter, so no formatter is shared between threads. The relative-day
 * and comparison methods first reduce both dates to yyyy-MM-dd strings and parse them back, so the
 * time of day is dropped and only whole calendar days are compared.
 */
package com.pridador.xian.benlaiapp.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 显示日期选择器
     *
     * @param callback 回调
     */
    public static void showDatePicker(Activity activity, final DatePickCallback callback) {
        // The picker opens on today's date in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (callback != null) {
                    // DatePicker months are zero-based, so the callback receives 1 for January;
                    // with a null callback, picking a date does nothing.
                    callback.onDateSet(year, month + 1, dayOfMonth);
                }
            }
        }, year, month, date);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static String formatNow(String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }

    public static String format(Date date, String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 日期相对时间
     */
    public static String formatRelativeDay(Date lastDate, Date curDate, String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String last = format.format(lastDate);
        String cur = format.format(curDate);
        int time = -1;
        try {
            // Both values are midnights, so the millisecond gap divided by 86,400,000 gives whole
            // days, e.g. 172,800,000 ms gives 2.
            time = (int) ((format.parse(cur).getTime() - format.parse(last).getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Gaps of 0, 1 and 2 days map to today, tomorrow and the day after. Anything else falls
        // through to formatting curDate with pattern, including a negative gap when curDate is
        // earlier and the -1 left by a parse failure.
        switch (time) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return DateUtil.format(curDate, pattern);
        }
    }

    /**
     * 比较日期的大小
     */
    public static boolean isEarlier(Date date1, Date date2) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String d1 = format.format(date1);
        String d2 = format.format(date2);
        int time = 0;
        try {
            // The result is true only when date2's day lies before date1's day. The same day gives
            // 0 and false, and a parse failure also leaves 0.
            time = (int) ((format.parse(d2).getTime() - format.parse(d1).getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time < 0;
    }

    /**
     * Receives the picked date with a 1-based month.
     */
    public interface DatePickCallback {

        void onDateSet(int year, int month, int date);
    }
}
