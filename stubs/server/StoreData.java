/*
 * Stand-in for the app's backend (see BackendServer): the state that the backend replacement keeps
 * in memory. It is loaded at start from a JSON data file (default stubs/server/data.json) whose
 * times are relative to the day the server starts ("<day offset> HH:mm", e.g. "0 09:30" is today
 * at 09:30 and "-1 18:00" yesterday), so the lists filtered by date are never empty.
 */
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the backend state in memory: load reads it from a UTF-8 JSON file with Gson, then prepare
 * adds repeat−1 numbered copies of each product and order through a JSON round trip, turns "<day
 * offset> HH:mm" strings into epoch milliseconds in the system zone, gives unnamed items ids,
 * throws on an item without a product or a refund line without an item, and puts a creation log
 * first. The lookups scan their lists and give null on no match. The money helpers derive every
 * amount at two decimals, half up, from item lines and refunds; price 3.50, qty 2, discount 1
 * gives a net line of 6.00.
 */
class StoreData {
    // The app's own codes (enty/enums)
    static final int STOCKUP = 2, WAIT_DELIVERY = 3, WAIT_PICKUP = 4, DELIVERING = 5, COMPLETED = 6,
            CANCELLED = 7, REFUNDED = 10;
    static final int EXP_THIRD = 0, EXP_SELF = 1, EXP_PICKUP = 2;
    static final int TYPE_PICKUP = 3;
    static final int FRESHMALL = 5;
    static final int LOGISTICS_SELF = 1000;

    List<Account> accounts = new ArrayList<>();
    List<Store> stores = new ArrayList<>();
    List<PlatformInfo> platforms = new ArrayList<>();
    List<StorePlatform> storePlatforms = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Customer> customers = new ArrayList<>();
    List<DeliveryMan> deliveryMen = new ArrayList<>();
    List<Logistics> logistics = new ArrayList<>();
    List<Reason> refundReasons = new ArrayList<>();
    Map<String, String> cancelTips;
    AppVersion appVersion;
    int warnInterval = 1;
    int tokenSeconds = 36000;
    List<Order> orders = new ArrayList<>();

    static class Account {
        String userName, password, nickName;
        List<String> stores = new ArrayList<>();
    }

    static class Store {
        String nodeNo, nodeName, cityId, cityName, phone, address;
    }

    static class PlatformInfo {
        int platformId;
        String platformName;
    }

    static class StorePlatform {
        String id, storeNo;
        int platformId, openingStatus;
    }

    static class Category {
        int categoryId;
        String categoryName;
        List<Category> children = new ArrayList<>();
    }

    static class Product {
        String productNo, storeNo, erpNo, publishName, imageUrl, spec, barcode;
        int categoryId, stock, repeat;
        BigDecimal price;
        List<Listing> platforms = new ArrayList<>();
    }

    /** A product on one platform: its own id, price and shelf state (0 on shelf, 1 off). */
    static class Listing {
        String id;
        int platformId, shelfStatus;
        BigDecimal salePrice;
    }

    static class Customer {
        String userId, userCode, name, phone, address;
    }

    static class DeliveryMan {
        String id, storeNo, name, phoneNo;
        int userStatus;
        boolean deleted;
    }

    static class Logistics {
        int logisticsId, logisticsCompanyId, logisticsCode;
        String logisticsCompanyName;
        boolean defaultDelivery;
    }

    static class Reason {
        int code, desc;
        String msg;
    }

    static class AppVersion {
        int versionCode, updateType;
        String versionName, des, file;
    }

    static class Order {
        String orderId, storeNo, userId, receiverName, receiverPhone, deliveryAddr, pickAddr, remark,
                payType, shipperName, shipperPhone, expMsg, logisticsCompanyCode;
        int platformId, orderType = 1, orderStatus, expressType, daySeq, expType, printCount, repeat;
        boolean doPick;
        BigDecimal deliveryAmount, packAmount, boxAmount, sellerDiscountAmount, platformAllowanceAmount,
                commisionAmount, lowAmount;
        String orderAt, expectAt, pickStartAt, pickEndAt, completeAt;
        transient long orderTime, preDeliveryTime, pickStartTime, pickEndTime, completeTime;
        List<Item> items = new ArrayList<>();
        List<Refund> refunds = new ArrayList<>();
        List<Log> logs = new ArrayList<>();
    }

