/*
 * Drives the order cards of the to-do tabs through AppDriver and the helpers of OrderJobsTest, and
 * checks views, started intents and open dialogs. Each test logs in with AppDriver.login(), picks
 * a tab and then works on one card that it finds by its order number. tapOnCard first calls
 * orders(), which waits for the list to load, so a tap lands on the card as it is currently bound.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.dialog.SelectRefundReasonDialog;
import com.pridador.xian.benlaiapp.dialog.SelectRefundTypeDialog;
import com.pridador.xian.benlaiapp.module.order.OrderDetailActivity;
import com.pridador.xian.benlaiapp.module.order.refund.PartRefundActivity;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order card's items, dialing, detail and refund lines; cancelling; the refund choice. */
@RunWith(RobolectricTestRunner.class)
public class OrderCardTest extends OrderJobsTest {

    @Test
    public void cardFoldsItsItemsDialsAndOpensDetailAndRefunds() {
        AppDriver app = AppDriver.login().tap("配送中");
        // layout_expend toggles the item rows. The first tap shows an item and sets txt_expend to
        // its fold label, and the second tap hides the item again, so withText then returns null.
        tapOnCard(app, "FM1005", "layout_expend");
        assertNotNull(withText(card(app, "FM1005"), "上海青"));
        assertEquals("收起", text(card(app, "FM1005"), "txt_expend"));
        tapOnCard(app, "FM1005", "layout_expend");
        assertNull(withText(card(app, "FM1005"), "上海青"));

        // The name tap and then the delivery tap each dial a number. The intents are kept in
        // startedElsewhere in tap order, so index 0 is the customer and index 1 is the courier.
        tapOnCard(app, "FM1005", "txt_name");
        tapOnCard(app, "FM1005", "txt_delivery");
        Intent customer = app.startedElsewhere.get(0), courier = app.startedElsewhere.get(1);
        assertEquals(Intent.ACTION_DIAL, customer.getAction());
        assertEquals("tel:13800000002", customer.getDataString());
        assertEquals(Intent.ACTION_DIAL, courier.getAction());
        assertEquals("tel:13900000001", courier.getDataString());

        // The detail link opens OrderDetailActivity and passes the order number as the orderNo
        // extra.
        tapOnCard(app, "FM1005", "txt_order_detail");
        assertEquals(OrderDetailActivity.class, app.activity().getClass());
        assertEquals("FM1005", app.activity().getIntent().getStringExtra("orderNo"));
        app.back().tap("预约订单");
        // In the reservation tab FM1007's refund row stays GONE. FM1009, once expanded, has a
        // refund row that opens RefundDetailActivity for that order.
        assertEquals(View.GONE, child(card(app, "FM1007"), "layout_refund").getVisibility());
        tapOnCard(app, "FM1009", "layout_expend");
        tapOnCard(app, "FM1009", "layout_refund");
        assertEquals(RefundDetailActivity.class, app.activity().getClass());
        assertEquals("FM1009", app.activity().getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void cancelAsksForAReasonAndItsTextThenTheOrderLeavesAndTheCountsDrop() {
        AppDriver app = AppDriver.login().tap("预约订单");
        // On a reservation card btn_cancel reads as cancel-order and opens the reason dialog. Its
        // contents appear later, so the test waits up to 10 s for txt_tip before it reads the
        // texts.
        assertEquals("取消订单", text(card(app, "FM1009"), "btn_cancel"));
        tapOnCard(app, "FM1009", "btn_cancel");
        assertTrue(app.dialog() instanceof SelectRefundReasonDialog);
        await(app, () -> app.find("txt_tip").isShown());
        assertTrue(app.texts(), app.texts().endsWith("订单:FM1009 | 订单已配货完成，顾客尚未自提，取消后请将商品放回货架。"
                + " | 商品缺货 | 顾客要求取消 | 商品质量问题 | 其他原因 | 确认退款"));
        // Confirming with no reason ticked gives one toast. Ticking the free-text reason and
        // confirming with an empty text gives another. The dialog closes only once text is typed.
        app.tap("btn");
        assertEquals("请选择退款原因", app.newToast());
        choose(app, "其他原因");
        app.tap("btn");
        assertEquals("请填写退款原因", app.newToast());
        app.type("etxt_reason", "顾客改约").tap("btn");
        assertNull(app.dialog());
        // FM1009 leaves the list, and every count drops by one: the tab goes 4→3, all 4→3, today
        // 3→2, and future stays 1.
        assertEquals(set("FM1007", "FM1008", "JD3002"), orderSet(app));
        assertTrue(app.texts().contains("预约订单 | 3 | "));
        assertTrue(app.texts().contains("全部(3) | 今日待自提(2) | 未到时间(1)"));
    }

    @Test
    public void refundChoiceOpensPartRefundOrCancelsTheOrder() {
        AppDriver app = AppDriver.login();
        // On FM1003 in the default tab the same button reads as refund handling and opens
        // SelectRefundTypeDialog instead.
        assertEquals("退款处理", text(card(app, "FM1003"), "btn_cancel"));
        tapOnCard(app, "FM1003", "btn_cancel");
        assertTrue(app.dialog() instanceof SelectRefundTypeDialog);
        app.tap("txt_refund");
        assertEquals(PartRefundActivity.class, app.activity().getClass());
        assertEquals("FM1003", app.activity().getIntent().getStringExtra("orderNo"));
        // txt_refund passes refundType 1. The completed-order refund in OrderRulesTest passes 2.
        assertEquals(1, app.activity().getIntent().getIntExtra("refundType", 0));
        app.back();

        tapOnCard(app, "FM1003", "btn_cancel");
        // txt_cancel leads to the reason dialog. A preset reason needs no text, and confirming it
        // removes FM1003, so to-assemble drops from 5 to 4 while to-deliver stays at 3.
        app.tap("txt_cancel");
        assertTrue(app.dialog() instanceof SelectRefundReasonDialog);
        choose(app, "商品缺货");
        app.tap("btn");
        assertFalse(orders(app).contains("FM1003"));
        assertTrue(app.texts().contains("待配货(4) | 待配送(3)"));
    }
}
