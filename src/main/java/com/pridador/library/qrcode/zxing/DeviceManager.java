/*
 * Converts dp to whole pixels; for example, 2 dp at density 1.5 gives (int)(3.0 + 0.5) = 3.
 */
package com.pridador.library.qrcode.zxing;

import android.content.Context;

/**
 * 设备屏幕相关工具
 */
public class DeviceManager {

    /**
     * dp 转为像素，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
