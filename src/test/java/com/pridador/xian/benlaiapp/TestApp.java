/*
 * Before each test's App.onCreate, nulls static fields of app classes that hold singletons,
 * preferences, the Bluetooth connection and a loading dialog, and resets two fragments' platformId
 * and the JPush tags.
 */
package com.pridador.xian.benlaiapp;

import cn.jpush.android.api.JPushInterface;

import com.pridador.xian.benlaiapp.module.my.printer.BluetoothPrinter;
import com.pridador.xian.benlaiapp.module.my.printer.PrinterManager;
import com.pridador.xian.benlaiapp.module.my.push.OrderSoundPlayer;
import com.pridador.xian.benlaiapp.module.order.search.SearchOrderFragment;
import com.pridador.xian.benlaiapp.module.order.todo.TodoOrderFragment;
import com.pridador.xian.benlaiapp.pickupdb.ShopDbHelper;
import com.pridador.xian.benlaiapp.util.LoadingUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import java.lang.reflect.Field;
import java.util.HashSet;

/**
 * Robolectric runs App through this subclass (its Test-prefixed name): each test is a new process
 * for the app, so the static caches a real process would start without are cleared before
 * App.onCreate runs.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        clear(PrefUtil.class, "preferences", "editor");
        clear(ShopDbHelper.class, "instance");
        clear(OrderSoundPlayer.class, "instance");
        clear(PrinterManager.class, "instance");
        clear(BluetoothPrinter.class, "socket", "outputStream", "connectedAddress");
        clear(LoadingUtil.class, "loadingDialog");
        TodoOrderFragment.platformId = null;
        SearchOrderFragment.platformId = null;
        // Tags start empty, so a tag a test checks, such as init, comes from this run.
        JPushInterface.setTags(this, 0, new HashSet<String>());
        super.onCreate();
    }

    /**
     * Sets each named static field to null by reflection; a name that no longer exists throws
     * IllegalStateException, failing the start instead of keeping the last test's state.
     */
    private static void clear(Class<?> cls, String... names) {
        try {
            for (String name : names) {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
