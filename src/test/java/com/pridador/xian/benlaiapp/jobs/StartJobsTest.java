/*
 * Covers the app start from the version check through login, store choice, token renewal, the main
 * screen and the periodic pick-up warning. startBackendWith stops AppDriver's backend and starts a
 * BackendServer on the same port, over a temporary copy of data.json in which one top-level entry
 * is replaced. After each test stopBackend stops that server and resets RxJavaPlugins. Timer tests
 * install a TestScheduler as RxJava's computation scheduler before login; advance then moves it
 * forward by minutes and settles the app, so ten-minute renewals and warning intervals run without
 * real waiting. With the default data, launch offers an optional update, which tests dismiss with
 * 暂不升级.
 */
package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.MainActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.dialog.DownloadApkDialog;
import com.pridador.xian.benlaiapp.module.my.LoginActivity;
import com.pridador.xian.benlaiapp.module.my.StoreListActivity;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/** Start, app update, login, store choice, session, main screen, pick-up warning. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends JobsTest {

    /**
     * Null unless startBackendWith ran, which is why stopBackend checks it.
     */
    private BackendServer backend;
    /**
     * Has no effect on the app until useTestClock installs it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    @Override
    public void stopBackend() {
        // The reset removes the test clock handler, so it cannot leak into the next test's
        // schedulers.
        super.stopBackend();
        if (backend != null) {
            backend.stop();
        }
        RxJavaPlugins.reset();
    }

    /** The backend on a copy of data.json with one top-level entry replaced. */
    private void startBackendWith(String key, String json) throws IOException {
        // The file is read as UTF-8. JsonObject.add replaces any existing member with the same
        // key; for example "warnInterval" becomes 3.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The replacement may use single quotes and bare keys, as the accounts entry does, because
        // JsonParser.parse reads leniently.
        data.add(key, new JsonParser().parse(json));
        File file = new File(Files.createTempDirectory("start-data").toFile(), "data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // AppDriver's server is stopped first so the new one can take the same port.
        AppDriver.stopBackend();
        backend = BackendServer.start(AppDriver.port(), file.getPath());
    }

    /** MainActivity's timers run on this clock (RxJava's computation scheduler). */
    private void useTestClock() {
        // The handler ignores the scheduler it is given and always returns clock. It must be
        // installed before login so that MainActivity's timers are scheduled on it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    private AppDriver advance(AppDriver app, int minutes) {
        // Runs every task due within the advanced minutes; settle then lets the UI catch up with
        // what they did.
        clock.advanceTimeBy(minutes, TimeUnit.MINUTES);
        return app.settle();
    }

    private static boolean banner(AppDriver app) {
        // isShown is true only if the banner and all its ancestors are visible.
        return app.activity().findViewById(R.id.layout_pickup_tip).isShown();
    }

    @Test
    public void startWithTheNewestVersionGoesToLogin() throws IOException {
        // With versionCode 1 the app counts as up to date, so no dialog appears and start goes
        // straight to login.
        startBackendWith("appVersion", "{\"versionCode\":1,\"versionName\":\"1.0\",\"updateType\":0,\"des\":\"\",\"file\":\"x.apk\"}");
        AppDriver app = AppDriver.launch();
        assertNull(app.dialog());
        assertEquals(LoginActivity.class, app.activity().getClass());
    }

    @Test
    public void optionalUpdateDownloadsTheApkAndInstallsIt() throws IOException {
        AppDriver app = AppDriver.launch();
        assertTrue(app.texts(), app.texts().startsWith("发现新版本:  1. 称重条码支持手动输入"));
        app.tap("更新版本");
        DownloadApkDialog download = null;
        // Keeps the last DownloadApkDialog among all shown dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            download = dialog instanceof DownloadApkDialog ? (DownloadApkDialog) dialog : download;
        }
        // Progress 100 means the download completed.
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.pb)).getProgress());
        // The install is handed to another app as an APK view intent through the app's file
        // provider.
        Intent install = app.startedElsewhere.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.pridador.xian.benlaiapp.fileProvider", install.getData().getAuthority());
        File apk = new File(App.getInstance().getExternalFilesDir(null), "2.apk");
        // The saved 2.apk must match the stub server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/store-app-2.apk")), Files.readAllBytes(apk.toPath()));
        // The app closes after starting the install.
        assertNull(app.activity());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndAFailedDownloadCloses() throws IOException {
        // updateType 1 marks the update as forced, and gone.apk is expected to fail to download.
        startBackendWith("appVersion", "{\"versionCode\":9,\"versionName\":\"9.0\",\"updateType\":1,\"des\":\"必须升级\",\"file\":\"gone.apk\"}");
        AppDriver app = AppDriver.launch();
        assertEquals("发现新版本:  必须升级 | 更新版本", app.texts());
        app.back();
        // Back leaves the forced update dialog unchanged.
        assertEquals("发现新版本:  必须升级 | 更新版本", app.texts());
        app.tap("更新版本");
        assertEquals("更新失败", app.toast());
        // A failed download shows 更新失败 and closes the app.
        assertNull(app.activity());
    }

    @Test
    public void loginChecksTheFormAndStoresTheTokens() {
        AppDriver app = AppDriver.launch().tap("暂不升级").tap("btn_login");
        // An empty username is reported first, then an empty password.
        assertEquals(App.getInstance().getString(R.string.tip_username), app.toast());
        app.type("etxt_username", "demo").tap("btn_login");
        assertEquals(App.getInstance().getString(R.string.tip_pwd), app.toast());
        app.type("etxt_password", "123456").tap("cb_show_pwd");
        // cb_show_pwd makes the typed password readable on screen.
        assertTrue(app.texts().contains("123456"));
        app.tap("btn_login");
        assertEquals(StoreListActivity.class, app.activity().getClass());
        // A successful login stores a bearer token header and the account's nick name.
        assertTrue(PrefUtil.getString("token_header", "").startsWith("bearer "));
        assertEquals("演示店长", PrefUtil.getString("nick_name"));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        AppDriver app = AppDriver.launch().tap("暂不升级")
                .type("etxt_username", "demo").type("etxt_password", "654321").tap("btn_login");
        assertEquals("用户名或密码错误", app.toast());
        assertEquals(LoginActivity.class, app.activity().getClass());
        // A refused login stores no token header.
        assertEquals("", PrefUtil.getString("token_header", ""));
    }

    @Test
    public void storeListFiltersAndEntersTheTappedStore() {
        AppDriver app = AppDriver.launch().tap("暂不升级")
                .type("etxt_username", "demo").type("etxt_password", "123456").tap("btn_login");
        assertTrue(app.texts().endsWith("S001. 示例一店 | S002. 示例二店"));
        // A name fragment narrows the list to 示例二店.
        app.type("edit_search", "二").tap("btn_search");
        assertTrue(app.texts().endsWith("搜索 | S002. 示例二店"));
        // The lower-case code s001 still matches S001.
        app.type("edit_search", "s001").tap("btn_search");
        assertTrue(app.texts().endsWith("搜索 | S001. 示例一店"));
        // An empty search restores the full list.
        app.type("edit_search", "").tap("btn_search").tap("示例二店");
        assertEquals("已进入示例二店", app.toast());
        assertEquals(MainActivity.class, app.activity().getClass());
        assertEquals("S002", PrefUtil.getString("store_num"));
        assertEquals("示例二店", PrefUtil.getString("store_name"));
        // Entering a store also stores its city id and name.
        assertEquals("610100", PrefUtil.getString("city_id"));
        assertEquals("西安市", PrefUtil.getString("city_name"));
    }

    @Test
    public void aSingleStoreIsEnteredAtOnce() throws IOException {
        // An account with a single store skips the store list and enters it at once.
        startBackendWith("accounts", "[{userName: 'demo', password: '123456', nickName: '演示店长', stores: ['S002']}]");
        AppDriver app = AppDriver.launch().tap("暂不升级")
                .type("etxt_username", "demo").type("etxt_password", "123456").tap("btn_login");
        assertEquals(MainActivity.class, app.activity().getClass());
        assertEquals("S002", PrefUtil.getString("store_num"));
    }

    @Test
    public void startWithAStoreRenewsTheSessionOrGoesToLogin() {
        AppDriver.login();
        String header = PrefUtil.getString("token_header");
        AppDriver app = AppDriver.launch().tap("暂不升级");
        assertEquals(MainActivity.class, app.activity().getClass());
        // A restart with a chosen store renews the token, so the header changes.
        assertNotEquals(header, PrefUtil.getString("token_header"));

        // With an unusable refresh token the renewal fails and start ends at login.
        PrefUtil.putString("token_refresh", "expired");
        app = AppDriver.launch().tap("暂不升级");
        assertEquals(LoginActivity.class, app.activity().getClass());
    }

    @Test
    public void mainScreenRenewsTheTokenEveryTenMinutesAndA401GoesToLogin() {
        useTestClock();
        AppDriver app = AppDriver.login();
        String header = PrefUtil.getString("token_header");
        // Ten minutes on the test clock trigger a renewal that changes the header.
        advance(app, 10);
        assertNotEquals(header, PrefUtil.getString("token_header"));
        assertEquals(MainActivity.class, app.activity().getClass());

        PrefUtil.putString("token_refresh", "expired");
        // The next renewal uses the expired refresh token and is answered with the expiry toast
        // and a return to login.
        advance(app, 10);
        assertEquals("登录信息已过期，请您重新登录", app.toast());
        assertEquals(LoginActivity.class, app.activity().getClass());
    }

    @Test
    public void mainScreenTabsVolumeDialogIntroAndBackTwice() {
        AppDriver app = AppDriver.launch().tap("暂不升级");
        AudioManager audio = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // A system volume of 1 is low enough that entering the store shows the low-volume dialog,
        // whose 确定 opens the sound settings.
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 1, 0);
        app.type("etxt_username", "demo").type("etxt_password", "123456").tap("btn_login").tap("示例一店");
        assertEquals("语音提示音量低，请前往设置调大 | 确定", app.texts());
        app.tap("确定");
        assertEquals(Settings.ACTION_SOUND_SETTINGS, app.startedElsewhere.get(0).getAction());

        // The 300 ms wait lets the intro tip appear; tapping it removes it.
        app.waitFor(Duration.ofMillis(300)).tap("“问题反馈”上线啦！有问题点这里！");
        assertFalse(app.texts().contains("问题反馈"));
        app.tap("订单查询");
        assertTrue(app.texts().contains("进行中 | 已完成"));
        app.tap("门店运营");
        assertTrue(app.texts().contains("商品上下架"));
        app.tap("我的");
        assertTrue(app.texts().contains("欢迎您，演示店长"));
        app.tap("待处理");
        assertTrue(app.texts().contains("外送待处理"));

        app.back();
        // The first back only warns; the second closes the app.
        assertEquals("再按一次退出程序", app.toast());
        assertEquals(MainActivity.class, app.activity().getClass());
        app.back();
        assertNull(app.activity());

        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        // With full volume, reopening the main screen shows no dialog, and the intro tip does not
        // come back.
        app = AppDriver.open(new Intent(App.getInstance(), MainActivity.class)).waitFor(Duration.ofMillis(300));
        assertNull(app.dialog());
        assertFalse(app.texts().contains("问题反馈"));
    }

    @Test
    public void pickupWarningAtTheServersIntervalOpensTheToDoList() throws IOException {
        startBackendWith("warnInterval", "3");
        useTestClock();
        AppDriver app = AppDriver.login().tap("我的");
        View pickup = app.find("cb_pickup");
        // The switch is clicked while marked pressed, as a finger's tap would leave it.
        pickup.setPressed(true);
        pickup.performClick();
        pickup.setPressed(false);

        // With a 3-minute interval, nothing shows at 2 minutes and the banner appears at 3.
        advance(app, 2);
        assertFalse(banner(app));
        advance(app, 1);
        assertTrue(app.texts().contains("你有5张订单需要进行配货"));
        app.waitFor(Duration.ofSeconds(2));
        // Two seconds later the six-value vibration pattern, the same as for sound 6, has been
        // recorded.
        assertArrayEquals(new long[]{1000, 2000, 1000, 2000, 1000, 2000}, AppDriver.vibration());

        // Tapping the banner opens the to-do tab and hides the banner.
        app.tap("layout_pickup_tip");
        assertEquals(R.id.navigation_undo, ((BottomNavigationView) app.find("navigation")).getSelectedItemId());
        assertTrue(app.texts().contains("外送待处理"));
        assertFalse(banner(app));

        // After another interval the close button hides the banner.
        advance(app, 3).tap("img_pickup_tip_close");
        assertFalse(banner(app));
    }
}
