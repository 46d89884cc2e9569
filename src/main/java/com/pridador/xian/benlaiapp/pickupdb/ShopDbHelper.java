/*
 * Opens the app's local SQLite database through one lazily created SQLiteOpenHelper that PickUpDao
 * shares, at schema version 2 with the single pick_up table. Amounts and weights are TEXT columns,
 * so BigDecimal values keep their exact digits.
 */
package com.pridador.xian.benlaiapp.pickupdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pridador.xian.benlaiapp.App;

public class ShopDbHelper extends SQLiteOpenHelper {

    /**
     * volatile, together with the double check in getInstance, lets racing threads build only one
     * helper and see it fully constructed.
     */
    private static volatile ShopDbHelper instance;

    private ShopDbHelper(Context context, String dbName) {
        super(context, dbName, null, 2);
    }

    static ShopDbHelper getInstance() {
        if (instance == null) {
            synchronized (ShopDbHelper.class) {
                if (instance == null) {
                    instance = new ShopDbHelper(App.getInstance(), "bl_shop_app.db");
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table pick_up (" +
                "order_no TEXT," +
                "goods_key TEXT," +
                "erp_no TEXT," +
                "goods_no TEXT," +
                "goods_name TEXT," +
                "goods_spec TEXT," +
                "amount TEXT," +
                "refund_amount TEXT," +
                "weight TEXT," +
                "pick_weight TEXT," +
                "doPick INTEGER," +
                "doRefund INTEGER," +
                "lowAmount TEXT," +
                "activity_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one step per version passed. The step from 1 drops and recreates pick_up, so
        // picking progress saved under version 1 is lost. Its column list must match the one in
        // onCreate.
        for (int i = oldVersion; i < newVersion; i++) {
            if (i == 1) {
                db.execSQL("DROP TABLE IF EXISTS pick_up");
                db.execSQL("create table pick_up (" +
                        "order_no TEXT," +
                        "goods_key TEXT," +
                        "erp_no TEXT," +
                        "goods_no TEXT," +
                        "goods_name TEXT," +
                        "goods_spec TEXT," +
                        "amount TEXT," +
                        "refund_amount TEXT," +
                        "weight TEXT," +
                        "pick_weight TEXT," +
                        "doPick INTEGER," +
                        "doRefund INTEGER," +
                        "lowAmount TEXT," +
                        "activity_type INTEGER)");
            }
        }

    }
}
