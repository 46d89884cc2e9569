/*
 * Drives the app by hand from a terminal: main runs this class through JUnit, and run prepares the
 * backend and a paired printer, launches the app through AppDriver, then hands one action per
 * input line to AppDriver and calls print after each. print, printPrinter and printSounds report
 * only what is new since the last report, tracked by the fields below.
 */
package com.pridador.xian.benlaiapp;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The start command (./start.sh): starts the backend replacement, launches the app under
 * Robolectric from its manifest and prints each screen it reaches with its visible texts. As the
 * host, it has Bluetooth on with one printer paired. Then it reads the user's actions, one a line,
 * from standard input:
 * tap TEXT_OR_ID [on TEXT] | type ID TEXT | back | wait SECONDS | show | push JSON | open | quit
 * After each it prints what the app sent to the printer, and the sounds and vibrations it made.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Usage line, printed for any unknown action word.
     */
    private static final String ACTIONS =
            "tap TEXT_OR_ID [on TEXT] | type ID TEXT | back | wait SECONDS | show | push JSON | open | quit";
    /**
     * Every C0 control character except the line feed (0x0A), so printer output still splits into
     * rows at line feeds.
     */
    private static final Pattern CONTROL = Pattern.compile("[\\x00-\\x09\\x0B-\\x1F]");

    /**
     * Socket last returned by AppDriver.printerSocket; a different one means a new connection
     * whose output counts from zero.
     */
    private BluetoothSocket printerSocket;
    private ByteArrayOutputStream printerBytes;
    /**
     * Bytes of printerBytes already printed; the next report starts at this offset.
     */
    private int printerShown;
    private final Map<Integer, Integer> soundsShown = new HashMap<>();
    /**
     * Last vibration pattern reported, compared by reference so the same array is not printed
     * twice.
     */
    private long[] vibrationShown;

    /**
     * Runs the test outside a test task, prints each failure's stack trace, and exits with 0 on
     * success and 1 otherwise.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppLauncher.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Only the system property backend=external leaves the running backend alone.
        if (!"external".equals(System.getProperty("backend"))) {
            AppDriver.restartBackend();
        }
        AppDriver.markChecks = true;
        AppDriver.pairPrinter();
        AppDriver app = AppDriver.launch();
        print(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Loops until standard input ends; end of input stops the backend just as quit does.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a script of actions can carry
            // comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // At most three words, so TEXT keeps its spaces: "type remark no onions please" gives
            // ID remark and TEXT "no onions please".
            String[] words = line.split(" ", 3);
            // With no activity shown, only open and quit are accepted.
            if (app.activity() == null && !words[0].equals("open") && !words[0].equals("quit")) {
                System.out.println("  (app closed): open | quit");
                continue;
            }
            try {
                switch (words[0]) {
                    case "tap":
                        // Drops "tap " and splits at the first " on ", so "tap 确定 on 提示" passes 确定
                        // and 提示 to the two-argument tap.
                        String[] target = line.substring(4).trim().split(" on ", 2);
                        if (target.length == 2) {
                            app.tap(target[0].trim(), target[1].trim());
                        } else {
                            app.tap(target[0]);
                        }
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        // Seconds may be fractional: wait 1.5 becomes 1500 ms.
                        app.waitFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                        break;
                    case "show":
                        break;
                    case "push":
                        app.push(line.substring(5).trim());
                        break;
                    case "open":
                        app = AppDriver.launch();
                        break;
                    case "quit":
                        AppDriver.stopBackend();
                        return;
                    // An unknown word prints the usage and skips the report, since nothing
                    // changed.
                    default:
                        System.out.println("  actions: " + ACTIONS);
                        continue;
                }
            } catch (AssertionError e) {
                System.out.println("  " + e.getMessage());
            }
            print(app);
        }
        AppDriver.stopBackend();
    }

    /**
     * Intents started outside the app are cleared after printing, so each appears once.
     */
    private void print(AppDriver app) throws Exception {
        String toast = app.newToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
        }
        System.out.println("== " + app.screen());
        if (app.activity() != null) {
            System.out.println("   " + app.texts());
        }
        for (android.content.Intent intent : app.startedElsewhere) {
            System.out.println("  started outside the app: " + intent.getAction() + " " + intent.getData());
        }
        app.startedElsewhere.clear();
        printPrinter();
        printSounds();
        long[] vibration = AppDriver.vibration();
        if (vibration != null && vibration != vibrationShown) {
            vibrationShown = vibration;
            // Brackets and spaces are removed: [0, 200, 100] prints as 0,200,100.
            System.out.println("  vibrate: " + Arrays.toString(vibration).replaceAll("[\\[\\] ]", ""));
        }
    }

    /** What the app has sent to the paired printer since the last action, once it stops coming. */
    private void printPrinter() throws Exception {
        BluetoothSocket socket = AppDriver.printerSocket();
        if (socket != null && socket != printerSocket) {
            printerSocket = socket;
            printerBytes = AppDriver.printed(socket);
            printerShown = 0;
        }
        if (printerBytes == null) {
            return;
        }
        // Sleeps 300 ms and rereads the size until two reads agree, so output still arriving is
        // reported whole; starting at -1 forces at least one sleep.
        int size = -1;
        while (size != printerBytes.size()) {
            size = printerBytes.size();
            Thread.sleep(300);
        }
        if (size > printerShown) {
            byte[] bytes;
            // Copied while holding the buffer's monitor, taking only the bytes from printerShown
            // up to the stable size.
            synchronized (printerBytes) {
                bytes = Arrays.copyOfRange(printerBytes.toByteArray(), printerShown, size);
            }
            printerShown = size;
            String text = new String(bytes, Charset.forName("GBK"));
            // ESC/POS commands as <hex>, so that the receipt's text reads plainly
            text = CONTROL.matcher(text).replaceAll(m -> String.format("<%02X>", (int) m.group().charAt(0)));
            System.out.println("  printer:");
            // A limit of -1 keeps trailing empty rows, so output ending in a line feed shows a
            // final empty row.
            for (String row : text.split("\n", -1)) {
                System.out.println("  | " + row);
            }
        }
    }

    /** Each sound played since the last action, by its name in res/raw. */
    private void printSounds() throws Exception {
        SoundPool pool = AppDriver.soundPool();
        if (pool == null) {
            return;
        }
        // Each res/raw resource is checked through its R.raw field: 3 playbacks against 1 shown
        // prints the name twice and stores 3.
        for (Field field : R.raw.class.getFields()) {
            int raw = field.getInt(null);
            int played = shadowOf(pool).getResourcePlaybacks(raw).size();
            for (int i = soundsShown.getOrDefault(raw, 0); i < played; i++) {
                System.out.println("  sound: " + field.getName());
            }
            soundsShown.put(raw, played);
        }
    }
}
