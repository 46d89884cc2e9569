/*
 * Checks the card buttons outside the to-do tabs, and the messages the app shows when a request
 * fails. One test ships, delivers and then refunds an order from the search tab. The other changes
 * an order through callBackend so that the card on screen is out of date, then stops the backend.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.dialog.CommonDialog;
import com.pridador.xian.benlaiapp.module.order.refund.PartRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the order jobs: what each button does in each tab, and failing routes' messages. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest extends OrderJobsTest {

    @Test
    public void outsideItsOwnTabAShippedOrderStaysAndADeliveredOneMovesOn() {
        AppDriver app = AppDriver.login().tap("navigation_search");
        tapOnCard(app, "FM1004", "btn_send_ok");
        choose(app, "赵师傅");
        app.tap("btn");
        // In the search tab a shipped order stays listed, and its button switches to deliver. Only
        // a confirmed delivery takes it out of this status tab.
        assertTrue(orders(app).contains("FM1004"));
        assertEquals("送达", text(card(app, "FM1004"), "btn_send_ok"));
        tapOnCard(app, "FM1004", "btn_send_ok");
        app.tap("确定");
        assertFalse(orders(app).contains("FM1004"));

        app.tap("已完成");
        // Among completed orders JD3001 shows no refund button, while FM1004 offers an after-sale
        // refund. That refund opens PartRefundActivity with refundType 2.
        assertNull(text(card(app, "JD3001"), "btn_cancel"));
        assertEquals("售后退款", text(card(app, "FM1004"), "btn_cancel"));
        tapOnCard(app, "FM1004", "btn_cancel");
        assertEquals(PartRefundActivity.class, app.activity().getClass());
        assertEquals(2, app.activity().getIntent().getIntExtra("refundType", 0));
    }

    @Test
    public void failingRoutesShowTheirMessages() throws Exception {
        AppDriver app = AppDriver.login().tap("待配送(");
        // Another device of the store ships FM1004 meanwhile: this card is out of date.
        callBackend("member/a/erp/mobile/verification/operateOrder",
                "{\"orderNo\":\"FM1004\",\"operateStatus\":5,\"shipperName\":\"赵师傅\",\"shipperPhone\":\"13900000001\"}");
        // The stale card still offers third-party delivery, but the request is answered with a
        // CommonDialog message. The later ship attempt is refused with a toast.
        tapOnCard(app, "FM1004", "btn_send_select");
        choose(app, "达达快送");
        app.tap("btn");
        assertTrue(app.dialog() instanceof CommonDialog);
        assertTrue(app.texts().startsWith("只有待配送的自配送订单可以转三方配送"));
        app.tap("OK");
        tapOnCard(app, "FM1004", "btn_send_ok");
        choose(app, "钱师傅");
        app.tap("btn");
        assertEquals("订单不是待配送状态，不能发货", app.newToast());

        // With the backend stopped, the detail load and then the log load each fail with their own
        // toast.
        AppDriver.stopBackend();
        tapOnCard(app, "FM1004", "txt_order_detail");
        assertEquals("网络连接超时", app.newToast());
        app.tap("txt_log");
        assertEquals("日志获取失败", app.newToast());
    }
}
