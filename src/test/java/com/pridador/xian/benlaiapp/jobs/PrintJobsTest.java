package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.module.my.printer.BluetoothPrinter;
import com.pridador.xian.benlaiapp.module.my.printer.EscPosBuilder;
import com.pridador.xian.benlaiapp.module.my.printer.PrintActivity;
import com.pridador.xian.benlaiapp.module.order.OrderLogActivity;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** J35 printer settings, J36 printing an order; the ESC/POS bytes of a receipt. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    static final String PRINTER = "00:11:22:33:44:55";

    @Before
    public void startBackend() throws Exception {
        AppDriver.restartBackend();
    }

    @After
    public void stopBackend() {
        AppDriver.stopBackend();
    }

    /** Bluetooth is on and a printer is paired in the system settings. */
    static void pairPrinter() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(device).setName("BT Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(device));
    }

    /** From the My tab: 打印机设置, tap the paired printer; back on the My tab. */
    static void choosePrinter(AppDriver app) {
        app.tap("我的").tap("打印机设置");
        ListView list = (ListView) app.find("list_devices");
        list.performItemClick(null, 0, 0);
        app.waitFor(Duration.ofMillis(500));
        assertEquals("蓝牙打印机已连接", app.toast());
        assertEquals("蓝牙打印机已连接：" + PRINTER, ((TextView) app.find("txt_printer_status")).getText().toString());
        app.back();
    }

    /** Collects what the app writes to the Bluetooth printer's socket. */
    static ByteArrayOutputStream printed() throws Exception {
        Field field = BluetoothPrinter.class.getDeclaredField("socket");
        field.setAccessible(true);
        final InputStream sink = shadowOf((BluetoothSocket) field.get(null)).getOutputStreamSink();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Thread reader = new Thread() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                while (true) {
                    try {
                        int n = sink.read(buffer);
                        if (n < 0) {
                            return;
                        }
                        synchronized (bytes) {
                            bytes.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        // the writing thread has ended; wait for the next print
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException stop) {
                            return;
                        }
                    }
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
        return bytes;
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
        pairPrinter();
        AppDriver app = AppDriver.login();
        choosePrinter(app);
        assertTrue(PrefUtil.getBoolean("printer_type"));
        assertEquals(PRINTER, PrefUtil.getString("printer_address"));
        ByteArrayOutputStream bytes = printed();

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
