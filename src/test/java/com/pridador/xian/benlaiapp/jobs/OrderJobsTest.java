package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.adapter.OrderListAdapter;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.view.pullrefresh.PullRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * What the order job tests share besides the backend: the user's ways into a list
 * of order cards, the choice dialogs, the platform popup and the pull gestures.
 */
public abstract class OrderJobsTest extends JobsTest {

    /** Lets the app run until the condition holds (at most 10 s). */
    static void await(AppDriver app, BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            app.waitFor(Duration.ofMillis(200));
        }
    }

    /** The order list on screen (the RecyclerView of the current tab or screen). */
    static RecyclerView list(AppDriver app) {
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(app.activity().getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            Rect rect = new Rect();
            if (list.isShown() && list.getAdapter() instanceof OrderListAdapter && list.getGlobalVisibleRect(rect)
                    && rect.left >= 0 && rect.left < list.getRootView().getWidth()) {
                return list;
            }
        }
        throw new AssertionError("no order list on " + app.screen());
    }

    private static void collectLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** The order numbers of the list on screen, in its order, once it has loaded. */
    static List<String> orders(AppDriver app) {
        await(app, () -> {
            View loading = child((View) list(app).getParent().getParent(), "layout_loading");
            return loading == null || loading.getVisibility() != View.VISIBLE;
        });
        List<String> ids = new ArrayList<>();
        for (Order order : ((OrderListAdapter) list(app).getAdapter()).getItems()) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    static Set<String> orderSet(AppDriver app) {
        return new HashSet<>(orders(app));
    }

    static Set<String> set(String... ids) {
        Set<String> set = new HashSet<>();
        java.util.Collections.addAll(set, ids);
        return set;
    }

    /** Scrolls the list on screen to the card of this order and returns it. */
    static View card(AppDriver app, String orderId) {
        RecyclerView list = list(app);
        int index = orders(app).indexOf(orderId);
        if (index < 0) {
            throw new AssertionError(orderId + " not in " + orders(app));
        }
        list.scrollToPosition(index);
        app.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), "订单号：" + orderId) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card of " + orderId);
    }

    /** The view with this text inside root, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View child(View root, String idName) {
        return root.findViewById(App.getInstance().getResources().getIdentifier(idName, "id", App.getInstance().getPackageName()));
    }

    static String text(View root, String idName) {
        View view = child(root, idName);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    /** Taps the view with this id on the card of the order. */
    static void tapOnCard(AppDriver app, String orderId, String idName) {
        orders(app);
        app.tap(idName, "订单号：" + orderId);
    }

    /** Ticks the box of the row showing this text in the choice dialog on top. */
    static void choose(AppDriver app, String rowText) {
        await(app, () -> app.find(rowText) != null);
        app.tap("cb", rowText);
    }

    /** Picks an entry of the platform popup that the tap on txt_spinner opened. */
    static void pickPlatform(AppDriver app, String name) {
        app.tap("txt_spinner");
        ListView rows = (ListView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no platform " + name);
    }

    /** A finger pulls the list on screen down (dy > 0, at its top) or up (dy < 0, at its bottom). */
    static void pull(AppDriver app, int dy) {
        RecyclerView list = list(app);
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        app.settle();
        PullRefreshLayout layout = (PullRefreshLayout) list.getParent();
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] moved = {0, dy / 10f, dy, dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + i * 50, actions[i], x, y + moved[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        app.settle();
    }

    /**
     * Another device of the store changes an order through the backend with the app's session
     * (e.g. ships it), so the card on screen is out of date.
     */
    static String callBackend(String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.port() + "/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", PrefUtil.getString("token_header"));
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
