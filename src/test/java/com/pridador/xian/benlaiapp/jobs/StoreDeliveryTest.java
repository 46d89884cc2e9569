/*
 * Drives the delivery-man screen from end to end through AppDriver and the helpers shared from
 * StoreProductTest, which find rows by their shown text and views by id name, and wait out the
 * loading dialog after each tap or click. The single test runs in a fixed order, and each block
 * rests on the state the earlier blocks left: 钱师傅 is deleted, 赵师傅 is disabled and 孙师傅 is enabled
 * before the add and edit. swipe builds a real drag of touch events to open a row's delete action.
 * The last block leaves the screen and opens it again, so the checks read what the server
 * returned.
 */
package com.pridador.xian.benlaiapp.jobs;

import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.click;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.openCell;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.tap;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.row;
import static com.pridador.xian.benlaiapp.jobs.StoreProductTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.pridador.xian.benlaiapp.AppDriver;
import com.pridador.xian.benlaiapp.module.operation.delivery.EditDeliveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delivery men: list, swipe to delete, disable and re-enable, add and edit. */
@RunWith(RobolectricTestRunner.class)
public class StoreDeliveryTest extends JobsTest {

    /**
     * Looked up again on each call, so row always searches the list as it stands after the last
     * settle.
     */
    private static View list(AppDriver app) {
        return app.find("recyclerview");
    }

    /** A finger drags the row from its right end leftwards by dx pixels. */
    private static void swipe(AppDriver app, View row, int dx) {
        // The cast needs the row to be a direct child of the list, which is what
        // StoreProductTest.row returns.
        RecyclerView list = (RecyclerView) row.getParent();
        // The finger goes down 10 px inside the row's right edge, at its vertical middle, so the
        // whole drag stays on this row.
        float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dx/10 each, 10 ms apart. For dx 200 the finger passes x-20, x-40 and so on
        // to x-200, a steady drag rather than one jump.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - dx * i / 10f, y, 0));
        }
        // The up event lands at the full distance 120 ms after the down, and settle lets any
        // opening animation end before translations are read.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x - dx, y, 0));
        app.settle();
    }

    @Test
    public void deliveryMenAreDeletedSwitchedAddedAndEdited() {
        AppDriver app = openCell("配送员管理");
        assertTrue(app.texts(), app.texts().contains("赵师傅 | 13900000001"));
        assertTrue(((CheckBox) view(row(list(app), "赵师傅"), "cb")).isChecked());
        assertFalse(((CheckBox) view(row(list(app), "孙师傅"), "cb")).isChecked());

        // swipe open, delete after the confirm
        View qian = row(list(app), "钱师傅");
        swipe(app, qian, 200);
        View delete = view(qian, "txt_delete");
        // A translation of minus the delete view's width means the swiped layer has snapped fully
        // open over the delete action; 0.5 allows for float rounding.
        assertEquals(-delete.getWidth(), view(qian, "swipe").getTranslationX(), 0.5f);
        click(app, delete);
        assertTrue(app.texts(), app.texts().contains("确定删除该配送员吗？"));
        tap(app, "确定");
        assertEquals("删除成功", app.toast());
        // row gives null once no shown text view holds the name, so this proves the row left the
        // list.
        assertNull(row(list(app), "钱师傅"));

        // the switch disables and re-enables after its confirm
        click(app, view(row(list(app), "赵师傅"), "cb"));
        // A click on the switch only opens a confirm; the state changes after 确定.
        assertTrue(app.texts(), app.texts().contains("确定停用该配送员吗？"));
        tap(app, "确定");
        assertEquals("已停用", app.toast());
        assertFalse(((CheckBox) view(row(list(app), "赵师傅"), "cb")).isChecked());
        click(app, view(row(list(app), "孙师傅"), "cb"));
        tap(app, "确定");
        assertEquals("已启用", app.toast());

        // add: the app's own checks, then the save shows in the list
        tap(app, "btn_add");
        assertEquals(EditDeliveryActivity.class, app.activity().getClass());
        tap(app, "btn_save");
        // The save checks run in this order: the name first, then that a phone is given, then its
        // length; "1390000009" has ten digits, so it fails the 11-digit check.
        assertEquals("请输入配送员姓名", app.toast());
        tap(app.type("etxt_name", "李师傅"), "btn_save");
        assertEquals("请输入配送员手机号", app.toast());
        tap(app.type("etxt_phone", "1390000009"), "btn_save");
        assertEquals("请输入11位手机号", app.toast());
        tap(app.type("etxt_phone", "13900000009"), "btn_save");
        assertEquals("添加成功", app.toast());
        assertTrue(app.texts(), app.texts().contains("李师傅 | 13900000009"));

        // edit
        click(app, view(row(list(app), "李师傅"), "img_edit"));
        assertTrue(app.texts(), app.texts().contains("编辑配送员"));
        tap(app.type("etxt_name", "李师傅二"), "btn_save");
        assertEquals("修改成功", app.toast());

        // the server kept every change: the next list shows them
        tap(app, "img_back", "配送员管理");
        assertNull(row(list(app), "钱师傅"));
        assertFalse(((CheckBox) view(row(list(app), "赵师傅"), "cb")).isChecked());
        assertTrue(((CheckBox) view(row(list(app), "孙师傅"), "cb")).isChecked());
        assertTrue(app.texts(), app.texts().contains("李师傅二 | 13900000009"));
    }
}
