/*
 * Drives the weighing (pick-up) screens against the backend replacement, then checks the
 * weight-barcode rules directly. Tests reach the weighing screen by logging in and tapping 配货, or
 * open PickUpScannerActivity with an order number whose order PickUpDao already holds; weights
 * land in that local store, and a completed pick-up removes its rows. Helpers find list rows by
 * adapter position, enter weights through the input dialog, and feed a drawn Code 128 label to the
 * scanner view as a camera frame. The barcode tests fix one layout: 18 characters, prefix 21 to
 * 23, the ERP code in characters 3-7 and the weight in 13-17.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.pridador.library.qrcode.zxing.ZXingScannerView;
import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.MainActivity;
import com.pridador.xian.benlaiapp.enty.PickUpOrder;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpActivity;
import com.pridador.xian.benlaiapp.module.order.pickup.PickUpScannerActivity;
import com.pridador.xian.benlaiapp.module.order.refund.RefundDetailActivity;
import com.pridador.xian.benlaiapp.pickupdb.PickUpDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Weighing and weight barcodes, against the backend replacement; then the barcode's rules. */
@RunWith(RobolectricTestRunner.class)
public class WeighJobsTest extends JobsTest {

    /**
     * Turns the id name into a resource id of the app's package at run time, so one helper reads
     * any view by name.
     */
    static <T extends View> T view(View root, String idName) {
        return root.findViewById(App.getInstance().getResources().getIdentifier(idName, "id", App.getInstance().getPackageName()));
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    static String text(View root, String idName) {
        return ((TextView) view(root, idName)).getText().toString();
    }

    /** The row of the list at this adapter position, scrolled into view. */
    static View row(AppDriver app, int position) {
        RecyclerView list = (RecyclerView) app.find("recyclerview");
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the list scrolls
        // there and settles first; without this, a row off screen gives null and .itemView throws.
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks the list row of a dialog that shows this name. */
    static AppDriver choose(AppDriver app, String name) {
        return app.tap("cb", name);
    }

    /** The user's way into the second store, where the weighed delivery order FM9003 is. */
    static AppDriver loginToSecondStore() {
        AppDriver app = AppDriver.launch();
        // Any dialog shown at launch is taken as the upgrade prompt and dismissed with 暂不升级, so
        // the login fields can be reached.
        if (app.dialog() != null) {
            app.tap("暂不升级");
        }
        return app.type("etxt_username", "demo").type("etxt_password", "123456").tap("btn_login").tap("示例二店");
    }

    static AppDriver search(AppDriver app, String orderNo) {
        return app.tap("订单查询").tap("edit_search").type("edit_search", orderNo).tap("btn_search");
    }

    private static AppDriver weigh(AppDriver app, int position, String kg) {
        // The row's input icon opens the weight dialog; settle lets it show before the weight is
        // typed. Each entry adds to the row's weight, so 1 and then 0.5 give 实称1.5kg.
        view(row(app, position), "img_input").performClick();
        return app.settle().type("txt_msg", kg).tap("确定");
    }

    private static AppDriver typeCode(AppDriver app, String code) {
        return app.tap("btn_input").type("txt_msg", code).tap("确定");
    }

    /** The camera sees a Code 128 label holding this code. */
    private static AppDriver scan(AppDriver app, String code) throws Exception {
        BitMatrix label = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 400, 80);
        // One byte per pixel, row by row at index y*width+x: bars become 0 and spaces 255, a 400
        // by 80 grey frame handed to onPreviewFrame as if the camera had taken it.
        byte[] frame = new byte[label.getWidth() * label.getHeight()];
        for (int y = 0; y < label.getHeight(); y++) {
            for (int x = 0; x < label.getWidth(); x++) {
                frame[y * label.getWidth() + x] = (byte) (label.get(x, y) ? 0 : 255);
            }
        }
        ((ZXingScannerView) app.find("scanner_view")).onPreviewFrame(frame, label.getWidth(), label.getHeight());
        return app.settle();
    }

    @Test
    public void weighingShortWeightRefundsAndCompletes() {
        AppDriver app = AppDriver.login().tap("配货");
        assertEquals(PickUpActivity.class, app.activity().getClass());
        assertEquals("FM1001", ((TextView) app.find("txt_order_no")).getText().toString());
        // the weighed goods went into the local db, the counted one did not
        assertEquals(2, PickUpDao.listAssembleItems("FM1001").size());
        app.tap("btn_ok");
        assertEquals("有商品未配货，请完成配货后再试", app.toast());

        View screen = app.activity().getWindow().getDecorView();
        app.tap("btn_remark_up");
        assertTrue(view(screen, "layout_remark_down").isShown());
        assertFalse(view(screen, "layout_remark_up").isShown());
        app.tap("btn_remark_down");
        assertTrue(view(screen, "layout_remark_up").isShown());
        app.tap("txt_phone");
        // The phone tap starts a tel: intent; the driver records it in startedElsewhere, and the
        // last entry is checked.
        assertEquals("tel:13800000001", app.startedElsewhere.get(app.startedElsewhere.size() - 1).getData().toString());

        weigh(app, 0, "1");
        weigh(app, 0, "0.5");
        assertEquals("实称1.5kg", text(row(app, 0), "txt_pick_qty"));
        assertEquals("返¥4.95", text(row(app, 0), "txt_refund_amount"));
        weigh(app, 1, "0.3");
        // img_clear drops the row's weight and hides its pick-up line, so the next weigh of 1
        // starts from nothing.
        view(row(app, 1), "img_clear").performClick();
        app.settle();
        assertFalse(view(row(app, 1), "layout_pickup").isShown());
        weigh(app, 1, "1");

        app.tap("btn_ok");
        // only the goods with difference refund are listed
        assertTrue(app.texts(), app.texts().contains("红富士苹果 | 少0.5kg | 取消 | 确认完成"));
        app.tap("确认完成");
        assertEquals("拣货完成", app.toast());
        assertEquals(MainActivity.class, app.activity().getClass());
        // Completing the pick-up removes the order's local rows.
        assertTrue(PickUpDao.listAssembleItems("FM1001").isEmpty());
        // the server recorded the refund of the short weight
        AppDriver refunds = AppDriver.open(new Intent(App.getInstance(), RefundDetailActivity.class).putExtra("orderNo", "FM1001"));
        assertTrue(refunds.texts(), refunds.texts().contains("退款¥4.95 | 红富士苹果"));
        assertTrue(refunds.texts(), refunds.texts().contains("退款原因: 称重差价退款"));
    }

    @Test
    public void weighedDeliveryOrderChoosesLogisticsAfterWeighing() {
        AppDriver app = search(loginToSecondStore(), "FM9003").tap("配货");
        assertEquals(PickUpActivity.class, app.activity().getClass());
        // two rows of the same goods: the barcode can't tell them apart
        app.tap("img_check");
        // Prefix 21, ERP code 10001 in characters 3-7, weight "01" "." "500" from 13-17, so 1.5
        // kg; both rows of FM9003 match it, so the app asks for a typed weight instead.
        typeCode(app, "211000100000015000");
        assertTrue(app.texts(), app.texts().startsWith("订单内有多条当前商品，请返回手动输入重量"));
        app.tap("确认");
        assertEquals(PickUpActivity.class, app.activity().getClass());

        weigh(app, 0, "2");
        weigh(app, 1, "3.9");
        app.tap("btn_ok");
        assertTrue(app.texts(), app.texts().contains("少0.1kg"));
        app.tap("确认完成");
        assertTrue(app.texts(), app.texts().startsWith("订单:FM9003 选择物流公司"));
        // own delivery is the default company
        app.tap("确定");
        assertTrue(app.texts(), app.texts().startsWith("选择配送员"));
        choose(app, "周师傅").tap("确定");
        assertEquals("拣货完成", app.toast());
        // back on the search, which shows the order again: now with its delivery man
        assertTrue(app.texts(), app.texts().contains("待配送"));
        assertTrue(app.texts(), app.texts().contains("周师傅"));
    }

    @Test
    public void scannedOrTypedBarcodeAddsItsWeight() throws Exception {
        AppDriver app = AppDriver.login().tap("配货").tap("img_check");
        assertEquals(PickUpScannerActivity.class, app.activity().getClass());
        // Same code as above: ERP 10001 and weight 1.500 kg, shown as 称重:1.5kg.
        scan(app, "211000100000015000");
        assertTrue(app.texts(), app.texts().startsWith("红富士苹果    规格:约2kg/份  称重:1.5kg"));
        app.tap("录入");
        assertEquals("成功录入", app.toast());

        app.tap("btn_input").tap("确定");
        assertEquals("请输入称重条码", app.toast());
        app.tap("取消");
        // 16 characters, two short of 18, so the code is refused and shown back.
        typeCode(app, "2110001000000150");
        assertTrue(app.texts(), app.texts().startsWith("条码有误，请重新扫描 扫描结果：2110001000000150"));
        app.tap("确认");
        // ERP code 99999 matches no weighed goods of the order.
        typeCode(app, "219999900000015000");
        assertTrue(app.texts(), app.texts().startsWith("当前订单下无此称重商品"));
        app.tap("确认");
        // ERP 10002, weight "00" "." "999", so 0.999 kg on the second row.
        typeCode(app, "221000200000009990").tap("录入");
        assertEquals("成功录入", app.toast());

        app.tap("btn_finish");
        assertEquals(PickUpActivity.class, app.activity().getClass());
        assertEquals("实称1.5kg", text(row(app, 0), "txt_pick_qty"));
        assertEquals("实称0.999kg", text(row(app, 1), "txt_pick_qty"));
    }

    @Test
    public void barcodeNeedsEighteenCharactersAndPrefix21To23() {
        // One weighed goods with key k1 and ERP code 10001; Gson reads this lenient JSON with
        // unquoted names and single quotes. It is saved locally so the scanner opens on order T9
        // without the server.
        PickUpOrder order = new Gson().fromJson("{orderNo:'T9',lowAmount:0,assembleGoodsVoList:["
                + "{goodsKey:'k1',erpNo:'10001',goodsName:'苹果',goodsSpec:'2kg',afterDiscAmount:10,totalWeight:2,doPick:1,doRefund:1}]}",
                PickUpOrder.class);
        PickUpDao.savePickUpOrder(order);
        AppDriver app = AppDriver.open(new Intent(App.getInstance(), PickUpScannerActivity.class).putExtra("orderNo", "T9"));
        // a prefix outside 21-23, and a code one character too long (one too short: the test above)
        for (String code : new String[]{"241000100000012345", "2110001000000123456"}) {
            // Prefix 24 and a 19-character code must both be refused.
            typeCode(app, code);
            assertTrue(code, app.texts().startsWith("条码有误"));
            app.tap("确认");
        }
        // ERP code in characters 3-7, weight in 13-14 "." 15-17; the others are not read
        typeCode(app, "231000198765123456").tap("录入");
        // Characters 13-14 "12" and 15-17 "345" give 12.345; toPlainString prints it without an
        // exponent.
        assertEquals("12.345", PickUpDao.findByOrderAndGoods("T9", "k1").getPickWeight().toPlainString());
    }

    @Test
    public void aDeniedCameraIsAskedForOnce() {
        // setup runs the screen through create, start and resume, and the screen asks for the
        // camera along the way.
        ActivityController<PickUpScannerActivity> scanner = Robolectric.buildActivity(PickUpScannerActivity.class,
                new Intent(App.getInstance(), PickUpScannerActivity.class).putExtra("orderNo", "T9")).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // the prompt pauses the screen; the user denies and the screen resumes
        scanner.pause();
        scanner.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        scanner.resume();
        // The same request object is still the last one, so resuming after a denial asked for
        // nothing new.
        assertSame(asked, shadowOf(scanner.get()).getLastRequestedPermission());
    }
}
