package com.pridador.xian.benlaiapp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The start command (./start.sh): starts the backend replacement, launches the app under
 * Robolectric from its manifest and prints each screen it reaches with its visible texts. Then it
 * reads the user's actions, one a line, from standard input:
 * tap TEXT_OR_ID | type ID TEXT | back | wait SECONDS | show | quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(AppLauncher.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (!"external".equals(System.getProperty("backend"))) {
            AppDriver.restartBackend();
        }
        AppDriver.markChecks = true;
        AppDriver app = AppDriver.launch();
        print(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (app.activity() != null && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        app.tap(line.substring(4).trim());
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        app.waitFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                        break;
                    case "show":
                        break;
                    case "quit":
                        AppDriver.stopBackend();
                        return;
                    default:
                        System.out.println("  actions: tap TEXT_OR_ID | type ID TEXT | back | wait SECONDS | show | quit");
                        continue;
                }
            } catch (AssertionError e) {
                System.out.println("  " + e.getMessage());
            }
            print(app);
        }
        if (app.activity() == null) {
            System.out.println("(app closed)");
        }
        AppDriver.stopBackend();
    }

    private static void print(AppDriver app) {
        String toast = app.newToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
        }
        if (app.activity() != null) {
            System.out.println("== " + app.screen());
            System.out.println("   " + app.texts());
        }
        for (android.content.Intent intent : app.startedElsewhere) {
            System.out.println("  started outside the app: " + intent.getAction() + " " + intent.getData());
        }
        app.startedElsewhere.clear();
    }
}