    /** One goods line; weighed lines (doPick 1) carry the ordered weight and, once weighed, pickWeight. */
    static class Item {
        String id, productNo;
        int qty = 1, doPick, doRefund;
        BigDecimal price, discount, weight, pickWeight, pickRefund;
        transient Product product;
    }

    static class Refund {
        String at, operator, reason;
        transient long time;
        BigDecimal deliveryAmount;
        List<RefundLine> lines = new ArrayList<>();
    }

    static class RefundLine {
        String itemId;
        int quantity;
        BigDecimal amount;
    }

    static class Log {
        String desc, user, at;
        transient long time;
    }

    static StoreData load(File file) throws IOException {
        StoreData data;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, StoreData.class);
        }
        data.prepare();
        return data;
    }

    /**
     * Expands repeated products (enough for a second page: copy i gets i after its number, name and
     * listing ids) and repeated orders, turns relative times into times of today, links items to
     * products.
     */
    private void prepare() {
        Gson gson = new Gson();
        List<Product> allProducts = new ArrayList<>();
        for (Product product : products) {
            allProducts.add(product);
            for (int i = 1; i < product.repeat; i++) {
                Product copy = gson.fromJson(gson.toJson(product), Product.class);
                copy.productNo = product.productNo + "-" + i;
                copy.publishName = product.publishName + i;
                for (Listing listing : copy.platforms) {
                    listing.id = listing.id + String.format("%02d", i);
                }
                allProducts.add(copy);
            }
        }
        products = allProducts;
        List<Order> all = new ArrayList<>();
        for (Order order : orders) {
            all.add(order);
            for (int i = 1; i < order.repeat; i++) {
                Order copy = gson.fromJson(gson.toJson(order), Order.class);
                copy.orderId = order.orderId + "-" + i;
                copy.daySeq = order.daySeq + i;
                all.add(copy);
            }
        }
        orders = all;
        for (Order order : orders) {
            order.orderTime = time(order.orderAt);
            order.preDeliveryTime = time(order.expectAt);
            order.pickStartTime = time(order.pickStartAt);
            order.pickEndTime = time(order.pickEndAt);
            order.completeTime = time(order.completeAt);
            for (int i = 0; i < order.items.size(); i++) {
                Item item = order.items.get(i);
                if (item.id == null) {
                    item.id = order.orderId + "-" + (i + 1);
                }
                item.product = product(order.storeNo, item.productNo);
                if (item.product == null) {
                    throw new IllegalArgumentException("order " + order.orderId + ": no product " + item.productNo);
                }
            }
            for (Refund refund : order.refunds) {
                refund.time = time(refund.at);
                for (RefundLine line : refund.lines) {
                    if (item(order, line.itemId) == null) {
                        throw new IllegalArgumentException("order " + order.orderId + ": no item " + line.itemId);
                    }
                }
            }
            List<Log> logs = new ArrayList<>();
            Log created = new Log();
            created.desc = "用户下单";
            created.user = platformName(order.platformId);
            created.time = order.orderTime;
            logs.add(created);
            for (Log log : order.logs) {
                log.time = time(log.at);
                logs.add(log);
            }
            order.logs = logs;
        }
    }

    /** "<day offset> HH:mm" relative to today, in ms; null gives 0. */
    static long time(String relative) {
        if (relative == null || relative.trim().isEmpty()) {
            return 0;
        }
        String[] parts = relative.trim().split("\\s+");
        LocalDate day = LocalDate.now().plusDays(Integer.parseInt(parts[0]));
        LocalTime clock = parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.MIDNIGHT;
        return day.atTime(clock).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    Product product(String storeNo, String productNo) {
        for (Product p : products) {
            if (p.storeNo.equals(storeNo) && p.productNo.equals(productNo)) {
                return p;
            }
        }
        return null;
    }

    static Item item(Order order, String itemId) {
        for (Item item : order.items) {
            if (item.id.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    Store store(String storeNo) {
        for (Store s : stores) {
            if (s.nodeNo.equals(storeNo)) {
                return s;
            }
        }
        return null;
    }

    Order order(String orderId) {
        for (Order o : orders) {
            if (o.orderId.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    Customer customer(String userId) {
        for (Customer c : customers) {
            if (c.userId.equals(userId)) {
                return c;
            }
        }
        return null;
    }

    Logistics logistics(Integer logisticsId) {
        for (Logistics l : logistics) {
            if (logisticsId != null && l.logisticsId == logisticsId) {
                return l;
            }
        }
        return null;
    }

    String platformName(int platformId) {
        for (PlatformInfo p : platforms) {
            if (p.platformId == platformId) {
                return p.platformName;
            }
        }
        return "";
    }

    // ---- amounts, all derived from the lines and the refunds ----

    static BigDecimal money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal gross(Item item) {
        return money(money(item.price).multiply(BigDecimal.valueOf(item.qty)));
    }

    /** What the customer paid for the line. */
    static BigDecimal net(Item item) {
        return gross(item).subtract(money(item.discount));
    }

    static BigDecimal goodsAmount(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Item item : o.items) {
            sum = sum.add(gross(item));
        }
        return money(sum);
    }

    static BigDecimal discountAmount(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Item item : o.items) {
            sum = sum.add(money(item.discount));
        }
        return money(sum);
    }

    static BigDecimal payAmount(Order o) {
        return goodsAmount(o).subtract(discountAmount(o)).add(money(o.deliveryAmount))
                .add(money(o.packAmount)).add(money(o.boxAmount));
    }

    /** The store's income for the order. */
    static BigDecimal incomeAmount(Order o) {
        return payAmount(o).add(money(o.platformAllowanceAmount)).subtract(money(o.commisionAmount))
                .subtract(refundAmount(o));
    }

    static BigDecimal refundTotal(Refund r) {
        BigDecimal sum = money(r.deliveryAmount);
        for (RefundLine line : r.lines) {
            sum = sum.add(money(line.amount));
        }
        return sum;
    }

    static BigDecimal refundAmount(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Refund r : o.refunds) {
            sum = sum.add(refundTotal(r));
        }
        return money(sum);
    }

    static BigDecimal refundedDelivery(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Refund r : o.refunds) {
            sum = sum.add(money(r.deliveryAmount));
        }
        return money(sum);
    }

    static BigDecimal refundedAmount(Order o, Item item) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Refund r : o.refunds) {
            for (RefundLine line : r.lines) {
                if (item.id.equals(line.itemId)) {
                    sum = sum.add(money(line.amount));
                }
            }
        }
        return money(sum);
    }

    static int refundedQuantity(Order o, Item item) {
        int sum = 0;
        for (Refund r : o.refunds) {
            for (RefundLine line : r.lines) {
                if (item.id.equals(line.itemId)) {
                    sum += line.quantity;
                }
            }
        }
        return sum;
    }

    static BigDecimal refundableAmount(Order o, Item item) {
        BigDecimal left = net(item).subtract(refundedAmount(o, item));
        return left.signum() < 0 ? BigDecimal.ZERO.setScale(2) : left;
    }

    static int refundableQuantity(Order o, Item item) {
        return refundableAmount(o, item).signum() > 0 ? Math.max(0, item.qty - refundedQuantity(o, item)) : 0;
    }

    static boolean fullyRefunded(Order o) {
        for (Item item : o.items) {
            if (refundableAmount(o, item).signum() > 0) {
                return false;
            }
        }
        return true;
    }

    /** A weighed line still to weigh: one not wholly refunded. */
    static boolean toWeigh(Order o, Item item) {
        return item.doPick == 1 && refundableAmount(o, item).signum() > 0;
    }

    /** A weighed order with goods still to weigh (the app's doPick, pickType 2). */
    static boolean toWeigh(Order o) {
        for (Item item : o.items) {
            if (toWeigh(o, item)) {
                return o.doPick;
            }
        }
        return false;
    }

    /** 0 none, 1 part refunded, 2 all refunded. */
    static int refundStatus(Order o) {
        if (o.refunds.isEmpty()) {
            return 0;
        }
        return o.orderStatus == CANCELLED || o.orderStatus == REFUNDED || fullyRefunded(o) ? 2 : 1;
    }

    static long refundTime(Order o) {
        long last = 0;
        for (Refund r : o.refunds) {
            last = Math.max(last, r.time);
        }
        return last;
    }
}
