package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.module.my.printer.EscPosBuilder;
import com.pridador.xian.benlaiapp.module.my.printer.PrintActivity;
import com.pridador.xian.benlaiapp.module.order.OrderLogActivity;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** Printer settings and printing an order; the ESC/POS bytes of a receipt. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest extends JobsTest {

    /** From the My tab: 打印机设置, tap the paired printer; back on the My tab. */
    static void choosePrinter(AppDriver app) {
        app.tap("我的").tap("打印机设置");
        ListView list = (ListView) app.find("list_devices");
        list.performItemClick(null, 0, 0);
        app.waitFor(Duration.ofMillis(500));
        assertEquals("蓝牙打印机已连接", app.toast());
        assertEquals("蓝牙打印机已连接：" + AppDriver.PRINTER, ((TextView) app.find("txt_printer_status")).getText().toString());
        app.back();
    }

    static String gbk(ByteArrayOutputStream bytes) throws Exception {
        synchronized (bytes) {
            return new String(bytes.toByteArray(), "gbk");
        }
    }

    /** The receipt printed, once it has reached its end: the store's phone and six line feeds. */
    static String receipt(ByteArrayOutputStream bytes) throws Exception {
        PushJobsTest.await(() -> gbk(bytes).endsWith("029-88880001\n\n\n\n\n\n\n"));
        return gbk(bytes);
    }

    @Test
    public void chosenBluetoothPrinterPrintsTheOrderAndTheOrderIsMarked() throws Exception {
        AppDriver.pairPrinter();
        AppDriver app = AppDriver.login();
        choosePrinter(app);
        assertTrue(PrefUtil.getBoolean("printer_type"));
        assertEquals(AppDriver.PRINTER, PrefUtil.getString("printer_address"));
        ByteArrayOutputStream bytes = AppDriver.printed(AppDriver.printerSocket());

        app.tap("待处理");
        String orderId = orderOf(app.find("btn_print"));
        app.tap("btn_print");
        assertEquals("已发送至蓝牙打印机", app.toast());
        String receipt = receipt(bytes);
        assertTrue(receipt, receipt.startsWith("\u001B@\u001BE\u0001\u001Ba\u0001\u001D!\u0011"));
        // the body is in normal size, not bold, left aligned
        assertTrue(receipt, receipt.contains("\u001D!\u0000\u001BE\u0000\u001Ba\u0000订单编号:" + orderId + "\n"));

        AppDriver log = AppDriver.open(new Intent(App.getInstance(), OrderLogActivity.class).putExtra("orderNo", orderId));
        assertTrue(log.texts(), log.texts().contains("打印订单（第1次）"));
    }

    /** The order number on the order card that holds this view. */
    static String orderOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return find((ViewGroup) view).replace("订单号：", "");
    }

    private static String find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("订单号：")) {
                return ((TextView) child).getText().toString();
            }
            String found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void withNoPrinterPrintingSendsTheUserToThePrinterSettings() {
        AppDriver app = AppDriver.login();
        app.tap("btn_print");
        assertEquals("请设置默认打印机", app.toast());
        assertEquals(PrintActivity.class, app.activity().getClass());
        assertEquals("内置打印机不可用", ((TextView) app.find("txt_printer_status")).getText().toString());
        AppDriver log = AppDriver.open(new Intent(App.getInstance(), OrderLogActivity.class).putExtra("orderNo", "FM1001"));
        assertTrue(log.texts(), !log.texts().contains("打印订单"));
    }

    /** Columns are laid out on the 32-column line, a Chinese character taking two. */
    @Test
    public void receiptRowsFillThe32ColumnLine() throws Exception {
        byte[] two = new EscPosBuilder().columnWeights(1, 1).columnAligns(0, 2).row("总件数", "3").build();
        assertArrayEquals(("总件数" + spaces(10) + spaces(15) + "3\n").getBytes("gbk"), two);

        byte[] three = new EscPosBuilder().columnWeights(3, 1, 2).columnAligns(0, 1, 2)
                .row("商品名称及代码", "数量", "总价").build();
        // widths 16, 6 (what the outer two leave) and 10
        assertArrayEquals(("商品名称及代码" + spaces(2) + " 数量 " + spaces(6) + "总价\n").getBytes("gbk"), three);

        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1B, 0x45, 0x01, 0x1B, 0x61, 0x01, 0x1D, 0x21, 0x11, ' ', '\n', '\n'},
                new EscPosBuilder().init().bold().alignCenter().largeFont().text(null).feed(1).build());
    }

    private static String spaces(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
