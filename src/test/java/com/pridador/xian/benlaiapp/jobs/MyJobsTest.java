/*
 * Drives the My tab and the self-test through AppDriver against the fresh backend of JobsTest. It
 * checks screen and dialog texts, PrefUtil values, JPush tags, a WebView post and the self-test's
 * icons. press and platformSwitch reach switches inside RecyclerView rows directly.
 * PostRecordingWebView replaces Robolectric's WebView shadow in the one test that reads the post.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.MainActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.module.my.LoginActivity;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.time.Duration;

/** The My tab, platform open status, feedback and the self-test. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest extends JobsTest {

    /** A user's tap on this view: it is pressed while it handles the click. */
    static AppDriver press(AppDriver app, View view) {
        // Held pressed during performClick, so a listener that tests isPressed() sees a user's
        // tap; settle then runs what the click queued.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        return app.settle();
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void myTabSwitchesStoreChangeAndLogout() throws Exception {
        AppDriver app = AppDriver.login().tap("我的");
        assertEquals("欢迎您，演示店长", text(app, "txt_name"));
        assertEquals("当前版本：1.0 ( 1 )", text(app, "txt_version"));

        // Turning auto print on asks to connect a printer, while the preference is already on.
        app.tap("cb_auto_print");
        assertTrue(app.texts(), app.texts().startsWith("请连接打印机"));
        assertTrue(PrefUtil.getBoolean("autoPrintOrder"));
        app.tap("确定");

        // Turning sound off asks first; the preference stays on until 确定, and turning it back on
        // plays new_order.
        app.tap("cb_sound");
        assertTrue(app.texts(), app.texts().startsWith("关闭将不会接收到订单语音提醒"));
        assertTrue(PrefUtil.getBoolean("sound", true));
        app.tap("确定");
        assertFalse(PrefUtil.getBoolean("sound", true));
        app.tap("cb_sound");
        assertTrue(PrefUtil.getBoolean("sound", true));
        PushJobsTest.await(() -> PushJobsTest.played(R.raw.new_order));

        app.tap("cb_vibrator");
        assertFalse(PrefUtil.getBoolean("vibrator", true));
        app.tap("cb_pickup");
        assertTrue(PrefUtil.getBoolean("pickup", false));
        // Turning pickup off asks too, and 取消 leaves both box and preference on.
        app.tap("cb_pickup").tap("取消");
        assertTrue(((CheckBox) app.find("cb_pickup")).isChecked());
        assertTrue(PrefUtil.getBoolean("pickup", false));

        // Choosing another store returns to the main screen with store S002 and its order FM9001.
        app.tap("txt_change_store").tap("示例二店");
        assertEquals(MainActivity.class, app.activity().getClass());
        assertEquals("S002", PrefUtil.getString("store_num"));
        assertTrue(app.texts(), app.texts().contains("FM9001"));

        app.tap("我的").tap("btn_logout").tap("确定");
        assertEquals(LoginActivity.class, app.activity().getClass());
        // Logout leaves each stored login and store key empty.
        for (String key : new String[]{"token_header", "token_refresh", "store_num", "store_name", "city_id"}) {
            assertEquals(key, "", PrefUtil.getString(key, ""));
        }
        assertTrue(JPushInterface.getTags().contains("logout"));
    }

    /**
     * Climbs from the view showing the platform name to its RecyclerView row and returns that
     * row's cb_open_status; the name must lie inside a RecyclerView row.
     */
    private static CheckBox platformSwitch(AppDriver app, String platform) {
        View row = app.find(platform);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (CheckBox) row.findViewById(R.id.cb_open_status);
    }

    @Test
    public void platformSwitchPausesReopensAndRevertsOnFailure() {
        AppDriver app = AppDriver.login().tap("我的").tap("txt_open_status");
        assertTrue(app.find("未开通").isShown());
        assertTrue(platformSwitch(app, "京东到家").isChecked());
        // Pressing an open platform pauses it and shows the notice; pressing it again later
        // reopens it.
        press(app, platformSwitch(app, "京东到家"));
        assertEquals("京东到家从现在起不接收新订单，手动恢复营业后可正常接收新订单 | 知道了", app.texts());
        app.tap("知道了");
        // the row bound again (scrolled away and back) keeps the new state
        ((RecyclerView) app.find("recyclerview")).getAdapter().notifyDataSetChanged();
        assertFalse(platformSwitch(app.settle(), "京东到家").isChecked());
        // Leaving and reopening the list still shows it paused.
        app.back().tap("txt_open_status");
        assertFalse(platformSwitch(app, "京东到家").isChecked());
        press(app, platformSwitch(app, "京东到家"));
        assertEquals("京东到家已恢复营业 | 知道了", app.texts());
        app.tap("知道了");

        // Without a backend the change fails with a toast and the switch stays on.
        AppDriver.stopBackend();
        press(app, platformSwitch(app, "美团外卖"));
        assertEquals("更改营业状态失败", app.toast());
        assertTrue(platformSwitch(app, "美团外卖").isChecked());
    }

    /** Robolectric's WebView shadow doesn't keep what is posted; this one does. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Arguments of the last postUrl call, null until the page posts.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void feedbackPostsTheUsersDetails() throws Exception {
        AppDriver app = AppDriver.login().tap("我的").tap("txt_feedback");
        PostRecordingWebView web = Shadow.extract(app.find("web"));
        // The URL is read from the activity's private feedbackUrl field, so the check follows
        // whatever address the activity holds.
        Field url = app.activity().getClass().getDeclaredField("feedbackUrl");
        url.setAccessible(true);
        assertEquals(url.get(app.activity()), web.postedUrl);
        // The form-encoded body, once decoded, starts with the nickname and carries openid, city
        // and store as clientInfo, and the version.
        String data = URLDecoder.decode(new String(web.postedData, Charset.defaultCharset()), "UTF-8");
        assertTrue(data, data.startsWith("nickname=演示店长&"));
        assertTrue(data, data.contains("&openid=demo&clientInfo=西安市S001_示例一店&clientVersion=1.0"));
    }

    private static int icon(AppDriver app, String id) {
        // The resource id the drawable was created from, which tells icon_ok from icon_error.
        return shadowOf(((ImageView) app.find(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void selfTestShowsTheMachinesState() {
        // With Bluetooth on, the first run expects ok for sound, volume, vibration, Bluetooth and
        // Wi-Fi, and errors for the printer connection and auto print.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppDriver app = AppDriver.login().tap("自检").tap("btn_test").waitFor(Duration.ofSeconds(6));
        assertEquals("检测完成", text(app, "txt_testing_status"));
        for (String ok : new String[]{"img_open_voice", "img_max_voice", "img_vibrator", "img_open_bluetooth", "img_connect_wifi"}) {
            assertEquals(ok, R.drawable.icon_ok, icon(app, ok));
        }
        assertEquals(R.drawable.icon_error, icon(app, "img_connect_bluetooth"));
        assertEquals(R.drawable.icon_error, icon(app, "img_auto_print"));

        // Sound off, system volume at 1 and Bluetooth off turn those three checks into errors.
        PrefUtil.putBoolean("sound", false);
        ((AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_SYSTEM, 1, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.tap("btn_test").waitFor(Duration.ofSeconds(6));
        for (String error : new String[]{"img_open_voice", "img_max_voice", "img_open_bluetooth"}) {
            assertEquals(error, R.drawable.icon_error, icon(app, error));
        }
    }
}
