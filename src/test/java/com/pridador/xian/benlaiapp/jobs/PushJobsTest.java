/*
 * Checks how custom push messages lead to order sounds, automatic printing and to-do count
 * refreshes, driving the app through AppDriver. push builds each message as JSON with a type, an
 * optional store tag and optional order data. countRefreshes registers a CountListener on the
 * default EventBus to count EventTodoOrderTotal posts. await polls until a sound shows as played
 * in the shadowed SoundPool, or until a receipt is complete. Each push test pairs and chooses a
 * printer and turns auto print on before any push arrives; the last test calls OrderSoundPlayer
 * directly while flipping the sound and vibrator preferences.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.enty.EventTodoOrderTotal;
import com.pridador.xian.benlaiapp.module.my.push.OrderSoundPlayer;
import com.pridador.xian.benlaiapp.module.order.OrderLogActivity;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Push messages, order sounds and vibration; the push filters and the switches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends JobsTest {

    /**
     * A delivery order (orderType 1) of platform 4. Its storePhone is the text that
     * PrintJobsTest.receipt waits for at the receipt's end, and the first test expects it printed
     * as 饿了么 with day sequence 5.
     */
    private static final String EB_ORDER = "{\"orderId\":\"EB4001\",\"platformId\":4,\"orderType\":1,\"daySeq\":5,"
            + "\"rName\":\"王五\",\"rTel\":\"13800000005\",\"rAddress\":\"西安市雁塔区科技路9号\",\"storeName\":\"示例一店\","
            + "\"storePhone\":\"029-88880001\",\"productAmount\":19.8,\"realPaidAmount\":19.8,"
            + "\"items\":[{\"productName\":\"红富士苹果\",\"barcode\":\"6900000010001\",\"qty\":1,\"saleAmount\":19.8}]}";
    /**
     * An orderType 3 order of platform 2 with no items; the second test expects its sound to play
     * but nothing to be printed.
     */
    private static final String JD_PICKUP_ORDER = "{\"orderId\":\"JD3002\",\"platformId\":2,\"orderType\":3,\"daySeq\":4,"
            + "\"rTel\":\"13800000004\",\"storeName\":\"示例一店\",\"items\":[]}";

    /**
     * Set only by countRefreshes, so it stays null in a test that never calls it.
     */
    private AtomicInteger refreshes;

    /** Counts the to-do count refreshes the app posts. */
    public static class CountListener {
        /**
         * Atomic because the test thread reads the count while the app's posts may come from
         * another thread.
         */
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onEvent(EventTodoOrderTotal event) {
            count.incrementAndGet();
        }
    }

    /**
     * Called after login and printer setup, so only refreshes caused by the pushes that follow are
     * counted.
     */
    private void countRefreshes() {
        CountListener listener = new CountListener();
        EventBus.getDefault().register(listener);
        refreshes = listener.count;
    }

    /** A custom message of this type, for the store of this tag (none: any), with this order. */
    static void push(AppDriver app, int type, String tag, String data) {
        // For type 2, tag "store_S001" and EB_ORDER this yields
        // {"type":2,"tag":"store_S001","data":{...}}; the tag is quoted, the data is inserted as
        // raw JSON, and a null tag or data leaves that key out.
        app.push("{\"type\":" + type + (tag == null ? "" : ",\"tag\":\"" + tag + "\"")
                + (data == null ? "" : ",\"data\":" + data) + "}");
    }

    /** Whether this sound has been played, as the SoundPool of OrderSoundPlayer records it. */
    static boolean played(int raw) throws Exception {
        // Returns false while AppDriver has no SoundPool yet, so await keeps polling instead of
        // throwing.
        return AppDriver.soundPool() != null && shadowOf(AppDriver.soundPool()).wasResourcePlayed(raw);
    }

    /** Waits up to 15 s for the condition (sounds queue 5 s apart); returns the milliseconds waited. */
    static long await(Callable<Boolean> condition) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.call()) {
            // Fails the test with "timed out" once 15000 ms have passed with the condition still
            // false; otherwise it checks again every 50 ms.
            assertTrue("timed out", System.currentTimeMillis() - start < 15000);
            Thread.sleep(50);
        }
        return System.currentTimeMillis() - start;
    }

    @Test
    public void pushesOfThisStorePlayPrintAndRefresh() throws Exception {
        AppDriver.pairPrinter();
        AppDriver app = AppDriver.login();
        PrintJobsTest.choosePrinter(app);
        app.tap("cb_auto_print");
        // No dialog appears when auto print is switched on.
        assertNull(app.dialog());
        ByteArrayOutputStream printed = AppDriver.printed(AppDriver.printerSocket());
        countRefreshes();

        push(app, 2, "store_S001", EB_ORDER);
        // Waits for the platform-4 sound first, then for the receipt to reach its end.
        await(() -> played(R.raw.new_order_eleme));
        String receipt = PrintJobsTest.receipt(printed);
        assertTrue(receipt, receipt.contains("饿了么#5 配送\n"));
        assertTrue(receipt, receipt.contains("订单编号:EB4001\n"));
        assertTrue(receipt, receipt.contains("红富士苹果\n"));
        // The new order causes exactly one to-do refresh.
        assertEquals(1, refreshes.get());
        AppDriver log = AppDriver.open(new Intent(App.getInstance(), OrderLogActivity.class).putExtra("orderNo", "EB4001"));
        assertTrue(log.texts(), log.texts().contains("打印订单（第1次）"));

        push(app, 1, "store_S001", null);
        push(app, 3, "store_S001", null);
        // Types 1 and 3 carry no order data and only play new_order and error_delivery; settle
        // lets the refresh post arrive before the count is read.
        await(() -> played(R.raw.new_order) && played(R.raw.error_delivery));
        app.settle();
        assertEquals(2, refreshes.get());
    }

    @Test
    public void pushesForAnotherStoreOrSelfPickUpAreNotHandled() throws Exception {
        AppDriver.pairPrinter();
        AppDriver app = AppDriver.login();
        PrintJobsTest.choosePrinter(app);
        app.tap("cb_auto_print");
        ByteArrayOutputStream printed = AppDriver.printed(AppDriver.printerSocket());
        countRefreshes();

        push(app, 1, "store_S002", null);
        push(app, 2, "store_S002", EB_ORDER);
        push(app, 2, "store_S001", JD_PICKUP_ORDER);
        // Only the S001 pick-up order plays its sound; the two S002 messages are ignored. The
        // extra 500 ms gives any late sound or print time to show up before the checks.
        await(() -> played(R.raw.new_order_jd));
        app.waitFor(Duration.ofMillis(500));
        assertFalse(played(R.raw.new_order));
        assertFalse(played(R.raw.new_order_eleme));
        assertEquals("", PrintJobsTest.gbk(printed));
        // The one refresh comes from the pick-up order, which plays its sound but is not printed.
        assertEquals(1, refreshes.get());

        // with auto print off a new order is not printed
        app.tap("cb_auto_print");
        // Sent with no tag, which the test expects to be handled as for any store; the second tap
        // on cb_auto_print has turned auto print off.
        push(app, 2, null, EB_ORDER);
        await(() -> played(R.raw.new_order_eleme));
        app.waitFor(Duration.ofMillis(500));
        assertEquals("", PrintJobsTest.gbk(printed));
    }

    /** Sounds only with the sound switch, vibration only with the vibration switch, 5 s apart; sound 6 always. */
    @Test
    public void soundsAndVibrationFollowTheirSwitches() throws Exception {
        AppDriver.launch();
        PrefUtil.putBoolean("vibrator", false);
        // With vibration off, sound 1 plays new_order and no vibration pattern is recorded.
        OrderSoundPlayer.getInstance().playSound(1);
        await(() -> played(R.raw.new_order));
        assertNull(AppDriver.vibration());

        PrefUtil.putBoolean("sound", false);
        PrefUtil.putBoolean("vibrator", true);
        OrderSoundPlayer.getInstance().playSound(2);
        // Sounds queue 5 s apart, so the vibration for sound 2 is expected no sooner than about
        // 4500 ms after the call; with the sound switch off, new_order_jd never plays.
        long gap = await(() -> AppDriver.vibration() != null);
        assertTrue("gap " + gap, gap >= 4500);
        assertFalse(played(R.raw.new_order_jd));
        assertArrayEquals(new long[]{1000, 2000, 1000, 2000}, AppDriver.vibration());

        PrefUtil.putBoolean("vibrator", false);
        OrderSoundPlayer.getInstance().playSound(6);
        // Sound 6 plays pickup_warning even with the sound switch off, and vibrates with three
        // pairs even though vibration is off.
        await(() -> played(R.raw.pickup_warning));
        assertArrayEquals(new long[]{1000, 2000, 1000, 2000, 1000, 2000}, AppDriver.vibration());
    }
}
