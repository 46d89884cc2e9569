/*
 * Keeps each order's picking state in the local pick_up table. savePickUpOrder stores an order's
 * pickable goods, addPickWeight and resetPick change one item's picked weight, and the query
 * methods read rows back for display, refunds and the completion request. Weights and amounts are
 * written as BigDecimal text and parsed back on read, so the writers and the two cursor readers
 * must agree on column names. A row's refund amount is recomputed by calcRefundAmount whenever a
 * saved picked weight is applied or increased. All access goes through the ShopDbHelper singleton.
 */
package com.pridador.xian.benlaiapp.pickupdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridador.xian.benlaiapp.enty.PickUpGoods;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;
import com.pridador.xian.benlaiapp.enty.PickUpOrder;
import com.pridador.xian.benlaiapp.http.CompleteAssembleServer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PickUpDao {

    /**
     * Inserts with no check for an existing row; savePickUpOrder deletes the order's rows first,
     * so a repeated save leaves no duplicates. The order's lowAmount is copied into each row so
     * that addPickWeight can later recompute the refund without the order.
     */
    private static void insertGoods(String orderNo, PickUpGoods goods, BigDecimal lowAmount) {
        ContentValues values = new ContentValues();
        values.put("order_no", orderNo);
        values.put("goods_key", goods.getGoodsKey());
        values.put("erp_no", goods.getErpNo());
        values.put("goods_no", goods.getGoodsNo());
        values.put("goods_name", goods.getGoodsName());
        values.put("goods_spec", goods.getGoodsSpec());
        values.put("amount", goods.getAfterDiscAmount().toString());
        values.put("weight", goods.getTotalWeight().toString());
        values.put("activity_type", goods.getActivityType());
        // Null, and for the weight any zero such as 0.000, becomes "0" so the row parses on read
        // and an unpicked item matches allPicked's pick_weight = "0" test.
        values.put("refund_amount", goods.getRefundAmount() == null ? "0" : goods.getRefundAmount().toString());
        values.put("pick_weight", goods.getPickWeight() == null || goods.getPickWeight().signum() == 0 ? "0" : goods.getPickWeight().toString());
        values.put("doPick", goods.getDoPick());
        values.put("doRefund", goods.getDoRefund());
        values.put("lowAmount", lowAmount.toString());
        ShopDbHelper.getInstance().getWritableDatabase().insert("pick_up", null, values);
    }

    /**
     * Replaces the stored rows of an order with its goods whose doPick is 1, carrying over the
     * weight already picked for each goods key. A null or empty goods list leaves the table
     * untouched, while a list with no pickable goods clears the order's rows.
     */
    public static void savePickUpOrder(PickUpOrder order) {
        // 只保存可拣的商品，并保留已保存的拣货重量
        SQLiteDatabase db = ShopDbHelper.getInstance().getWritableDatabase();
        if (order.getAssembleGoodsVoList() != null && order.getAssembleGoodsVoList().size() > 0) {

            List<PickUpGoods> goodsList = new ArrayList<>();
            for (PickUpGoods goods : order.getAssembleGoodsVoList()) {
                // Any doPick value other than 1 leaves the item out, so it gets no row and cannot
                // receive weight through addPickWeight.
                if (goods.getDoPick() == 1) {
                    goodsList.add(goods);
                }
            }

            if (goodsList.size() <= 0) {
                deleteByOrderNo(order.getOrderNo());
                return;
            }

            // The helper hands back the same open database on each getWritableDatabase call, so
            // the lookups, the delete and the inserts below all run inside this transaction. An
            // exception rolls all of them back and keeps the earlier rows.
            db.beginTransaction();
            try {
                for (PickUpGoods goods : goodsList) {
                    // These lookups must come before deleteByOrderNo below, because after the
                    // delete the saved weights are gone. Goods with no saved row keep the weight
                    // and refund they arrived with.
                    PickUpInfo info = findByOrderAndGoods(order.getOrderNo(), goods.getGoodsKey());
                    if (info != null) {
                        goods.setPickWeight(info.getPickWeight());

                        // Uses the order's current lowAmount and the goods' own doRefund, so a
                        // changed threshold or price is applied to the weight already picked.
                        goods.setRefundAmount(calcRefundAmount(goods.getTotalWeight(), goods.getAfterDiscAmount(),
                                goods.getPickWeight(), order.getLowAmount(), goods.getDoRefund()));
                    }
                }
                deleteByOrderNo(order.getOrderNo());
                for (PickUpGoods goods : goodsList) {
                    insertGoods(order.getOrderNo(), goods, order.getLowAmount());
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The exception is only printed. Without setTransactionSuccessful, endTransaction
                // rolls back, and the caller gets no signal that the save failed.
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

        }
    }

    public static void deleteByOrderNo(String orderNo) {
        ShopDbHelper.getInstance().getWritableDatabase().delete("pick_up", "order_no=?", new String[]{orderNo});
    }

    /**
     * Adds to the stored weight rather than replacing it, so repeated weighings of one item
     * accumulate.
     */
    public static void addPickWeight(String orderNo, String goodsKey, BigDecimal pickWeight) {
        // Truncates to three decimals first. For example, 1.2349 becomes 1.234, while 0.0004
        // becomes 0.000 and is rejected below.
        pickWeight = pickWeight.setScale(3, BigDecimal.ROUND_DOWN);
        if (pickWeight.compareTo(BigDecimal.ZERO) <= 0) {
            // 不允许拣货重量为0
            return;
        }

        PickUpInfo pickUpInfo = PickUpDao.findByOrderAndGoods(orderNo, goodsKey);
        // No row means the goods was not saved as pickable, so the weight is dropped without
        // notice.
        if (pickUpInfo == null) {
            return;
        }
        // 保存捡货重量
        pickUpInfo.setPickWeight(pickUpInfo.getPickWeight().add(pickWeight));
        // 重新计算退款金额
        pickUpInfo.setRefundAmount(
                calcRefundAmount(pickUpInfo.getTotalWeight(),
                        pickUpInfo.getAfterDiscAmount(),
                        pickUpInfo.getPickWeight(),
                        pickUpInfo.getLowAmount(),pickUpInfo.getDoRefund()));

        PickUpDao.updatePickUpInfo(pickUpInfo);
    }

    /**
     * Refunds the unpicked share of the discounted amount, (totalWeight - pickWeight) * realAmount
     * / totalWeight, truncated to cents. For example, total 2.000, picked 1.500 and amount 20.00
     * give 0.500 * 20.00 / 2.000 = 5.00. With lowAmount 6, the same inputs return 0.
     */
    private static BigDecimal calcRefundAmount(BigDecimal totalWeight, BigDecimal realAmount,
                                               BigDecimal pickWeight, BigDecimal lowAmount, int doRefund) {
        if (doRefund == 0){
            // 不允许退款
            return BigDecimal.ZERO;
        }
        // Truncating the inputs first keeps digits beyond three weight decimals or two amount
        // decimals out of the result.
        totalWeight = totalWeight.setScale(3, BigDecimal.ROUND_DOWN);
        pickWeight = pickWeight.setScale(3, BigDecimal.ROUND_DOWN);
        realAmount = realAmount.setScale(2, BigDecimal.ROUND_DOWN);

        BigDecimal refundWeight = totalWeight.subtract(pickWeight);
        // Picking more than the ordered weight gives no refund rather than a negative one. Exact
        // picking reaches 0 through the division below.
        if (refundWeight.compareTo(BigDecimal.ZERO) < 0){
            return BigDecimal.ZERO;
        }

        // A zero totalWeight makes this division throw ArithmeticException.
        BigDecimal refundAmount = refundWeight.multiply(realAmount)
                .divide(totalWeight, 2, BigDecimal.ROUND_DOWN);

        // Any refund below lowAmount is zeroed, so lowAmount works as a minimum refund.
        if (refundAmount.compareTo(lowAmount) < 0){
            return BigDecimal.ZERO;
        }
        return refundAmount;
    }

    /**
     * Zeroing the weight makes updatePickUpInfo store the text "0", so allPicked counts the item
     * as unpicked again.
     */
    public static void resetPick(String orderNo, String goodsKey) {
        PickUpInfo pickUpInfo = PickUpDao.findByOrderAndGoods(orderNo, goodsKey);
        if (pickUpInfo == null) {
            return;
        }
        pickUpInfo.setPickWeight(BigDecimal.ZERO);
        pickUpInfo.setRefundAmount(BigDecimal.ZERO);
        PickUpDao.updatePickUpInfo(pickUpInfo);
    }

    /**
     * Rewrites every column of the rows matching the order and goods key, so the caller must pass
     * a fully loaded PickUpInfo, such as one from findByOrderAndGoods.
     */
    private static void updatePickUpInfo(PickUpInfo pickUpInfo) {
        ContentValues values = new ContentValues();
        values.put("order_no", pickUpInfo.getOrderNo());
        values.put("goods_key", pickUpInfo.getGoodsKey());
        values.put("erp_no", pickUpInfo.getErpNo());
        values.put("goods_no", pickUpInfo.getGoodsNo());
        values.put("goods_name", pickUpInfo.getGoodsName());
        values.put("goods_spec", pickUpInfo.getGoodsSpec());
        values.put("amount", pickUpInfo.getAfterDiscAmount().toString());
        values.put("weight", pickUpInfo.getTotalWeight().toString());
        values.put("activity_type", pickUpInfo.getActivityType());
        values.put("refund_amount", pickUpInfo.getRefundAmount().toString());
        // compareTo, unlike equals, also treats 0.000 as zero, so the stored text stays the "0"
        // that allPicked matches.
        if (pickUpInfo.getPickWeight().compareTo(BigDecimal.ZERO) == 0) {
            values.put("pick_weight", "0");
        } else {
            values.put("pick_weight", pickUpInfo.getPickWeight().toString());
        }
        values.put("doPick", pickUpInfo.getDoPick());
        values.put("doRefund", pickUpInfo.getDoRefund());
        values.put("lowAmount", pickUpInfo.getLowAmount().toString());
        ShopDbHelper.getInstance().getWritableDatabase().update("pick_up", values,
                "order_no=? and goods_key=?", new String[]{pickUpInfo.getOrderNo(), pickUpInfo.getGoodsKey()});
    }

    /**
     * Returns every row of the order sharing one erp_no, which may cover several goods keys, or an
     * empty list.
     */
    public static List<PickUpInfo> queryByOrderAndErp(String orderNo, String erpNo) {
        List<PickUpInfo> infoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = ShopDbHelper.getInstance().getWritableDatabase().query("pick_up", null,
                    "order_no=? and erp_no=?", new String[]{orderNo, erpNo}, null, null, null);
            // The do-while reads a row before its test, so an empty cursor has to be skipped here.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    infoList.add(cursorToPickUpInfo(cursor));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infoList;
    }

    /**
     * refund_amount is stored as text, so the positive check is done after parsing to BigDecimal
     * instead of in the SQL.
     */
    public static List<PickUpInfo> queryRefundableByOrder(String orderNo) {
        List<PickUpInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = ShopDbHelper.getInstance().getWritableDatabase().query("pick_up", null,
                    "order_no=?", new String[]{orderNo}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PickUpInfo info = cursorToPickUpInfo(cursor);
                    if (info.getRefundAmount() != null && info.getRefundAmount().compareTo(BigDecimal.ZERO) > 0) {
                        list.add(info);
                    }
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Builds the completion request items from every saved row of the order, carrying the goods
     * number, goods key, picked weight and refund amount. An order with no rows yields an empty
     * list.
     */
    public static List<CompleteAssembleServer.AssembleItemReq> listAssembleItems(String orderNo) {
        List<CompleteAssembleServer.AssembleItemReq> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = ShopDbHelper.getInstance().getWritableDatabase().query("pick_up", null,
                    "order_no=?", new String[]{orderNo}, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    list.add(cursorToAssembleItem(cursor));
                    cursor.moveToNext();
                } while (!cursor.isAfterLast());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 是否全部拣货完成
     */
    public static boolean allPicked(String orderNo) {
        Cursor cursor = null;
        try {
            // Matches the exact text "0", which every writer here stores for a zero pick weight.
            // An order with no rows at all therefore counts as fully picked.
            cursor = ShopDbHelper.getInstance().getWritableDatabase().query("pick_up", null,
                    "order_no=? and pick_weight=?", new String[]{orderNo, "0"}, null, null, null);
            return cursor.getCount() <= 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * If a key appears twice, only the first row is returned. If the key has no row, null is
     * returned.
     */
    public static PickUpInfo findByOrderAndGoods(String orderNo, String goodsKey) {
        Cursor cursor = null;
        try {
            cursor = ShopDbHelper.getInstance().getWritableDatabase().query("pick_up", null,
                    "order_no=? and goods_key=?", new String[]{orderNo, goodsKey}, null, null, null);
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            return cursorToPickUpInfo(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each numeric text column is parsed with new BigDecimal, so column names here must match
     * those in insertGoods and updatePickUpInfo.
     */
    private static PickUpInfo cursorToPickUpInfo(Cursor cursor) {
        PickUpInfo info = new PickUpInfo();
        info.setOrderNo(cursor.getString(cursor.getColumnIndex("order_no")));
        info.setGoodsKey(cursor.getString(cursor.getColumnIndex("goods_key")));
        info.setErpNo(cursor.getString(cursor.getColumnIndex("erp_no")));
        info.setGoodsNo(cursor.getString(cursor.getColumnIndex("goods_no")));
        info.setGoodsName(cursor.getString(cursor.getColumnIndex("goods_name")));
        info.setGoodsSpec(cursor.getString(cursor.getColumnIndex("goods_spec")));
        info.setAfterDiscAmount(new BigDecimal(cursor.getString(cursor.getColumnIndex("amount"))));
        info.setTotalWeight(new BigDecimal(cursor.getString(cursor.getColumnIndex("weight"))));
        info.setActivityType(cursor.getInt(cursor.getColumnIndex("activity_type")));
        info.setPickWeight(new BigDecimal(cursor.getString(cursor.getColumnIndex("pick_weight"))));
        info.setRefundAmount(new BigDecimal(cursor.getString(cursor.getColumnIndex("refund_amount"))));
        info.setDoPick(cursor.getInt(cursor.getColumnIndex("doPick")));
        info.setDoRefund(cursor.getInt(cursor.getColumnIndex("doRefund")));
        info.setLowAmount(new BigDecimal(cursor.getString(cursor.getColumnIndex("lowAmount"))));
        return info;
    }

    /**
     * Reads the same text columns as cursorToPickUpInfo but keeps only the four fields the
     * completion request takes.
     */
    private static CompleteAssembleServer.AssembleItemReq cursorToAssembleItem(Cursor cursor) {
        return new CompleteAssembleServer.AssembleItemReq(
                cursor.getString(cursor.getColumnIndex("goods_no")),
                cursor.getString(cursor.getColumnIndex("goods_key")),
                new BigDecimal(cursor.getString(cursor.getColumnIndex("pick_weight"))),
                new BigDecimal(cursor.getString(cursor.getColumnIndex("refund_amount"))));
    }
}
