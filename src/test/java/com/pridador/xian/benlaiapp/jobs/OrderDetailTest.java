/*
 * Opens the detail screen of two orders from their cards and reads the fields by id from the
 * activity's decor view, then opens the log of the first order. Dates are not fixed: the time
 * fields are checked by their ending only, and the log rows are built from today's date plus fixed
 * clock times.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridador.xian.benlaiapp.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** An order's detail and its log. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderJobsTest {

    @Test
    public void detailShowsTheOrderAndItsLogListsTheChangesNewestFirst() {
        AppDriver app = AppDriver.login().tap("配送中");
        tapOnCard(app, "FM1005", "txt_order_detail");
        // The detail is its own activity, so its fields are read from the window rather than from
        // a card.
        View screen = app.activity().getWindow().getDecorView();
        assertEquals("FM1005", text(screen, "txt_order_no"));
        assertEquals("配送中", text(screen, "txt_status"));
        assertEquals("期望送达时间", text(screen, "txt_time_title"));
        assertTrue(text(screen, "txt_time").endsWith(" 23:40"));
        assertEquals("李四  13800000002", text(screen, "txt_user_info"));
        assertEquals("配送地址：西安市雁塔区高新路5号2栋1102", text(screen, "txt_address"));
        assertEquals("赵师傅  13900000001", text(screen, "txt_delivery_info"));
        // The four amounts are joined into one string: 14 + 5 − 0 = 19, and the listed row comes
        // to 3.5 × 4 = 14.
        assertEquals("¥14 ¥5 ¥0 ¥19", text(screen, "txt_item_amount") + " " + text(screen, "txt_delivery_amount") + " "
                + text(screen, "txt_dis_amount") + " " + text(screen, "txt_pay_amount"));
        assertTrue(app.texts(), app.texts().contains("上海青 | ¥3.5 | SKU:P1006 | x4"));

        app.tap("txt_log");
        // The pattern ends with a space so that a clock time can follow it. The log lists its rows
        // newest first: 00:25, 00:20, 00:15.
        String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        assertTrue(app.texts(), app.texts().endsWith("订单日志 | 已发货，配送员：赵师傅 13900000001 | 演示店长 | " + today + "00:25:00 | "
                + "配货完成，自配送：赵师傅 13900000001 | 演示店长 | " + today + "00:20:00 | 用户下单 | 示例商城 | " + today + "00:15:00"));

        app.back().back().tap("预约订单");
        tapOnCard(app, "FM1009", "txt_order_detail");
        screen = app.activity().getWindow().getDecorView();
        // For FM1009 the time title and the address take their pick-up forms, and the delivery
        // block is GONE. Lines also appear for a weighed amount and a sum to return.
        assertEquals("自提时间", text(screen, "txt_time_title"));
        assertTrue(text(screen, "txt_time").endsWith(" 09:00-21:00"));
        assertEquals("自提地址：西安市雁塔区科技路1号", text(screen, "txt_address"));
        assertEquals(View.GONE, child(screen, "layout_delivery").getVisibility());
        assertNotNull(withText(screen, "实称1.8kg"));
        assertNotNull(withText(screen, "应返¥1.98"));
    }
}
