/*
 * Runs part refunds and the refund detail screen against the backend replacement, reusing
 * WeighJobsTest's helpers row, view, text, choose and search to read list rows, search orders and
 * pick a reason. refundElsewhere sends a refund straight through DoRefundServer, so the server's
 * state changes behind the open screen. The detail test then pulls to refresh to see that refund,
 * and the last test expects the server's refusal to reach the user. toasted looks through every
 * toast shown, for a message that a later toast followed.
 */
package com.pridador.xian.benlaiapp.jobs;

import static com.pridador.xian.benlaiapp.jobs.WeighJobsTest.choose;
import static com.pridador.xian.benlaiapp.jobs.WeighJobsTest.row;
import static com.pridador.xian.benlaiapp.jobs.WeighJobsTest.search;
import static com.pridador.xian.benlaiapp.jobs.WeighJobsTest.text;
import static com.pridador.xian.benlaiapp.jobs.WeighJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.MainActivity;
import com.pridador.xian.benlaiapp.enty.PartRefundItemReq;
import com.pridador.xian.benlaiapp.http.DoRefundServer;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.module.order.refund.PartRefundActivity;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** Part refund and refund detail, against the backend replacement; then a refused refund. */
@RunWith(RobolectricTestRunner.class)
public class RefundJobsTest extends JobsTest {

    /** Whether a toast with this text showed, even if a later one covered it. */
    private static boolean toasted(String text) {
        for (Toast toast : shadowOf(App.getInstance()).getShownToasts()) {
            // Only toasts with a custom view count, and their text is read from the txt_toast view
            // inside it.
            if (toast.getView() != null && text.equals(text(toast.getView(), "txt_toast"))) {
                return true;
            }
        }
        return false;
    }

    /** Another hand refunds an amount of the order's line meanwhile. */
    private static void refundElsewhere(AppDriver app, String orderNo, String lineId, String amount) {
        PartRefundItemReq item = new PartRefundItemReq();
        item.setId(lineId);
        item.setRefundPrice(new BigDecimal(amount));
        new DoRefundServer(orderNo, 3, null, Collections.singletonList(item), new SimpleResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFault(int status, String message) {
                // A refused refund fails the test at once instead of passing unseen.
                throw new AssertionError(message);
            }
        }).execute();
        // Lets the request and its callback finish before the caller goes on.
        app.settle();
    }

    /** A finger pulls the list down and lets go. */
    private static AppDriver pullDown(AppDriver app) {
        View layout = app.find("pullRefreshLayout");
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            // All events share one timestamp at x 100; y goes 20, 60, 400 and the finger lifts at
            // 400, a 380-pixel pull down.
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 100, step[1], 0);
            layout.dispatchTouchEvent(event);
            // Each obtained event is recycled once it has been dispatched.
            event.recycle();
        }
        // Returns the settled driver, so any reload started by the pull has finished.
        return app.settle();
    }

    @Test
    public void quantitiesRefundedFromWeighingLeaveNothingToWeigh() {
        AppDriver app = AppDriver.login().tap("配货").tap("txt_refund");
        assertEquals(PartRefundActivity.class, app.activity().getClass());
        app.tap("btn_send");
        // Sending with no quantity chosen is refused with a toast.
        assertEquals("请先选择退款内容", app.toast());
        // rows after the header: the two weighed goods; one of each can go back
        view(row(app, 1), "txt_add").performClick();
        // A second add on the same row still leaves 1, so one unit per row is the cap here.
        view(row(app, 1), "txt_add").performClick();
        assertEquals("1", text(row(app, 1), "txt_quantity"));
        view(row(app, 2), "txt_add").performClick();
        app.settle().tap("btn_send");
        assertTrue(app.texts(), app.texts().startsWith("订单:FM1001 退款2件商品"));
        choose(app, "商品缺货").tap("确认退款");
        // toasted is needed because the "no goods" toast that follows covers this one.
        assertTrue(toasted("退款成功"));
        // the weighing reloads: the refunded goods need no weighing, so it closes
        assertEquals("订单下没有需要备货的商品", app.toast());
        assertEquals(MainActivity.class, app.activity().getClass());
        // the list reloaded: with nothing to weigh, the card's 配货 completes at once
        app.tap("配货");
        assertEquals("拣货完成", app.toast());
    }

    @Test
    public void afterSaleRefundOfAnAmount() {
        AppDriver app = search(AppDriver.login(), "FM1011").tap("售后退款");
        assertEquals(PartRefundActivity.class, app.activity().getClass());
        app.type("etxt_input", "2.555");
        // The third decimal is dropped, not rounded: 2.555 shows as 2.55.
        assertEquals("2.55", text(row(app, 1), "etxt_input"));
        app.tap("btn_send");
        assertTrue(app.texts(), app.texts().startsWith("订单:FM1011 退款 ￥2.55"));
        choose(app, "商品缺货").tap("确认退款");
        assertEquals("退款成功", app.toast());
        app.tap("展开");
        // The folded-out details show the amount paid and the 2.55 refunded.
        assertNotNull(app.find("本单顾客实际支付￥31.8, 退款￥2.55"));
    }

    @Test
    public void refundDetailListsEachRefundAndReloadsOnPull() {
        AppDriver app = search(AppDriver.login(), "FM1009").tap("展开").tap("退款详情 >");
        assertEquals(RefundDetailActivity.class, app.activity().getClass());
        // The seeded refund is expected to be dated today at 00:08, so the date is computed at run
        // time.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(app.texts(), app.texts().endsWith("FM1009 | 已退款金额 | ¥1.98 | " + day + " 00:08 | 退款¥1.98 | 红富士苹果 | P1001"
                + " | 退款数量x0 | 退款¥1.98 | 操作人: 演示店长 | 退款原因: 称重差价退款"));

        refundElsewhere(app, "FM1009", "FM1009-2", "10");
        pullDown(app);
        // Refunding 10 on line FM1009-2 raises the total from ¥1.98 to ¥11.98, and the pull shows
        // the new refund as the second row.
        assertTrue(app.texts(), app.texts().contains("已退款金额 | ¥11.98"));
        View second = row(app, 2);
        assertEquals("退款¥10", text(second, "txt_amount_all"));
        assertEquals("纯牛奶", text(second, "txt_name"));
        assertEquals("退款原因: 商品质量问题", text(second, "txt_reason"));
    }

    @Test
    public void refundBeyondWhatIsLeftIsRefusedWithTheServersReason() {
        AppDriver app = search(AppDriver.login(), "FM1011").tap("售后退款");
        app.type("etxt_input", "19.8");
        refundElsewhere(app, "FM1011", "FM1011-1", "1");
        app.tap("btn_send");
        choose(app, "商品缺货").tap("确认退款");
        // Line FM1011-1 started at 19.8; after 1 was refunded elsewhere the server allows at most
        // 18.80. The app shows the server's message after 退款失败： and stays on the refund screen.
        assertEquals("退款失败：红富士苹果最多可退¥18.80", app.toast());
        assertEquals(PartRefundActivity.class, app.activity().getClass());
    }
}
