/*
 * Covers the delivery buttons on order cards. The tests ship an order and confirm delivery, hand
 * one to a third-party company, forward an abnormal order, and assemble orders of each kind.
 * Choices are ticked with choose(), which waits for the row to appear, and then confirmed by
 * tapping the btn view. Results are read from the list contents, the tab counts, the card buttons
 * and the order log on the detail screen.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.adapter.OrderListAdapter;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Ship and deliver, third-party delivery, forwarding, and assembling from the card. */
@RunWith(RobolectricTestRunner.class)
public class OrderDeliveryTest extends OrderJobsTest {

    @Test
    public void shipWithADeliveryManThenConfirmDelivered() {
        AppDriver app = AppDriver.login().tap("待配送(");
        assertEquals("发货", text(card(app, "FM1004"), "btn_send_ok"));
        tapOnCard(app, "FM1004", "btn_send_ok");
        // The courier rows arrive later, so the test waits for the second one. It then checks that
        // the dialog lists both couriers with their phones, followed by the confirm button.
        await(app, () -> app.find("钱师傅") != null);
        assertTrue(app.texts(), app.texts().endsWith("选择配送员 | 赵师傅 | 13900000001 | 钱师傅 | 13900000002 | 确定"));
        // Confirming with no courier ticked is refused with a toast.
        app.tap("btn");
        assertEquals("请选择配送员", app.newToast());
        choose(app, "钱师傅");
        // the list shifts while the dialog is open: the card is no longer where it was bound
        List<Order> listed = ((OrderListAdapter) list(app).getAdapter()).getItems();
        // The last order moves to the front of the adapter's own list, and the notify call rebinds
        // the cards, shifting each one by a position. The set check below still shows FM1004 as
        // the order that was shipped.
        listed.add(0, listed.remove(listed.size() - 1));
        list(app).getAdapter().notifyDataSetChanged();
        app.tap("btn");
        // FM1004 has left, so to-deliver goes from 3 to 2, while to-assemble stays at 5.
        assertEquals(set("YZ5001", "MT2001"), orderSet(app));
        assertTrue(app.texts().contains("待配货(5) | 待配送(2)"));

        app.tap("配送中");
        View card = card(app, "FM1004");
        // In the in-delivery tab the card now shows the chosen courier, and its button turns to
        // deliver. The log records the shipment and the acting user.
        assertEquals("钱师傅 13900000002", text(card, "txt_delivery"));
        assertEquals("送达", text(card, "btn_send_ok"));
        tapOnCard(app, "FM1004", "txt_order_detail");
        app.tap("txt_log");
        assertTrue(app.texts(), app.texts().contains("已发货，配送员：钱师傅 13900000002 | 演示店长"));
        app.back().back();

        // The deliver button asks for confirmation first. Confirming removes FM1004, and the
        // in-delivery count returns to the 3 it had before the shipment.
        tapOnCard(app, "FM1004", "btn_send_ok");
        assertTrue(app.texts().startsWith("确认送达？"));
        app.tap("确定");
        assertFalse(orders(app).contains("FM1004"));
        assertTrue(app.texts().contains("配送中 | 3 | "));
    }

    @Test
    public void thirdPartyDeliveryHandsTheOrderToTheChosenCompany() {
        AppDriver app = AppDriver.login().tap("待配送(");
        assertEquals("三方配送", text(card(app, "FM1004"), "btn_send_select"));
        tapOnCard(app, "FM1004", "btn_send_select");
        await(app, () -> app.find("达达快送") != null);
        assertTrue(app.texts(), app.texts().endsWith("选择物流公司 | 达达快送 | 蜂鸟配送 | 顺丰同城 | 确定"));
        choose(app, "顺丰同城");
        // Confirming a company closes the dialog and hides both delivery buttons. text() returns
        // null for any view that is not VISIBLE. The log then names the company.
        app.tap("btn");
        assertNull(app.dialog());
        View card = card(app, "FM1004");
        assertEquals(null, text(card, "btn_send_select"));
        assertEquals(null, text(card, "btn_send_ok"));
        tapOnCard(app, "FM1004", "txt_order_detail");
        app.tap("txt_log");
        assertTrue(app.texts(), app.texts().contains("转三方配送：顺丰同城 | 演示店长"));
    }

    @Test
    public void forwardOffersOtherCompaniesAndSelfDeliveryAsksForADeliveryMan() {
        AppDriver app = AppDriver.login().tap("异常订单");
        assertEquals("转发配送", text(card(app, "FM1006"), "btn_send_select"));
        tapOnCard(app, "FM1006", "btn_send_select");
        await(app, () -> app.find("自配送") != null);
        // For an abnormal order the company list begins with self-delivery. Choosing it chains to
        // the courier dialog, after which the order shows in-delivery with its courier and the
        // deliver button, and no forward button.
        assertTrue(app.texts(), app.texts().endsWith("选择物流公司 | 自配送 | 蜂鸟配送 | 顺丰同城 | 确定"));
        choose(app, "自配送");
        app.tap("btn");
        choose(app, "赵师傅");
        app.tap("btn");
        app.tap("配送中");
        assertEquals("赵师傅 13900000001", text(card(app, "FM1006"), "txt_delivery"));
        assertEquals("送达", text(card(app, "FM1006"), "btn_send_ok"));
        assertNull(text(card(app, "FM1006"), "btn_send_select"));
    }

    @Test
    public void assembleCompletesPickUpsAtOnceAndAsksDeliveriesForTheirLogistics() {
        AppDriver app = AppDriver.login();
        assertEquals("配货", text(card(app, "FM1002"), "btn_send_ok"));
        // Assembling FM1002 opens no dialog: it completes at once with a toast and leaves the
        // list.
        tapOnCard(app, "FM1002", "btn_send_ok");
        assertEquals("拣货完成", app.newToast());
        assertFalse(orders(app).contains("FM1002"));

        // FM1003 asks for a logistics company first. Confirming without ticking one still goes on
        // to the courier dialog, and the order then waits in to-deliver with its ship button.
        tapOnCard(app, "FM1003", "btn_send_ok");
        await(app, () -> app.find("顺丰同城") != null);
        assertTrue(app.texts(), app.texts().endsWith("订单:FM1003 选择物流公司 | 自配送 | 达达快送 | 蜂鸟配送 | 顺丰同城 | 确定"));
        app.tap("btn");
        choose(app, "赵师傅");
        app.tap("btn");
        assertEquals("拣货完成", app.newToast());

        // Assembling FM1014 with a chosen company completes it, and its to-deliver card has no
        // ship button.
        tapOnCard(app, "FM1014", "btn_send_ok");
        choose(app, "顺丰同城");
        app.tap("btn");
        assertEquals("拣货完成", app.newToast());
        assertEquals(set("FM1001", "EB4001"), orderSet(app));
        // Three of the five orders were assembled, so to-deliver reads 5: the 3 it had plus FM1003
        // and FM1014.
        app.tap("待配送(5)");
        assertEquals("赵师傅 13900000001", text(card(app, "FM1003"), "txt_delivery"));
        assertEquals("发货", text(card(app, "FM1003"), "btn_send_ok"));
        assertEquals(null, text(card(app, "FM1014"), "btn_send_ok"));

        app.tap("待配货(");
        // FM1001's assemble button does not complete the order but opens PickUpActivity for it.
        tapOnCard(app, "FM1001", "btn_send_ok");
        assertEquals(PickUpActivity.class, app.activity().getClass());
        assertEquals("FM1001", app.activity().getIntent().getStringExtra("orderNo"));
    }
}
