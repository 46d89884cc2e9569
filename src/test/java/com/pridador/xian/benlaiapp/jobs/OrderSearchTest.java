/*
 * Works the search tab: status tabs, the date picker, the platform popup and the totals line, plus
 * the separate search screen that takes an order number or a phone. The totals line begins with
 * the day as formatted by day(), followed by the status, the order count and the sum, so every
 * expectation is built from the current date.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.module.order.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The search tab (status tabs, date, platform, totals) and the search by number or phone. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest extends OrderJobsTest {

    private static String day(Calendar day) {
        // Gives the two-digit month and day with their unit signs and a full-width comma, the form
        // that opens the totals line.
        return new SimpleDateFormat("MM月dd日，").format(day.getTime());
    }

    @Test
    public void searchTabsListTheDaysOrdersByStatusDateAndPlatformWithTheirTotals() {
        AppDriver app = AppDriver.login().tap("navigation_search");
        Calendar today = Calendar.getInstance();
        // The in-progress count is taken from the list's own size, because the test fixes only
        // some of its members.
        assertTrue(app.texts(), app.texts().contains(day(today) + "进行中" + orders(app).size() + "单，总额"));
        assertTrue(orders(app).containsAll(set("FM1001", "FM1004", "FM1005", "MT2001", "EB4001")));
        app.tap("已完成");
        assertEquals(set("FM1011", "JD3001"), orderSet(app));
        // Two orders completed today total 77.80, and the single cancelled order totals 10.80.
        assertTrue(app.texts().contains(day(today) + "已完成2单，总额77.80元"));
        app.tap("已失效");
        assertEquals(set("FM1013"), orderSet(app));
        app.tap("已退款");
        assertEquals(set("FM1010"), orderSet(app));
        app.tap("已取消");
        assertEquals(set("FM1012"), orderSet(app));
        assertTrue(app.texts().contains(day(today) + "已取消1单，总额10.80元"));

        app.tap("已完成").tap("txt_date");
        DatePickerDialog picker = (DatePickerDialog) app.dialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Moving the picker to yesterday and pressing its positive button reloads the completed
        // tab for that day. The line checked here uses month and day without padding, unlike
        // day().
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(set("FM1015"), orderSet(app));
        assertTrue(app.texts(), app.texts().contains((yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DATE)
                + "日，已完成1单，总额50.00元"));
        // A platform with no completed order that day empties the list and drops the totals line.
        // Picking the other platform brings FM1015 back.
        pickPlatform(app, "京东到家");
        assertTrue(orders(app).isEmpty());
        assertFalse(app.texts().contains("已完成1单"));
        pickPlatform(app, "示例商城");
        assertEquals(set("FM1015"), orderSet(app));

        // after logging in again the tab starts from all platforms, as its label shows
        app.tap("我的").tap("btn_logout").tap("确定").type("etxt_username", "demo").type("etxt_password", "123456")
                .tap("btn_login").tap("示例一店").tap("navigation_search");
        // Logging in again resets the platform filter to all platforms.
        assertTrue(app.texts().contains("全平台"));
        assertTrue(orders(app).containsAll(set("FM1001", "FM1004", "EB4001")));
    }

    @Test
    public void searchFindsOrdersByNumberOrPhoneAndRefusesAnEmptyKey() {
        AppDriver app = AppDriver.login().tap("navigation_search").tap("edit_search");
        assertEquals(SearchActivity.class, app.activity().getClass());
        // An empty key is refused with a toast. An order number returns just that order, and a
        // phone returns its orders across every status.
        app.tap("btn_search");
        assertEquals("请填写要查询的订单号/手机号", app.newToast());
        app.type("edit_search", "FM1005").tap("btn_search");
        assertEquals(set("FM1005"), orderSet(app));
        app.type("edit_search", "13800000002").tap("btn_search");
        assertEquals(set("FM1002", "FM1005", "FM1008", "FM1010", "FM1013"), orderSet(app));
    }
}
