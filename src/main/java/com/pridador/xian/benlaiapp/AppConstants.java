/*
 * Static settings shared across the app, and most of them can be changed at run time. MainActivity
 * reads REFRESH_INTERVAL as the token-refresh period and DEFAULT_WARN_INTERVAL as the fallback
 * pickup-warning period, both in minutes.
 */
package com.pridador.xian.benlaiapp;

public class AppConstants {

    public static int REFRESH_INTERVAL = 10;
    public static int DEFAULT_WARN_INTERVAL = 1;

    public static int PAGE_SIZE = 20;
    public static int RETRY_COUNT = 1;

    public static boolean FLAG_ENABLED = true;
    public static boolean FLAG_DISABLED;
    public static boolean FLAG_ON_START = true;
    public static boolean FLAG_ON_RESUME;

    public static final String NULL_TEXT = null;
    public static final String NULL_LABEL = null;

    // null: RetrofitClient falls back to R.string.base_url, the one server setting
    public static String SERVICE_URL = null;
    public static String ORDER_DETAIL_BASE_URL = null;
    public static String ORDER_LIST_BASE_URL = null;
    public static String REFUND_BASE_URL = null;
}
