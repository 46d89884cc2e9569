/*
 * Two start-up checks through AppDriver: a launch with the backend stopped, and, after a login,
 * opening each activity the manifest lists. The backend is stopped after each test.
 */
package com.pridador.xian.benlaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its manifest, and every screen of the manifest opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void stopBackend() {
        AppDriver.stopBackend();
    }

    @Test
    public void startsFromManifestAndClosesWhenTheServiceFails() {
        // With the backend stopped, launch must toast 服务异常 and leave no activity open.
        AppDriver.stopBackend();
        AppDriver app = AppDriver.launch();
        assertNotNull(App.getInstance());
        assertTrue(JPushInterface.getTags().contains("init"));
        assertEquals("服务异常", app.toast());
        assertNull(app.activity());
    }

    @Test
    public void everyActivityOfTheManifestOpensWithItsLayout() throws Exception {
        AppDriver.restartBackend();
        AppDriver app = AppDriver.login();
        assertEquals(MainActivity.class, app.activity().getClass());
        ActivityInfo[] activities = App.getInstance().getPackageManager()
                .getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Every activity gets the same extras, so screens that read an order or user id from
            // their intent find one.
            Intent intent = new Intent().setClassName(App.getInstance(), info.name)
                    .putExtra("orderNo", "FM1001").putExtra("orderId", "FM1007")
                    .putExtra("userId", "10001").putExtra("userCode", "880001");
            AppDriver screen = AppDriver.open(intent);
            // An activity that finished itself while opening is skipped; any other must have put a
            // view into its content root, and a failure names the activity.
            if (screen.activity() != null) {
                ViewGroup content = screen.activity().findViewById(android.R.id.content);
                assertTrue(info.name, content.getChildCount() > 0);
            }
        }
    }
}
