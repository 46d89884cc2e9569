/*
 * Exercises PickUpDao's static calls against the SQLite that Robolectric provides, using orders
 * built from JSON shaped like an assemble reply. Each test saves an order through order() and
 * goods(), changes weights with addPickWeight or resetPick, then reads rows back through find()
 * and checks sums, refunds, allPicked and queryRefundableByOrder. Amounts are compared with
 * assertDecimal, so a scale difference such as 4.00 against 4.000 does not fail a check. Each test
 * keeps to its own order numbers, so its checks do not rest on rows saved by another test.
 */
package com.pridador.xian.benlaiapp.pickupdb;

import com.google.gson.Gson;
import com.pridador.xian.benlaiapp.enty.PickUpInfo;
import com.pridador.xian.benlaiapp.enty.PickUpOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * PickUpDao against Robolectric's real SQLite: weight sums, the refund rule, reset and saving an
 * order as the assemble route returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpDaoTest {

    @Test
    public void typedWeightsAddUpCutToThreeDecimalsAndRefundTheShortShareCutToCents() {
        PickUpDao.savePickUpOrder(order("T1", "0", goods("k1", "2.000", "10.00", 1, 1)));

        // A zero weight, a negative weight and 0.0009, which cuts to 0.000 at three decimals, are
        // all expected to leave the sum at 0, so the goods still count as not picked.
        PickUpDao.addPickWeight("T1", "k1", BigDecimal.ZERO);
        PickUpDao.addPickWeight("T1", "k1", new BigDecimal("-0.5"));
        PickUpDao.addPickWeight("T1", "k1", new BigDecimal("0.0009"));
        assertDecimal("0", find("T1", "k1").getPickWeight());
        assertFalse(PickUpDao.allPicked("T1"));

        // Each typed weight is cut on its own before it is added: 0.4999 gives 0.499, and with 0.7
        // the sum is 1.199. Summing the raw 0.0009, 0.4999 and 0.7 first would cut to 1.200.
        PickUpDao.addPickWeight("T1", "k1", new BigDecimal("0.4999"));
        PickUpDao.addPickWeight("T1", "k1", new BigDecimal("0.7"));
        PickUpInfo info = find("T1", "k1");
        assertDecimal("1.199", info.getPickWeight());
        // (2.000 - 1.199) x 10.00 / 2.000 = 4.005, cut to cents
        assertDecimal("4.00", info.getRefundAmount());
        assertTrue(PickUpDao.allPicked("T1"));
        assertEquals(1, PickUpDao.queryRefundableByOrder("T1").size());

        // Weighing more than ordered is kept as weighed and refunds nothing.
        PickUpDao.addPickWeight("T1", "k1", new BigDecimal("1"));
        // 1.199 plus 1 gives 2.199, more than the 2.000 ordered, so the missing weight is negative
        // and the refund drops back to 0.
        assertDecimal("2.199", find("T1", "k1").getPickWeight());
        assertDecimal("0", find("T1", "k1").getRefundAmount());
        // With its refund at 0 the goods leave the refundable list, even though their doRefund
        // flag is still 1.
        assertTrue(PickUpDao.queryRefundableByOrder("T1").isEmpty());
    }

    @Test
    public void noRefundUnderLowAmountOrWithoutDoRefund() {
        // Each goods weighs 2.000 for 10.00, so every kilogram short is worth 5.00 before the
        // lowAmount of 3 is applied; only "off" has doRefund 0.
        PickUpDao.savePickUpOrder(order("T3", "3",
                goods("low", "2.000", "10.00", 1, 1),
                goods("off", "2.000", "10.00", 1, 0),
                goods("high", "2.000", "10.00", 1, 1)));

        // 2.50 is under lowAmount 3
        PickUpDao.addPickWeight("T3", "low", new BigDecimal("1.5"));
        assertDecimal("0", find("T3", "low").getRefundAmount());
        // 5.00 would be due, but the goods have no difference refund
        PickUpDao.addPickWeight("T3", "off", new BigDecimal("1"));
        assertDecimal("0", find("T3", "off").getRefundAmount());
        // 5.00 is not under lowAmount
        PickUpDao.addPickWeight("T3", "high", new BigDecimal("1"));
        assertDecimal("5.00", find("T3", "high").getRefundAmount());

        // "low" also has doRefund 1 but a refund of 0, so the list is expected to hold only goods
        // whose refund is above zero.
        List<PickUpInfo> refundable = PickUpDao.queryRefundableByOrder("T3");
        assertEquals(1, refundable.size());
        assertEquals("high", refundable.get(0).getGoodsKey());
    }

    @Test
    public void resetClearsWeightAndRefund() {
        PickUpDao.savePickUpOrder(order("T4", "0", goods("k1", "2.000", "10.00", 1, 1)));
        // Weighing 1 of 2.000 gives a refund of 5.00 against lowAmount 0, so the reset below has
        // both a weight and a refund to clear.
        PickUpDao.addPickWeight("T4", "k1", new BigDecimal("1"));
        assertTrue(PickUpDao.allPicked("T4"));

        PickUpDao.resetPick("T4", "k1");
        PickUpInfo info = find("T4", "k1");
        assertDecimal("0", info.getPickWeight());
        assertDecimal("0", info.getRefundAmount());
        assertFalse(PickUpDao.allPicked("T4"));
        assertTrue(PickUpDao.queryRefundableByOrder("T4").isEmpty());
    }

    @Test
    public void savingOrderKeepsEnteredWeightsAndOnlyGoodsToPick() {
        // "count" has doPick 0, so it is expected to get no row at all, while "weigh" does.
        PickUpDao.savePickUpOrder(order("T5", "0",
                goods("weigh", "2.000", "10.00", 1, 1),
                goods("count", "1.000", "5.00", 0, 1)));
        assertNull(PickUpDao.findByOrderAndGoods("T5", "count"));
        PickUpDao.addPickWeight("T5", "weigh", new BigDecimal("1.5"));

        // Reloading the order from the server (no weight in it) keeps what was typed and
        // recomputes the refund against the new lowAmount.
        PickUpDao.savePickUpOrder(order("T5", "3",
                goods("weigh", "2.000", "10.00", 1, 1),
                goods("count", "1.000", "5.00", 0, 1)));
        PickUpInfo info = find("T5", "weigh");
        assertDecimal("1.5", info.getPickWeight());
        // (2.000 - 1.5) x 10.00 / 2.000 = 2.50. That amount was refunded under the first lowAmount
        // of 0 but is under the new lowAmount of 3.
        assertDecimal("0", info.getRefundAmount());
        assertNull(PickUpDao.findByOrderAndGoods("T5", "count"));
        assertEquals(1, PickUpDao.listAssembleItems("T5").size());

        // An order left with nothing to weigh loses its rows.
        PickUpDao.savePickUpOrder(order("T5", "0", goods("count", "1.000", "5.00", 0, 1)));
        assertNull(PickUpDao.findByOrderAndGoods("T5", "weigh"));

        // Goods sent with a zero weight of some scale, such as 0.000, are still to weigh.
        PickUpDao.savePickUpOrder(order("T6", "0", goods("zero", "2.000", "10.00", 1, 1).replace("}", ",\"pickWeight\":0.000}")));
        assertFalse(PickUpDao.allPicked("T6"));
    }

    /**
     * Fails with the goods key in the message when no row exists, rather than with a
     * NullPointerException on the next getter.
     */
    private static PickUpInfo find(String orderNo, String goodsKey) {
        PickUpInfo info = PickUpDao.findByOrderAndGoods(orderNo, goodsKey);
        assertTrue("no row for " + goodsKey, info != null);
        return info;
    }

    /**
     * compareTo ignores scale where BigDecimal.equals does not, so "0" matches 0.000 and "4.00"
     * matches 4.000; the message shows both values.
     */
    private static void assertDecimal(String expected, BigDecimal actual) {
        assertEquals("expected " + expected + " but was " + actual,
                0, new BigDecimal(expected).compareTo(actual));
    }

    /**
     * An assemble reply's goods, as the server sends it (no pick weight or refund yet).
     */
    private static String goods(String key, String totalWeight, String amount, int doPick, int doRefund) {
        // Only the key, weight, amount and two flags vary; erpNo and goodsNo are the key with E
        // and G before it, and weight and amount go in unquoted, as JSON numbers.
        return "{\"goodsKey\":\"" + key + "\",\"erpNo\":\"E" + key + "\",\"goodsNo\":\"G" + key + "\","
                + "\"goodsName\":\"" + key + "\",\"goodsSpec\":\"1kg\",\"quantity\":1,\"activityType\":0,"
                + "\"afterDiscAmount\":" + amount + ",\"totalWeight\":" + totalWeight + ","
                + "\"doPick\":" + doPick + ",\"doRefund\":" + doRefund + "}";
    }

    private static PickUpOrder order(String orderNo, String lowAmount, String... goods) {
        // lowAmount also goes in unquoted as a JSON number. Goods are joined with commas, so
        // passing no goods gives an empty assembleGoodsVoList.
        StringBuilder json = new StringBuilder("{\"orderNo\":\"" + orderNo + "\",\"lowAmount\":" + lowAmount
                + ",\"assembleGoodsVoList\":[");
        for (int i = 0; i < goods.length; i++) {
            json.append(i == 0 ? "" : ",").append(goods[i]);
        }
        return new Gson().fromJson(json.append("]}").toString(), PickUpOrder.class);
    }
}
