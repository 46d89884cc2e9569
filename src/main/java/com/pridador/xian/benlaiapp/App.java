/*
 * Runs once per process start. It keeps this Application in a static field, initialises the
 * printer manager and starts the Bluetooth printer on a separate thread. It then plays sound 0
 * through the order sound player and starts the Flurry, JPush and Baidu analytics libraries.
 * getInstance returns null until onCreate has run.
 */
package com.pridador.xian.benlaiapp;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.pridador.xian.benlaiapp.module.my.printer.BluetoothPrinter;
import com.pridador.xian.benlaiapp.module.my.printer.PrinterManager;
import com.pridador.xian.benlaiapp.module.my.push.OrderSoundPlayer;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashSet;
import java.util.Set;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the calls below because the setTags call passes App.getInstance() as
        // its context and needs it to be non-null.
        instance = this;
        PrinterManager.getInstance().init(this);

        new Thread() {
            @Override
            public void run() {
                BluetoothPrinter.start();
            }
        }.start();
        OrderSoundPlayer.getInstance().playSound(0);

        new FlurryAgent.Builder().withLogEnabled(true).build(this, "FLURRY_API_KEY");

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // A device with no saved store number gets the placeholder tag "init".
        // MainActivity.onResume later sets the tags again, using one built from the store number.
        if (TextUtils.isEmpty(PrefUtil.getString("store_num", ""))) {
            Set<String> tagAndAlias = new HashSet<>();
            tagAndAlias.add("init");
            JPushInterface.setTags(App.getInstance(), 0, tagAndAlias);
        }

        StatService.setDebugOn(false);
        StatService.start(this);
        StatService.autoTrace(this);

    }
}
