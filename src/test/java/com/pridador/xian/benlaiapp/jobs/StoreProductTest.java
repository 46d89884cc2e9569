package com.pridador.xian.benlaiapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.dialog.LoadingDialog;
import com.pridador.xian.benlaiapp.module.operation.check.CheckMainActivity;
import com.pridador.xian.benlaiapp.module.operation.delivery.DeliveryActivity;
import com.pridador.xian.benlaiapp.module.operation.price.PriceAdjustmentActivity;
import com.pridador.xian.benlaiapp.module.operation.product.ProductMainActivity;
import com.pridador.xian.benlaiapp.module.operation.product.SearchProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The operation tab, products on and off shelf, and product search. */
@RunWith(RobolectricTestRunner.class)
public class StoreProductTest extends JobsTest {

    /**
     * Taps each in turn and waits, each time, until the app's loading dialog has gone: the driver's
     * settle can end while a slow reply is still on its way.
     */
    static AppDriver tap(AppDriver app, String... names) {
        for (String name : names) {
            loaded(app.tap(name));
        }
        return app;
    }

    static AppDriver loaded(AppDriver app) {
        for (int i = 0; i < 100 && app.dialog() instanceof LoadingDialog; i++) {
            app.waitFor(Duration.ofMillis(50));
        }
        return app;
    }

    /** Logs in, opens the operation tab and the cell with this title. */
    static AppDriver openCell(String cell) {
        AppDriver app = AppDriver.login();
        tap(app, "门店运营");
        return tap(app, cell);
    }

    /** The list row (a RecyclerView's child) that holds a text view with this text, or null. */
    static View row(View root, String text) {
        View found = find(root, text);
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T view(View root, String idName) {
        return root.findViewById(App.getInstance().getResources().getIdentifier(idName, "id", App.getInstance().getPackageName()));
    }

    /** The shown texts under root, joined by " | ". */
    static String texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static AppDriver click(AppDriver app, View view) {
        view.performClick();
        return loaded(app.settle());
    }

    /** The page the pager shows (the pages are the pager's children, in no set order). */
    static View page(AppDriver app) {
        loaded(app.settle());
        ViewPager pager = (ViewPager) app.find("vPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    @Test
    public void operationTabOpensItsFourScreens() {
        AppDriver app = tap(AppDriver.login(), "门店运营");
        String[] cells = {"商品上下架", "自提核销", "配送员管理", "商品调价"};
        Class<?>[] screens = {ProductMainActivity.class, CheckMainActivity.class, DeliveryActivity.class,
                PriceAdjustmentActivity.class};
        for (int i = 0; i < cells.length; i++) {
            tap(app, cells[i]);
            assertEquals(screens[i], app.activity().getClass());
            tap(app, "img_back");
        }
    }

    @Test
    public void productsGoUpAndDownOnEveryPageAndOnTheServer() {
        AppDriver app = openCell("商品上下架");
        View all = page(app);
        assertTrue(texts(all), texts(all).contains("苹果梨(2) | 红富士苹果"));
        assertNotNull(row(all, "库尔勒香梨"));

        // the first category folds in and out; another child, another parent
        tap(app, "新鲜水果");
        assertNull(app.find("柑橘橙柚"));
        tap(app, "新鲜水果", "柑橘橙柚");
        assertTrue(texts(page(app)).contains("柑橘橙柚(1) | 已下架 | 赣南脐橙"));
        tap(app, "乳品烘焙");
        all = page(app);
        assertTrue(texts(all).contains("牛奶酸奶(2) | 纯牛奶"));

        // a row checks; cb_all checks and unchecks the page
        View milk = row(all, "纯牛奶");
        click(app, view(milk, "layout_product"));
        assertTrue(((CheckBox) view(milk, "ck_box")).isChecked());
        CheckBox checkAll = (CheckBox) app.find("cb_all");
        click(app, checkAll);
        assertTrue(((CheckBox) view(row(all, "原味酸奶"), "ck_box")).isChecked());
        click(app, checkAll);
        assertFalse(((CheckBox) view(milk, "ck_box")).isChecked());
        tap(app, "批量上架");
        assertEquals("请选择上下架的商品", app.toast());

        // the platforms line folds out with each platform's state and price
        click(app, view(milk, "txt_expend"));
        assertTrue(texts(milk), texts(milk).contains("已上架 | ¥45.00 | 已上架 | ¥46.00 | 已上架 | ¥46.00 | 已下架 | ¥46.00"));

        // per row: take milk down on the own mall only
        click(app, view(milk, "btn_down"));
        assertEquals("请选择下架平台", ((TextView) app.find("txt_title")).getText().toString());
        tap(app, "示例商城", "确定");
        assertEquals("下架成功", app.toast());
        assertTrue(texts(milk), texts(milk).contains("已下架 | ¥45.00 | 已上架 | ¥46.00"));

        // batch: yoghurt up on both its platforms; one store platform is closed: the fail dialog
        tap(app, "已下架");
        View off = page(app);
        click(app, view(row(off, "原味酸奶"), "layout_product"));
        tap(app, "批量上架", "示例商城", "有赞", "确定");
        assertEquals("部分平台上架失败", ((TextView) app.find("txt")).getText().toString());
        tap(app, "我知道了");

        // the change shows in the other pages and in the server's next list
        tap(app, "已上架");
        View on = page(app);
        assertNotNull(texts(on), row(on, "原味酸奶"));
        tap(app, "img_back", "商品上下架", "乳品烘焙");
        all = page(app);
        click(app, view(row(all, "原味酸奶"), "txt_expend"));
        assertTrue(texts(all), texts(all).contains("已上架 | ¥6.50 | 已下架 | ¥6.50"));
    }

    @Test
    public void searchFindsByNameWithTheSameUpAndDown() {
        AppDriver app = tap(openCell("商品上下架"), "img_search");
        assertEquals(SearchProductActivity.class, app.activity().getClass());
        tap(app, "btn_search");
        assertEquals("请输入搜索关键字", app.toast());
        tap(app.type("edit_search", "苹果"), "btn_search");
        assertNotNull(app.find("红富士苹果"));
        assertNull(app.find("库尔勒香梨"));

        tap(app, "下架", "京东到家", "美团外卖", "确定");
        assertEquals("下架成功", app.toast());
        tap(app, "展开");
        assertTrue(app.texts(), app.texts().contains("已上架 | ¥19.80 | 已下架 | ¥21.80 | 已下架 | ¥20.80"));

        tap(app, "img_close");
        assertEquals("", ((TextView) app.find("edit_search")).getText().toString());
        assertNull(app.find("img_close"));
    }
}
