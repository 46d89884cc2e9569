/*
 * Checks the price change by category and from the search screen, using StoreProductTest's helpers
 * to tap, to find rows by shown text and to read views by id name. The first test runs through the
 * app's input checks before a change is accepted, then opens the screen again to see that the
 * server kept the new price. The second test does the same from the search screen and then clears
 * the search field. price reads a row under the current screen's whole window, so it works on
 * whichever screen is on top.
 */
package com.pridador.xian.benlaiapp.jobs;

import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.click;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.openCell;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.tap;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.row;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.texts;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.module.operation.price.PriceAdjustmentSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Price change by category and price change from the search. */
@RunWith(RobolectricTestRunner.class)
public class StorePriceTest extends JobsTest {

    /**
     * Searches the whole window rather than one list, so it serves both the category screen and
     * the search screen; if no shown row holds the product name, row gives null and this throws.
     */
    private static String price(AppDriver app, String product) {
        return ((TextView) view(row(app.activity().getWindow().getDecorView(), product), "txt_price")).getText().toString();
    }

    @Test
    public void newPriceIsCheckedKeptAndShown() {
        AppDriver app = openCell("商品调价");
        assertTrue(app.texts(), app.texts().contains("苹果梨(2) | 红富士苹果"));
        tap(app, "新鲜蔬菜");
        assertTrue(app.texts(), app.texts().contains("叶菜(1) | 上海青"));
        tap(app, "新鲜水果");
        assertEquals("售价：¥19.8", price(app, "红富士苹果"));

        View apple = row(app.activity().getWindow().getDecorView(), "红富士苹果");
        click(app, view(apple, "btn"));
        tap(app, "确认调价");
        assertEquals("请填写新价格", app.toast());
        // "19.80" is refused as equal to the shown ¥19.8, so the price is compared as a number,
        // not as text.
        tap(app.type("etxt_price", "19.80"), "确认调价");
        assertEquals("与原价一致，无需调整", app.toast());
        app.type("etxt_price", "18.456");
        // The field keeps two decimals as typed: "18.456" becomes "18.45", with the third digit
        // cut off rather than rounded up to 18.46.
        assertEquals("18.45", ((TextView) app.find("etxt_price")).getText().toString());
        tap(app, "确认调价");
        assertEquals("调价成功", app.toast());
        assertEquals("售价：¥18.45", price(app, "红富士苹果"));

        // kept on the server: the next list has it
        tap(app, "img_back", "商品调价");
        assertEquals("售价：¥18.45", price(app, "红富士苹果"));
    }

    @Test
    public void searchFindsByNameAndChangesThePrice() {
        AppDriver app = tap(openCell("商品调价"), "img_search");
        assertEquals(PriceAdjustmentSearchActivity.class, app.activity().getClass());
        tap(app, "btn_search");
        assertEquals("请输入搜索关键字", app.toast());
        tap(app.type("edit_search", "香梨"), "btn_search");
        assertEquals("售价：¥12.8", price(app, "库尔勒香梨"));
        // find by text gives null here: the search for 香梨 leaves the apple out.
        assertNull(app.find("红富士苹果"));

        tap(tap(app, "调价").type("etxt_price", "11.5"), "确认调价");
        assertEquals("调价成功", app.toast());
        assertEquals("售价：¥11.5", price(app, "库尔勒香梨"));
        tap(app, "btn_search");
        // Searching again reloads the results, so the new price comes back from the server.
        assertEquals("售价：¥11.5", price(app, "库尔勒香梨"));
        tap(app, "img_close");
        // img_close empties the search field, so its shown texts join to an empty string.
        assertTrue(texts(app.find("edit_search")).isEmpty());
    }
}
