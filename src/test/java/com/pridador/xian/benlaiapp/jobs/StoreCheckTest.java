package com.pridador.xian.benlaiapp.jobs;

import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.click;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.openCell;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.tap;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridador.library.qrcode.zxing.ZXingScannerView;
import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.adapter.CheckListAdapter;
import com.pridador.xian.benlaiapp.enty.OrderForCheck;
import com.pridador.xian.benlaiapp.module.operation.check.CheckDetailActivity;
import com.pridador.xian.benlaiapp.module.operation.check.CheckListActivity;
import com.pridador.xian.benlaiapp.module.operation.check.CheckMainActivity;
import com.pridador.xian.benlaiapp.module.operation.check.CheckResultActivity;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Pick-up check-off: typed or scanned user code, the user's orders, check-off, result. */
@RunWith(RobolectricTestRunner.class)
public class StoreCheckTest extends JobsTest {

    private static RecyclerView list(AppDriver app) {
        return (RecyclerView) app.find("recyclerview");
    }

    /** The listed order ids, in the list's order. */
    private static List<String> orders(AppDriver app) {
        List<String> ids = new ArrayList<>();
        for (OrderForCheck order : ((CheckListAdapter) list(app).getAdapter()).getItems()) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    private static View row(AppDriver app, String orderId) {
        return list(app).findViewHolderForAdapterPosition(orders(app).indexOf(orderId)).itemView;
    }

    /** Waits while the list is pulled down refreshing (it has no loading dialog). */
    private static AppDriver listed(AppDriver app) {
        for (int i = 0; i < 100 && app.activity() instanceof CheckListActivity && list(app).getTranslationY() != 0; i++) {
            app.waitFor(Duration.ofMillis(50));
        }
        return app;
    }

    /** Types a user code into the manual input dialog of CheckMainActivity. */
    static AppDriver typeCode(AppDriver app, String code) {
        return listed(tap(tap(app, "btn_input").type("txt_msg", code), "确定"));
    }

    /**
     * The result screen's button returns to the list with CLEAR_TOP|SINGLE_TOP: the list on the
     * stack gets the intent (onNewIntent). The driver opens every start as a new screen, so the
     * intent is handed over here.
     */
    static AppDriver backToList(AppDriver app, CheckListActivity listScreen) throws Exception {
        app.find("btn").performClick();
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        app.settle();
        assertEquals(listScreen, app.activity());
        Method onNewIntent = CheckListActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(listScreen, intent);
        return app.settle();
    }

    @Test
    public void typedCodeListsTheStoresOrdersAndChecksThemOff() throws Exception {
        AppDriver app = openCell("自提核销");
        assertEquals(CheckMainActivity.class, app.activity().getClass());
        tap(app, "btn_input", "确定");
        assertEquals("请输入用户提货码", app.toast());
        listed(tap(app.type("txt_msg", "880001"), "确定"));
        CheckListActivity listScreen = (CheckListActivity) app.activity();
        // the other store's orders are left out; cancelable ones first
        assertEquals("[FM1007, FM1009, FM1001]", orders(app).toString());

        tap(app, "btn_check");
        assertEquals("请选择要核销的订单", app.toast());

        click(app, row(app, "FM1009"));
        assertEquals(CheckDetailActivity.class, app.activity().getClass());
        assertEquals("订单号：FM1009", ((TextView) app.find("txt_order_id")).getText().toString());
        tap(app, "img_back");

        click(app, view(row(app, "FM1007"), "layout_title"));
        tap(app, "btn_check");
        assertEquals(CheckResultActivity.class, app.activity().getClass());
        assertTrue(app.texts(), app.texts().contains("核销成功"));
        backToList(app, listScreen);
        assertEquals("[FM1009, FM1001]", orders(app).toString());

        // a weighed pick-up order opens the weighing
        click(app, view(row(app, "FM1001"), "btn_pick_up"));
        assertEquals(PickUpActivity.class, app.activity().getClass());
        app.back();

        // checked off on the server: a new list of that user has it no more
        tap(app, "img_back");
        typeCode(app, "880001");
        assertEquals("[FM1009, FM1001]", orders(app).toString());
    }

    @Test
    public void scannedCodeFromTheTodoTabBeepsAndListsThatUser() throws Exception {
        AppDriver app = tap(AppDriver.login(), "img_check");
        assertEquals(CheckMainActivity.class, app.activity().getClass());
        BitMatrix qr = new QRCodeWriter().encode("880002", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[qr.getWidth() * qr.getHeight()];
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                frame[y * qr.getWidth() + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        Activity scanScreen = app.activity();
        ((ZXingScannerView) app.find("scanner_view")).onPreviewFrame(frame, qr.getWidth(), qr.getHeight());
        listed(app.settle());
        assertTrue(shadowOf((Vibrator) scanScreen.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds() > 0);
        assertEquals(CheckListActivity.class, app.activity().getClass());
        assertEquals("[FM1008, FM1002]", orders(app).toString());

        // a pick-up order not yet stocked up completes at once and becomes cancelable
        assertEquals(View.INVISIBLE, view(row(app, "FM1002"), "ck_box").getVisibility());
        listed(click(app, view(row(app, "FM1002"), "btn_pick_up")));
        assertEquals("拣货完成", app.toast());
        assertEquals(View.VISIBLE, view(row(app, "FM1002"), "ck_box").getVisibility());
    }

    @Test
    public void checksOfTheCheckOff() throws Exception {
        AppDriver app = openCell("自提核销");
        // a failing route: its message, and the list closes
        typeCode(app, "999999");
        assertEquals("会员码无效：999999", app.toast());
        assertEquals(CheckMainActivity.class, app.activity().getClass());

        // nothing cancelable left: its own toast
        typeCode(app, "880001");
        CheckListActivity listScreen = (CheckListActivity) app.activity();
        click(app, view(row(app, "FM1007"), "ck_box"));
        click(app, view(row(app, "FM1009"), "ck_box"));
        tap(app, "btn_check");
        backToList(app, listScreen);
        assertEquals("[FM1001]", orders(app).toString());
        tap(app, "btn_check");
        assertEquals("没有可以核销的订单", app.toast());

        // a user with no orders here: the button scans again
        tap(app, "img_back");
        typeCode(app, "880003");
        assertEquals("重新扫码", ((TextView) app.find("btn_check")).getText().toString());
        tap(app, "btn_check");
        assertEquals(CheckMainActivity.class, app.activity().getClass());
    }
}
