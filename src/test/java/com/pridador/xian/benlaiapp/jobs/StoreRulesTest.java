/*
 * Checks rules the store operation screens share: lists load twenty items at first and the rest on
 * a pull-up, a shelf change needs a platform and reports a refusal, and a refused price or
 * delivery man leaves the old data as it was. count reads a page list's data count through its
 * HeaderFooterAdapter. pullUp scrolls to the list's end and then builds a real upward drag, so the
 * pull layout itself asks for the next page. Each test opens a screen through openCell and finds
 * rows and views through StoreProductTest's helpers.
 */
package com.pridador.xian.benlaiapp.jobs;

import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.click;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.loaded;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.openCell;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.tap;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.page;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.row;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.texts;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.adapter.base.HeaderFooterAdapter;
import com.pridador.xian.benlaiapp.module.operation.delivery.EditDeliveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the store operation jobs rest on: paging, the shelf outcomes, refused changes. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest extends JobsTest {

    /**
     * The cast to HeaderFooterAdapter throws if the page's list uses any other adapter.
     */
    private static int count(View page) {
        return ((HeaderFooterAdapter<?>) ((RecyclerView) view(page, "recyclerview")).getAdapter()).getDataCount();
    }

    /** Scrolls the page's list to its end and pulls it up past the bar. */
    private static void pullUp(AppDriver app, View page) {
        RecyclerView list = view(page, "recyclerview");
        // The last adapter position is the item count minus one; the list must sit at its end
        // before a pull-up can ask for more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        View layout = view(page, "pullRefreshLayout");
        // The drag starts at the layout's centre and moves up 40 px per step for ten steps, 400 px
        // in all, ending 120 ms after the down.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        // loaded waits out the loading dialog of the next-page request, so the count is read only
        // after the new items have arrived.
        loaded(app.settle());
    }

    @Test
    public void pagesLoadTheirNextPageOnAPullUp() {
        AppDriver app = tap(openCell("商品上下架"), "新鲜蔬菜", "花菜");
        View all = page(app);
        // 花菜(23) in the category header: the first load holds 20 of the 23 and the pull-up adds
        // the last 3.
        assertTrue(texts(all), texts(all).startsWith("花菜(23)"));
        assertEquals(20, count(all));
        pullUp(app, all);
        assertEquals(23, count(all));

        tap(app, "已下架");
        View off = page(app);
        assertEquals(20, count(off));
        pullUp(app, off);
        // The off-shelf page of the same category has 22: 20 from the first load, then 2.
        assertEquals(22, count(off));

        // The same category on the price screen pages the same way: 20 and then 23.
        tap(app, "img_back", "商品调价", "新鲜蔬菜", "花菜");
        View prices = page(app);
        assertEquals(20, count(prices));
        pullUp(app, prices);
        assertEquals(23, count(prices));
    }

    @Test
    public void shelfChangesNeedAPlatformAndReportAFailure() {
        AppDriver app = tap(openCell("商品上下架"), "柑橘橙柚");
        View orange = row(page(app), "赣南脐橙");
        click(app, view(orange, "btn_up"));
        tap(app, "确定");
        // 确定 with no platform checked is stopped with a toast.
        assertEquals("请选择平台", app.toast());
        // out of stock: refused on every platform
        tap(app, "示例商城", "确定");
        // 赣南脐橙 is out of stock, so the shelf change fails; the expanded row then still shows both
        // platforms off shelf at their old prices.
        assertEquals("上架失败", ((TextView) app.find("txt")).getText().toString());
        tap(app, "我知道了");
        click(app, view(orange, "txt_expend"));
        assertTrue(texts(orange), texts(orange).contains("已下架 | ¥15.80 | 已下架 | ¥16.80"));
    }

    @Test
    public void refusedPriceAndDeliveryManAreNotKept() {
        AppDriver app = openCell("商品调价");
        click(app, view(row(page(app), "红富士苹果"), "btn"));
        // A new price of 0 is refused, and the row keeps ¥19.8.
        tap(app.type("etxt_price", "0"), "确认调价");
        assertEquals("调价失败", app.toast());
        assertEquals("售价：¥19.8", ((TextView) view(row(page(app), "红富士苹果"), "txt_price")).getText().toString());

        // a phone another delivery man of the store has
        tap(app, "img_back", "配送员管理", "btn_add");
        // 13900000002 is another delivery man's phone, so the save fails, the edit screen stays
        // open, and the list gains no 新师傅.
        tap(app.type("etxt_name", "新师傅").type("etxt_phone", "13900000002"), "btn_save");
        assertEquals("保存失败", app.toast());
        assertEquals(EditDeliveryActivity.class, app.activity().getClass());
        tap(app, "img_back");
        assertNull(app.find("新师傅"));
    }
}
