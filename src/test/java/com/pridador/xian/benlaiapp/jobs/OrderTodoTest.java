/*
 * Works the to-do tab: its sub-tabs and counts, the platform popup that narrows every list, and
 * paging by pull gestures. Lists are read through orders(), which waits out the loading view, and
 * pull() scrolls to the end it needs before sending a down, two moves and an up.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pridador.xian.benlaiapp.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The to-do tab, its sub-tabs, counts, platform filter and pull gestures. */
@RunWith(RobolectricTestRunner.class)
public class OrderTodoTest extends OrderJobsTest {

    @Test
    public void tabsListTheirOrdersWithTheirCountsAndThePlatformNarrowsThem() {
        AppDriver app = AppDriver.login();
        // 8 to handle is 5 to assemble plus 3 to deliver. The abnormal count is left open here
        // because it depends on the clock.
        assertTrue(app.texts(), app.texts().contains("外送待处理 | 8 | 配送中 | 3 | 预约订单 | 4 | 异常订单 | "));
        assertTrue(app.texts().contains("待配货(5) | 待配送(3)"));
        assertEquals(set("FM1001", "FM1002", "FM1003", "FM1014", "EB4001"), orderSet(app));
        app.tap("待配送(");
        assertEquals(set("FM1004", "YZ5001", "MT2001"), orderSet(app));
        app.tap("配送中");
        assertEquals(set("FM1005", "FM1006", "MT2002"), orderSet(app));
        app.tap("预约订单");
        assertTrue(app.texts().contains("全部(4) | 今日待自提(3) | 未到时间(1)"));
        assertEquals(set("FM1007", "FM1008", "FM1009", "JD3002"), orderSet(app));
        app.tap("今日待自提(");
        assertEquals(set("FM1007", "FM1009", "JD3002"), orderSet(app));
        app.tap("未到时间(");
        assertEquals(set("FM1008"), orderSet(app));
        app.tap("异常订单");
        // Delivery trouble, and (by the clock) orders past their time.
        List<String> warnings = orders(app);
        assertTrue(warnings.containsAll(set("FM1006", "MT2002")));
        // The count on the abnormal tab must equal the length of its list.
        assertTrue(app.texts().contains("异常订单 | " + warnings.size()));

        // With one platform chosen the spinner shows its name, FM1006 drops out, and the counts
        // become 1 to handle and 1 in delivery. To-assemble then reads 0 and its list is empty.
        pickPlatform(app, "美团外卖");
        assertEquals("美团外卖", ((TextView) app.find("txt_spinner")).getText().toString());
        assertFalse(orders(app).contains("FM1006"));
        assertTrue(app.texts(), app.texts().contains("外送待处理 | 1 | 配送中 | 1 | 预约订单 | 异常订单"));
        app.tap("外送待处理");
        assertEquals(set("MT2001"), orderSet(app));
        app.tap("待配货(0)");
        assertTrue(orders(app).isEmpty());
        // Going back to all platforms restores both sub-tab lists.
        pickPlatform(app, "全平台");
        assertEquals(set("FM1001", "FM1002", "FM1003", "FM1014", "EB4001"), orderSet(app));
        app.tap("待配送(3)");
        assertEquals(set("FM1004", "YZ5001", "MT2001"), orderSet(app));
    }

    @Test
    public void pullDownReloadsThePageAndPullUpLoadsTheNextUntilAllAreThere() {
        AppDriver app = AppDriver.launch();
        // Launched without the login shortcut: the upgrade prompt is dismissed and the second
        // store is chosen, whose to-deliver tab holds 22 orders.
        app.tap("暂不升级").type("etxt_username", "demo").type("etxt_password", "123456").tap("btn_login").tap("示例二店");
        app.tap("待配送(22)");
        // A page holds 20 orders. A pull up adds the other 2 without duplicates (the set also has
        // 22), a further pull adds none, and a pull down reloads the first page only.
        assertEquals(20, orders(app).size());
        pull(app, -300);
        assertEquals(22, orders(app).size());
        assertEquals(22, orderSet(app).size());
        pull(app, -300);
        assertEquals(22, orders(app).size());
        pull(app, 300);
        assertEquals(20, orders(app).size());

        // The search tab pages the same way (25 completed orders today).
        app.tap("navigation_search").tap("已完成");
        // The completed search tab pages the same way: 20 orders, then 25.
        assertEquals(20, orders(app).size());
        pull(app, -300);
        assertEquals(25, orders(app).size());

        // Once the backend is stopped, a pull down fails with a toast.
        AppDriver.stopBackend();
        app.newToast();
        pull(app, 300);
        assertEquals("订单获取失败", app.newToast());
    }
}
