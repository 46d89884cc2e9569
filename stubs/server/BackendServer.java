/*
 * Stand-in for the app's backend, a server that can't be had: a small working replacement built on
 * the JDK's com.sun.net.httpserver and Gson, listening on 127.0.0.1 (default port 18080, the app's
 * R.string.base_url). It serves the routes of the app's ApiService that its screens call, plus
 * login and token refresh (/authorization/login), the store list, the version check and the APK
 * file. Its state lives in memory, loaded at start from a JSON data file (system property
 * backend.data, default stubs/server/data.json); nothing is written back.
 *
 * Start: BackendServer.start(port, dataPath) in a test's own JVM (stop() ends it), or
 * main() with -Dbackend.port and -Dbackend.data.
 *
 * Replies of the app's routes are {"code":0,"msg":"","data":...}; bad input gets code != 0 and a msg.
 * A route under /a/ or /foundation/ needs the Authorization header of a token issued here (else
 * HTTP 401); login, the /p/ version check and /apk/ files do not.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.StoreData.Account;
import server.StoreData.Category;
import server.StoreData.Customer;
import server.StoreData.DeliveryMan;
import server.StoreData.Item;
import server.StoreData.Listing;
import server.StoreData.Log;
import server.StoreData.Logistics;
import server.StoreData.Order;
import server.StoreData.Product;
import server.StoreData.Reason;
import server.StoreData.Refund;
import server.StoreData.RefundLine;
import server.StoreData.Store;
import server.StoreData.StorePlatform;

import static server.StoreData.*;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String PORT_PROPERTY = "backend.port";
    public static final String DATA_PROPERTY = "backend.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private static final int BAD_INPUT = 40001, FORBIDDEN = 40003, NOT_FOUND = 40004, BAD_STATE = 40009;
    /** The app reads this one: the order has no goods to weigh. */
    private static final int NOTHING_TO_PICK = 80075;
    private static final long REFRESH_SECONDS = 30L * 24 * 3600;

    private final Gson gson = new Gson();
    private final StoreData data;
    private final File dataDir;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static BackendServer start(int port, String dataPath) throws IOException {
        BackendServer server = new BackendServer(port, new File(dataPath));
        server.http.start();
        return server;
    }

    /** Port and data file from the system properties backend.port and backend.data. */
    public static BackendServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT), System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getPort() + "/ (data: "
                + System.getProperty(DATA_PROPERTY, DEFAULT_DATA) + ")");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    private BackendServer(int port, File dataFile) throws IOException {
        data = StoreData.load(dataFile);
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);

        String v = "/member/a/erp/mobile/verification/", order = "/newretail-shop/a/mobile/order/",
                shop = "/newretail-shop/a/mobile/store/", refund = "/member/a/mobile/refund/",
                man = "/member/a/erp/mobile/diliveryman/";
        routes.put("/foundation/store/userStoreTreeList", this::storeList);
        routes.put("/newretail-shop/p/mobile/version/getNewVersion", this::newVersion);
        routes.put(v + "getUserOrderList", this::userOrderList);
        routes.put(v + "getUserOrderDetail", this::userOrderDetail);
        routes.put(v + "cancelUserOrder", this::checkUserOrder);
        routes.put(v + "getLogisticsCompanies", this::logisticsForOrder);
        routes.put(v + "operateOrder", this::operateOrder);
        routes.put(v + "assemble", this::assembleDetail);
        routes.put(v + "completeAssemble", this::completeAssemble);
        routes.put(v + "updateMobileLogisticsList", this::logisticsUpdate);
        routes.put(v + "cancelOrder", this::cancelOrder);
        routes.put(order + "getMobileOrderList", this::orderList);
        routes.put(order + "getMobileWaitOrderCount", this::todoCount);
        routes.put(order + "getMobileWaitOrderList", this::todoList);
        routes.put(order + "getOrderDetail", this::orderDetail);
        routes.put(order + "getOrderLog", this::orderLog);
        routes.put(order + "getOrderStatusMsg", this::cancelTip);
        routes.put(order + "getMobileLogisticsList", this::logisticsList);
        routes.put(order + "print", this::print);
        routes.put(order + "getWarnConfig", r -> { storeOf(r); return data.warnInterval; });
        routes.put(order + "getWarn", this::warn);
        routes.put("/newretail-shop/a/logistics/updateOrderLogistics", this::logisticsChange);
        routes.put("/newretail-shop/a/baseCommon/store/getMobileLogisticsDebarList", this::logisticsDebarList);
        routes.put("/newretail-shop/a/platformStore/getPlatformStoreList", this::platformStatus);
        routes.put("/newretail-shop/a/platformStore/updateStatus", this::updateStoreStatus);
        routes.put(shop + "getCategory", r -> { storeOf(r); return categories(); });
        routes.put(shop + "getProduct", this::productList);
        routes.put(shop + "line", this::productUp);
        routes.put(shop + "getFreshMallProduct", this::freshMallProduct);
        routes.put(shop + "updatePrice", this::updatePrice);
        routes.put(refund + "getReason", this::refundReasons);
        routes.put(refund + "toRefund", this::toRefund);
        routes.put(refund + "doRefund", this::doRefund);
        routes.put(refund + "getRefund", this::refundInfo);
        routes.put(man + "getUserList", this::deliveryManList);
        routes.put(man + "saveUpdateUser", this::saveDeliveryMan);
        routes.put(man + "updateUserStatus", this::deliveryControl);
    }

    // ---------------------------------------------------------------- HTTP

    private interface Route {
        Object handle(Req r);
    }

    private static final class Session {
        final Account account;
        final long expires;

        Session(Account account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    /** A refused request: code != 0 with its message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply whose code is not 0 but still carries data (the shelf route's partial failure). */
    private static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** One request: its JSON or form fields, the signed-in account and the Host it was sent to. */
    private static final class Req {
        final JsonObject body;
        final Account account;
        final String host;

        Req(JsonObject body, Account account, HttpExchange ex) {
            this.body = body;
            this.account = account;
            this.host = ex == null ? null : ex.getRequestHeaders().getFirst("Host");
        }

        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return s.trim().isEmpty() ? null : s.trim();
        }

        Integer i(String key) {
            String s = s(key);
            try {
                return s == null ? null : Integer.valueOf(new BigDecimal(s).intValueExact());
            } catch (ArithmeticException | NumberFormatException e) {
                throw new Fail(BAD_INPUT, "参数" + key + "有误");
            }
        }

        int i(String key, int def) {
            Integer v = i(key);
            return v == null ? def : v;
        }

        BigDecimal d(String key) {
            return decimal(s(key), key);
        }

        List<JsonElement> list(String key) {
            List<JsonElement> list = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    list.add(x);
                }
            }
            return list;
        }
    }

    private static BigDecimal decimal(String s, String key) {
        try {
            return s == null ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new Fail(BAD_INPUT, "参数" + key + "有误");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/apk/")) {
                sendFile(ex, path.substring("/apk/".length()));
                return;
            }
            JsonObject body = parseBody(ex);
            if (path.equals("/authorization/login")) {
                login(ex, body);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, obj("code", 404, "msg", "请求的地址不存在：" + path));
                return;
            }
            Object reply;
            synchronized (this) {
                Account account = null;
                if (!path.contains("/p/")) {
                    account = authorize(ex.getRequestHeaders().getFirst("Authorization"));
                    if (account == null) {
                        send(ex, 401, obj("error", "invalid_token", "error_description", "登录信息已失效，请重新登录"));
                        return;
                    }
                }
                try {
                    reply = route.handle(new Req(body, account, ex));
                } catch (Fail f) {
                    reply = new Reply(f.code, f.getMessage(), null);
                }
            }
            if (reply instanceof Reply) {
                Reply r = (Reply) reply;
                send(ex, 200, obj("code", r.code, "msg", r.msg, "data", r.data));
            } else {
                send(ex, 200, obj("code", 0, "msg", "", "data", reply));
            }
        } catch (Fail f) {
            send(ex, 200, obj("code", f.code, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, obj("code", 500, "msg", "服务异常：" + e));
        }
    }

    private JsonObject parseBody(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        if (text.isEmpty()) {
            return body;
        }
        if (text.startsWith("{") && (type == null || !type.contains("form-urlencoded"))) {
            try {
                return new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(BAD_INPUT, "请求格式有误");
            }
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                body.addProperty(urlDecode(pair.substring(0, eq)), urlDecode(pair.substring(eq + 1)));
            }
        }
        return body;
    }

    private static String urlDecode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange ex, int status, Object reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET of a file beside the data file, e.g. the APK that the version check names. */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        File file = new File(dataDir, name);
        if (name.contains("/") || name.contains("\\") || !file.isFile()) {
            send(ex, 404, obj("code", 404, "msg", "文件不存在：" + name));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---------------------------------------------------------------- account

    /** OAuth2-style password and refresh_token grants (form fields); refused with HTTP 401. */
    private void login(HttpExchange ex, JsonObject body) throws IOException {
        Req r = new Req(body, null, ex);
        String grant = r.s("grant_type");
        Map<String, Object> reply;
        int status = 200;
        synchronized (this) {
            Account account = null;
            String refreshToken = null;
            String error = null;
            if ("password".equals(grant)) {
                String user = r.s("username"), password = body.has("password") ? body.get("password").getAsString() : "";
                for (Account a : data.accounts) {
                    if (a.userName.equals(user)) {
                        account = a;
                    }
                }
                if (user == null || password.isEmpty()) {
                    error = "用户名和密码不能为空";
                } else if (account == null || !account.password.equals(password)) {
                    error = "用户名或密码错误";
                }
            } else if ("refresh_token".equals(grant)) {
                refreshToken = r.s("refresh_token");
                Session session = refreshToken == null ? null : refreshTokens.get(refreshToken);
                if (session == null || session.expires < System.currentTimeMillis()) {
                    error = "登录信息已过期，请重新登录";
                } else {
                    account = session.account;
                }
            } else {
                error = "不支持的授权方式：" + grant;
            }
            if (error != null) {
                status = "password".equals(grant) || "refresh_token".equals(grant) ? 401 : 400;
                reply = obj("error", status == 401 ? "invalid_grant" : "unsupported_grant_type", "error_description", error);
            } else {
                long now = System.currentTimeMillis();
                String accessToken = newToken();
                accessTokens.put(accessToken, new Session(account, now + data.tokenSeconds * 1000L));
                if (refreshToken == null) {
                    refreshToken = newToken();
                    refreshTokens.put(refreshToken, new Session(account, now + REFRESH_SECONDS * 1000L));
                }
                reply = obj("access_token", accessToken, "token_type", "bearer", "refresh_token", refreshToken,
                        "expires_in", data.tokenSeconds, "nick_name", account.nickName);
            }
        }
        send(ex, status, reply);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** "bearer <token>" (or the bare token) of a token issued here and not expired. */
    private Account authorize(String header) {
        if (header == null) {
            return null;
        }
        String token = header.trim();
        if (token.toLowerCase().startsWith("bearer ")) {
            token = token.substring(7).trim();
        }
        Session session = accessTokens.get(token);
        return session == null || session.expires < System.currentTimeMillis() ? null : session.account;
    }

    private Object storeList(Req r) {
        String user = r.s("userName");
        if (user != null && !user.equals(r.account.userName)) {
            throw new Fail(FORBIDDEN, "无权查看该用户的门店");
        }
        List<Object> list = new ArrayList<>();
        for (String no : r.account.stores) {
            Store s = data.store(no);
            list.add(obj("nodeNo", s.nodeNo, "nodeName", s.nodeName, "cityId", s.cityId, "cityName", s.cityName));
        }
        return list;
    }

    /** Newer than the app's versionCode (body)? */
    private Object newVersion(Req r) {
        StoreData.AppVersion newest = data.appVersion;
        int appCode = r.i("versionCode", 0);
        boolean newer = newest != null && newest.versionCode > appCode;
        if (!newer) {
            return obj("versionCode", 0);
        }
        return obj("versionCode", newest.versionCode, "versionName", newest.versionName, "updateType", newest.updateType,
                "des", newest.des, "url", "http://" + (r.host == null ? "127.0.0.1:" + getPort() : r.host) + "/apk/" + newest.file);
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The store named by storeNo, if it is one of the account's. */
    private Store storeOf(Req r) {
        String no = r.s("storeNo");
        if (no == null) {
            throw new Fail(BAD_INPUT, "门店编号不能为空");
        }
        Store store = data.store(no);
        if (store == null || !r.account.stores.contains(no)) {
            throw new Fail(FORBIDDEN, "无权访问该门店：" + no);
        }
        return store;
    }

    private Order orderOf(Req r, String key) {
        String no = r.s(key);
        if (no == null) {
            throw new Fail(BAD_INPUT, "订单号不能为空");
        }
        Order order = data.order(no);
        if (order == null) {
            throw new Fail(NOT_FOUND, "订单不存在：" + no);
        }
        if (!r.account.stores.contains(order.storeNo)) {
            throw new Fail(FORBIDDEN, "无权操作该订单");
        }
        return order;
    }

    private void log(Order order, Req r, String desc) {
        Log log = new Log();
        log.desc = desc;
        log.user = r.account.nickName;
        log.time = System.currentTimeMillis();
        order.logs.add(log);
    }

    // ---------------------------------------------------------------- order lists

    private static boolean freshMall(Order o) {
        return o.platformId == FRESHMALL;
    }

    private static boolean pickup(Order o) {
        return o.orderType == TYPE_PICKUP;
    }

    private static long pickStart(Order o) {
        return o.pickStartTime > 0 ? o.pickStartTime : o.preDeliveryTime;
    }

    private static long pickEnd(Order o) {
        return o.pickEndTime > 0 ? o.pickEndTime : o.preDeliveryTime;
    }

    /** Delivery trouble, or past its time: the to-do list's warning tab. */
    private static boolean warning(Order o, long now) {
        int s = o.orderStatus;
        if (o.expType == 1 && (s == 1 || (s >= STOCKUP && s <= DELIVERING) || s == 8)) {
            return true;
        }
        if (s == WAIT_PICKUP) {
            return pickEnd(o) > 0 && pickEnd(o) < now;
        }
        return !pickup(o) && (s == STOCKUP || s == WAIT_DELIVERY || s == DELIVERING)
                && o.preDeliveryTime > 0 && o.preDeliveryTime < now;
    }

    private static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * tagType 5 to stock up, 1 to deliver, 2 in delivery, 3 to pick up (subType 1 all, 2 today,
     * 3 not yet due), 4 warnings.
     */
    private static boolean todo(Order o, int tag, int sub, long now) {
        long today = startOfToday(), tomorrow = today + 24L * 3600 * 1000;
        switch (tag) {
            case 5:
                return o.orderStatus == STOCKUP;
            case 1:
                return o.orderStatus == WAIT_DELIVERY;
            case 2:
                return o.orderStatus == DELIVERING;
            case 3:
                if (o.orderStatus != WAIT_PICKUP) {
                    return false;
                }
                if (sub == 2) {
                    return pickStart(o) < tomorrow && pickEnd(o) >= today;
                }
                return sub != 3 || pickStart(o) >= tomorrow;
            case 4:
                return warning(o, now);
            default:
                throw new Fail(BAD_INPUT, "tagType有误：" + tag);
        }
    }

    private List<Order> storeOrders(String storeNo, Integer platformId) {
        List<Order> list = new ArrayList<>();
        for (Order o : data.orders) {
            if (o.storeNo.equals(storeNo) && (platformId == null || o.platformId == platformId)) {
                list.add(o);
            }
        }
        return list;
    }

    private int count(List<Order> orders, int tag, int sub, long now) {
        int n = 0;
        for (Order o : orders) {
            if (todo(o, tag, sub, now)) {
                n++;
            }
        }
        return n;
    }

    private Object todoList(Req r) {
        Store store = storeOf(r);
        int tag = r.i("tagType", 0), sub = r.i("subType", 1);
        long now = System.currentTimeMillis();
        List<Order> list = new ArrayList<>();
        for (Order o : storeOrders(store.nodeNo, r.i("platformId"))) {
            if (todo(o, tag, sub, now)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong((Order o) -> pickup(o) ? pickStart(o) : o.preDeliveryTime)
                .thenComparing(o -> o.orderId));
        return page(list, r.i("pageNum", 1), r.i("pageSize", 20));
    }

    private Object todoCount(Req r) {
        Store store = storeOf(r);
        List<Order> orders = storeOrders(store.nodeNo, r.i("platformId"));
        long now = System.currentTimeMillis();
        int assemble = count(orders, 5, 1, now), deliver = count(orders, 1, 1, now);
        return obj("waitDistribute", assemble + deliver, "waitAssemble", assemble, "waitDelivery", deliver,
                "inDelivery", count(orders, 2, 1, now), "preOrder", count(orders, 3, 1, now),
                "warning", count(orders, 4, 1, now),
                "mobilePreOrderCountVo", obj("all", count(orders, 3, 1, now), "today", count(orders, 3, 2, now),
                        "before", count(orders, 3, 3, now)));
    }

    /** Search tabs: 1 ongoing, 2 completed, 3 invalid, 4 refunded, 7 cancelled, 0 any. */
    private static boolean searchTag(Order o, int tag) {
        int s = o.orderStatus;
        switch (tag) {
            case 0:
                return true;
            case 1:
                return s == 1 || (s >= STOCKUP && s <= DELIVERING) || s == 8;
            case 2:
                return s == COMPLETED || s == 9;
            case 3:
                return s == 11;
            case 4:
                return s == REFUNDED;
            case 7:
                return s == CANCELLED;
            default:
                throw new Fail(BAD_INPUT, "tagType有误：" + tag);
        }
    }

    private Object orderList(Req r) {
        Store store = storeOf(r);
        int tag = r.i("tagType", 0);
        String date = r.s("orderDate"), key = r.s("orderKey");
        LocalDate day = null;
        if (date != null) {
            try {
                day = LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (RuntimeException e) {
                throw new Fail(BAD_INPUT, "日期格式有误：" + date);
            }
        }
        List<Order> list = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (Order o : storeOrders(store.nodeNo, r.i("platformId"))) {
            if (!searchTag(o, tag)) {
                continue;
            }
            if (day != null && !day.equals(new java.util.Date(o.orderTime).toInstant().atZone(ZoneId.systemDefault()).toLocalDate())) {
                continue;
            }
            if (key != null && !o.orderId.toLowerCase().contains(key.toLowerCase())
                    && !contains(userPhone(o), key) && !contains(receiverPhone(o), key)) {
                continue;
            }
            list.add(o);
            amount = amount.add(payAmount(o));
        }
        list.sort(Comparator.comparingLong((Order o) -> -o.orderTime).thenComparing(o -> o.orderId));
        return obj("orderCount", list.size(), "orderAmount", money(amount).toPlainString(),
                "orderPage", page(list, r.i("pNum", 1), r.i("pSize", 20)));
    }

    private static boolean contains(String s, String key) {
        return s != null && s.contains(key);
    }

    private Map<String, Object> page(List<Order> list, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize < 1 ? 20 : pageSize;
        List<Object> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(list.size(), pageNum * pageSize); i++) {
            result.add(renderOrder(list.get(i), now));
        }
        return obj("total", list.size(), "pageNum", pageNum, "pageSize", pageSize, "result", result);
    }

    private Object warn(Req r) {
        Store store = storeOf(r);
        int n = 0;
        for (Order o : storeOrders(store.nodeNo, null)) {
            if (o.orderStatus == STOCKUP) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- order views

    private String userName(Order o) {
        Customer c = o.userId == null ? null : data.customer(o.userId);
        return c != null ? c.name : o.receiverName;
    }

    private String userPhone(Order o) {
        Customer c = o.userId == null ? null : data.customer(o.userId);
        return c != null ? c.phone : o.receiverPhone;
    }

    private String receiverName(Order o) {
        return o.receiverName != null ? o.receiverName : userName(o);
    }

    private String receiverPhone(Order o) {
        return o.receiverPhone != null ? o.receiverPhone : userPhone(o);
    }

    private String deliveryAddr(Order o) {
        Customer c = o.userId == null ? null : data.customer(o.userId);
        return o.deliveryAddr != null ? o.deliveryAddr : c != null ? c.address : null;
    }

    private String pickAddr(Order o) {
        return o.pickAddr != null ? o.pickAddr : data.store(o.storeNo).address;
    }

    /** The app's Order. */
    private Map<String, Object> renderOrder(Order o, long now) {
        Store store = data.store(o.storeNo);
        Map<String, BigDecimal> refundedAmount = new LinkedHashMap<>();
        List<Object> refunds = new ArrayList<>();
        for (Item item : o.items) {
            BigDecimal amount = refundedAmount(o, item);
            if (amount.signum() > 0) {
                refunds.add(obj("productId", item.productNo, "skuName", item.product.publishName,
                        "refundQuantity", refundedQuantity(o, item), "refundAmount", amount));
            }
        }
        return obj("orderId", o.orderId, "storeNo", o.storeNo, "storeName", store.nodeName,
                "storePhoneNum", store.phone, "platformId", o.platformId, "platformStr", data.platformName(o.platformId),
                "orderType", o.orderType, "orderStatus", o.orderStatus, "expressType", o.expressType,
                "daySeq", o.daySeq, "userId", o.userId, "userName", userName(o), "userPhoneNum", userPhone(o),
                "receiverName", receiverName(o), "receiverPhone", receiverPhone(o), "deliveryAddr", deliveryAddr(o),
                "pickAddr", pickAddr(o), "remark", o.remark,
                "goodsSaleAmount", goodsAmount(o), "discountAmount", discountAmount(o),
                "deliveryAmount", money(o.deliveryAmount), "packAmount", money(o.packAmount),
                "boxAmount", money(o.boxAmount), "sellerDiscountAmount", money(o.sellerDiscountAmount),
                "platformAllowanceAmount", money(o.platformAllowanceAmount),
                "commisionAmount", money(o.commisionAmount), "payAmount", payAmount(o), "orderAmount", incomeAmount(o),
                "orderTime", o.orderTime, "preDeliveryTime", o.preDeliveryTime, "pickStartTime", o.pickStartTime,
                "pickEndTime", o.pickEndTime, "pickDate", pickEnd(o), "completeTime", o.completeTime,
                "refundTime", refundTime(o), "sysTime", now, "shipperName", o.shipperName,
                "shipperPhone", o.shipperPhone, "expType", o.expType, "expMsg", o.expMsg,
                "logisticsCompanyCode", o.logisticsCompanyCode, "doPick", toWeigh(o),
                "refundStatus", refundStatus(o), "refundAmount", refundAmount(o), "refundListVos", refunds,
                "detailVos", renderItems(o));
    }

    /** The app's OrderItem lines. */
    private List<Object> renderItems(Order o) {
        List<Object> list = new ArrayList<>();
        for (Item item : o.items) {
            Product p = item.product;
            list.add(obj("orderId", o.orderId, "productId", item.productNo, "skuName", p.publishName,
                    "skuImg", p.imageUrl, "spec", p.spec, "barcode", p.barcode, "skuQty", item.qty,
                    "skuPrice", money(item.price), "skuAmount", net(item), "afterDiscAmount", net(item),
                    "weight", item.weight, "pickWeight", item.pickWeight, "disPrice", item.pickRefund));
        }
        return list;
    }

    private Object orderDetail(Req r) {
        Order o = orderOf(r, "orderNo");
        List<Object> items = new ArrayList<>();
        for (Item item : o.items) {
            items.add(obj("goodsNo", item.productNo, "goodsName", item.product.publishName,
                    "productImgUrl", item.product.imageUrl, "quantity", item.qty, "payPrice", money(item.price),
                    "disAmount", money(item.discount), "productTotalAmount", net(item),
                    "pickWeight", item.pickWeight, "refundAmount", item.pickRefund));
        }
        return obj("orderId", o.orderId, "orderStatus", o.orderStatus, "expressType", o.expressType,
                "refundStatus", refundStatus(o), "receiveTime", o.preDeliveryTime, "pickStartTime", o.pickStartTime,
                "pickEndTime", o.pickEndTime, "realProductAmount", goodsAmount(o),
                "deliveryAmount", money(o.deliveryAmount), "discountAmount", discountAmount(o),
                "settleAmount", payAmount(o), "rName", receiverName(o), "rTel", receiverPhone(o),
                "rAddress", o.expressType == EXP_PICKUP ? pickAddr(o) : deliveryAddr(o),
                "shipperName", o.shipperName, "shipperPhone", o.shipperPhone, "orderItemVoList", items);
    }

    /** Newest first: the app's log screen marks the first line as the order's current state. */
    private Object orderLog(Req r) {
        Order o = orderOf(r, "orderNo");
        List<Object> list = new ArrayList<>();
        for (Log log : o.logs) {
            list.add(0, obj("logStatusDesc", log.desc, "createTime", log.time, "createSysUserName", log.user));
        }
        return list;
    }

    private Object print(Req r) {
        Order o = orderOf(r, "orderId");
        o.printCount++;
        log(o, r, "打印订单（第" + o.printCount + "次）");
        return null;
    }

    // ---------------------------------------------------------------- order changes

    /** operateStatus 5 ships with a delivery man, 6 confirms it delivered. */
    private Object operateOrder(Req r) {
        Order o = orderOf(r, "orderNo");
        int status = r.i("operateStatus", 0);
        if (status == DELIVERING) {
            if (o.orderStatus != WAIT_DELIVERY) {
                throw new Fail(BAD_STATE, "订单不是待配送状态，不能发货");
            }
            String name = r.s("shipperName"), phone = r.s("shipperPhone");
            if (name == null || phone == null) {
                throw new Fail(BAD_INPUT, "请选择配送员");
            }
            o.shipperName = name;
            o.shipperPhone = phone;
            o.orderStatus = DELIVERING;
            log(o, r, "已发货，配送员：" + name + " " + phone);
        } else if (status == COMPLETED) {
            if (o.orderStatus != DELIVERING) {
                throw new Fail(BAD_STATE, "订单不是配送中状态，不能确认送达");
            }
            o.orderStatus = COMPLETED;
            o.completeTime = System.currentTimeMillis();
            log(o, r, "已送达");
        } else {
            throw new Fail(BAD_INPUT, "不支持的操作：" + status);
        }
        return null;
    }

    private Map<String, Object> renderPickGoods(Order o, Item item) {
        Product p = item.product;
        return obj("goodsKey", item.id, "erpNo", p.erpNo, "goodsNo", item.productNo, "goodsName", p.publishName,
                "goodsSpec", p.spec, "goodsImg", p.imageUrl, "activityName", "", "activityType", 0,
                "quantity", item.qty, "afterDiscAmount", net(item),
                "totalWeight", item.weight == null ? BigDecimal.ZERO : item.weight,
                "pickWeight", item.pickWeight, "refundAmount", item.pickRefund,
                "doPick", toWeigh(o, item) ? 1 : 0, "doRefund", item.doRefund);
    }

    /** The order's goods for weighing (PickUpOrder); code 80075 when none is to be weighed. */
    private Object assembleDetail(Req r) {
        Order o = orderOf(r, "orderNo");
        if (o.orderStatus != STOCKUP) {
            throw new Fail(BAD_STATE, "订单不是待配货状态");
        }
        List<Object> goods = new ArrayList<>();
        int qty = 0;
        boolean anyToWeigh = false;
        for (Item item : o.items) {
            goods.add(renderPickGoods(o, item));
            qty += item.qty;
            anyToWeigh |= toWeigh(o, item);
        }
        if (!anyToWeigh) {
            throw new Fail(NOTHING_TO_PICK, "该订单下不存在需要拣货的商品");
        }
        return obj("orderNo", o.orderId, "platformId", o.platformId, "platform", data.platformName(o.platformId),
                "userPhone", userPhone(o), "totalCategory", o.items.size(), "goodsTotalNum", qty,
                "totalPrice", goodsAmount(o).subtract(discountAmount(o)), "remark", o.remark,
                "lowAmount", money(o.lowAmount), "assembleGoodsVoList", goods);
    }

    /** The refund for a short weight, worked out as the app does (PickUpDao). */
    private static BigDecimal weightRefund(Item item, BigDecimal realWeight, BigDecimal lowAmount) {
        if (item.doRefund == 0 || item.weight == null || item.weight.signum() <= 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal total = item.weight.setScale(3, RoundingMode.DOWN);
        BigDecimal missing = total.subtract(realWeight.setScale(3, RoundingMode.DOWN));
        if (missing.signum() < 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal refund = missing.multiply(net(item).setScale(2, RoundingMode.DOWN)).divide(total, 2, RoundingMode.DOWN);
        return refund.compareTo(money(lowAmount)) < 0 ? BigDecimal.ZERO : refund;
    }

    /**
     * Stock-up done: a pick-up order waits for its customer; a delivery order waits for delivery,
     * by a delivery man (own delivery) or a logistics company. Weighed goods need their weights;
     * the refunds for short weights are checked and recorded.
     */
    private Object completeAssemble(Req r) {
        Order o = orderOf(r, "orderNo");
        if (o.orderStatus != STOCKUP) {
            throw new Fail(BAD_STATE, "订单不是待配货状态");
        }
        Integer express = r.i("expressType");
        Logistics logistics = data.logistics(r.i("logisticsId"));
        String name = r.s("shipperName"), phone = r.s("shipperPhone");
        if (express == null) {
            throw new Fail(BAD_INPUT, "请选择配送方式");
        } else if (express == EXP_PICKUP) {
            if (!pickup(o)) {
                throw new Fail(BAD_INPUT, "配送订单不能按自提完成配货");
            }
        } else if (pickup(o) || (express != EXP_SELF && express != EXP_THIRD)) {
            throw new Fail(BAD_INPUT, "配送方式有误：" + express);
        } else if (logistics == null) {
            throw new Fail(BAD_INPUT, "请选择物流公司");
        } else if (express == EXP_SELF && logistics.logisticsCode != LOGISTICS_SELF) {
            throw new Fail(BAD_INPUT, "自配送请选择自配送物流");
        } else if (express == EXP_SELF && (name == null || phone == null)) {
            throw new Fail(BAD_INPUT, "自配送需要选择配送员");
        } else if (express == EXP_THIRD && logistics.logisticsCode == LOGISTICS_SELF) {
            throw new Fail(BAD_INPUT, "三方配送不能选择自配送");
        }
        Map<String, JsonObject> sent = new HashMap<>();
        for (JsonElement e : r.list("assembleItemReqs")) {
            if (e.isJsonObject()) {
                JsonObject x = e.getAsJsonObject();
                sent.put(x.has("goodsKey") ? x.get("goodsKey").getAsString() : "", x);
            }
        }
        Map<Item, BigDecimal[]> weighed = new LinkedHashMap<>();
        for (Item item : o.items) {
            if (!toWeigh(o, item)) {
                continue;
            }
            JsonObject x = sent.get(item.id);
            BigDecimal weight = x == null || !x.has("realWeight") ? null : decimal(x.get("realWeight").getAsString(), "realWeight");
            if (weight == null || weight.signum() <= 0) {
                throw new Fail(BAD_INPUT, "有商品未称重：" + item.product.publishName);
            }
            BigDecimal refund = x.has("reFund") ? decimal(x.get("reFund").getAsString(), "reFund") : BigDecimal.ZERO;
            BigDecimal allowed = weightRefund(item, weight, o.lowAmount).min(refundableAmount(o, item));
            if (refund.signum() < 0 || refund.compareTo(allowed) > 0) {
                throw new Fail(BAD_INPUT, item.product.publishName + "的退款金额有误，最多可退" + allowed);
            }
            weighed.put(item, new BigDecimal[]{weight, money(refund)});
        }
        Refund refund = new Refund();
        refund.reason = "称重差价退款";
        for (Map.Entry<Item, BigDecimal[]> e : weighed.entrySet()) {
            e.getKey().pickWeight = e.getValue()[0];
            e.getKey().pickRefund = e.getValue()[1];
            if (e.getValue()[1].signum() > 0) {
                RefundLine line = new RefundLine();
                line.itemId = e.getKey().id;
                line.amount = e.getValue()[1];
                refund.lines.add(line);
            }
        }
        if (!refund.lines.isEmpty()) {
            addRefund(o, r, refund);
        }
        if (express == EXP_PICKUP) {
            o.orderStatus = WAIT_PICKUP;
            log(o, r, "配货完成，待顾客自提");
        } else {
            o.expressType = express;
            o.logisticsCompanyCode = String.valueOf(logistics.logisticsCompanyId);
            o.shipperName = express == EXP_SELF ? name : null;
            o.shipperPhone = express == EXP_SELF ? phone : null;
            o.orderStatus = WAIT_DELIVERY;
            log(o, r, "配货完成，" + logistics.logisticsCompanyName + (express == EXP_SELF ? "：" + name + " " + phone : ""));
        }
        return null;
    }

    private void addRefund(Order o, Req r, Refund refund) {
        refund.time = System.currentTimeMillis();
        refund.operator = r.account.nickName;
        o.refunds.add(refund);
        log(o, r, refund.reason + "，退款¥" + refundTotal(refund));
    }

    // ---------------------------------------------------------------- logistics

    private Map<String, Object> renderLogistics(Logistics l, Store store) {
        return obj("logisticsId", l.logisticsId, "storeNo", store.nodeNo, "cityId", store.cityId,
                "logisticsCompanyId", l.logisticsCompanyId, "logisticsCode", l.logisticsCode,
                "logisticsCompanyName", l.logisticsCompanyName, "defaultDelivery", l.defaultDelivery);
    }

    /** Every company the order can go with, own delivery (SELF) included. */
    private Object logisticsForOrder(Req r) {
        Order o = orderOf(r, "orderNo");
        List<Object> list = new ArrayList<>();
        for (Logistics l : data.logistics) {
            list.add(renderLogistics(l, data.store(o.storeNo)));
        }
        return list;
    }

    /** The third-party companies of the store. */
    private Object logisticsList(Req r) {
        Store store = storeOf(r);
        List<Object> list = new ArrayList<>();
        for (Logistics l : data.logistics) {
            if (l.logisticsCode != LOGISTICS_SELF) {
                list.add(renderLogistics(l, store));
            }
        }
        return list;
    }

    /** Every company except the ones named (the order's current one). */
    private Object logisticsDebarList(Req r) {
        Store store = storeOf(r);
        List<Integer> excluded = new ArrayList<>();
        for (JsonElement e : r.list("unLogisticsCompanyId")) {
            excluded.add(e.getAsInt());
        }
        List<Object> list = new ArrayList<>();
        for (Logistics l : data.logistics) {
            if (!excluded.contains(l.logisticsCompanyId)) {
                list.add(renderLogistics(l, store));
            }
        }
        return list;
    }

    /** Hands an own-delivery order waiting for delivery to a third-party company. */
    private Object logisticsUpdate(Req r) {
        Order o = orderOf(r, "orderNo");
        Logistics l = data.logistics(r.i("logisticsId"));
        if (o.orderStatus != WAIT_DELIVERY || o.expressType != EXP_SELF) {
            throw new Fail(BAD_STATE, "只有待配送的自配送订单可以转三方配送");
        }
        if (l == null || l.logisticsCode == LOGISTICS_SELF) {
            throw new Fail(BAD_INPUT, "请选择三方物流公司");
        }
        o.expressType = EXP_THIRD;
        o.logisticsCompanyCode = String.valueOf(l.logisticsCompanyId);
        o.shipperName = null;
        o.shipperPhone = null;
        log(o, r, "转三方配送：" + l.logisticsCompanyName);
        return null;
    }

    /** Forwards an order with delivery trouble to another company, or to a delivery man (SELF). */
    private Object logisticsChange(Req r) {
        Order o = orderOf(r, "orderNo");
        Logistics l = data.logistics(r.i("logisticsId"));
        String name = r.s("shipperName"), phone = r.s("shipperPhone");
        int s = o.orderStatus;
        if (o.expType != 1 || !(s == 1 || (s >= STOCKUP && s <= DELIVERING) || s == 8)) {
            throw new Fail(BAD_STATE, "订单没有配送异常，不能转发配送");
        }
        if (l == null) {
            throw new Fail(BAD_INPUT, "请选择物流公司");
        }
        if (String.valueOf(l.logisticsCompanyId).equals(o.logisticsCompanyCode) && l.logisticsCode != LOGISTICS_SELF) {
            throw new Fail(BAD_INPUT, "不能转给当前物流公司");
        }
        boolean self = l.logisticsCode == LOGISTICS_SELF;
        if (self && (name == null || phone == null)) {
            throw new Fail(BAD_INPUT, "自配送需要选择配送员");
        }
        o.expressType = self ? EXP_SELF : EXP_THIRD;
        o.logisticsCompanyCode = String.valueOf(l.logisticsCompanyId);
        o.shipperName = self ? name : null;
        o.shipperPhone = self ? phone : null;
        o.expType = 0;
        o.expMsg = null;
        if (s == WAIT_DELIVERY || s == DELIVERING) {
            o.orderStatus = r.i("deliveryStatus", 0) == 3 ? DELIVERING : WAIT_DELIVERY;
        }
        log(o, r, "转发配送：" + l.logisticsCompanyName + (self ? "，配送员：" + name + " " + phone : ""));
        return null;
    }

    // ---------------------------------------------------------------- cancel and refunds

    private Reason reason(Req r) {
        Integer code = r.i("refundCode");
        for (Reason reason : data.refundReasons) {
            if (code != null && reason.code == code) {
                if (reason.desc == 1 && r.s("refundDesc") == null) {
                    throw new Fail(BAD_INPUT, "请填写退款原因");
                }
                return reason;
            }
        }
        throw new Fail(BAD_INPUT, "请选择退款原因");
    }

    private static String reasonText(Reason reason, Req r) {
        String desc = r.s("refundDesc");
        return desc == null || desc.equals(reason.msg) ? reason.msg : reason.msg + "：" + desc;
    }

    private Object refundReasons(Req r) {
        storeOf(r);
        List<Object> list = new ArrayList<>();
        for (Reason reason : data.refundReasons) {
            list.add(obj("code", reason.code, "msg", reason.msg, "desc", reason.desc));
        }
        return list;
    }

    private Object cancelTip(Req r) {
        Order o = orderOf(r, "orderNo");
        Map<String, String> tips = data.cancelTips == null ? new HashMap<String, String>() : data.cancelTips;
        String tip = tips.get(String.valueOf(o.orderStatus));
        return obj("msg", tip != null ? tip : tips.get("default"));
    }

    private static boolean cancelable(Order o) {
        int s = o.orderStatus;
        return s == STOCKUP || s == WAIT_DELIVERY || s == WAIT_PICKUP || (s == DELIVERING && o.expType == 1);
    }

    /** Cancels an own-mall order and refunds what is left of it, delivery fee included. */
    private Object cancelOrder(Req r) {
        Order o = orderOf(r, "orderNo");
        Reason reason = reason(r);
        if (!freshMall(o)) {
            throw new Fail(BAD_STATE, "平台订单请在对应平台处理");
        }
        if (!cancelable(o)) {
            throw new Fail(BAD_STATE, "订单当前状态不能取消");
        }
        Refund refund = new Refund();
        refund.reason = "取消订单：" + reasonText(reason, r);
        for (Item item : o.items) {
            BigDecimal left = refundableAmount(o, item);
            if (left.signum() > 0) {
                RefundLine line = new RefundLine();
                line.itemId = item.id;
                line.quantity = refundableQuantity(o, item);
                line.amount = left;
                refund.lines.add(line);
            }
        }
        refund.deliveryAmount = money(o.deliveryAmount).subtract(refundedDelivery(o));
        o.orderStatus = CANCELLED;
        addRefund(o, r, refund);
        return null;
    }

    private static boolean refundable(Order o) {
        int s = o.orderStatus;
        return freshMall(o) && s >= STOCKUP && s <= COMPLETED;
    }

    /** What is left to refund of each line (ToRefund). */
    private Object toRefund(Req r) {
        storeOf(r);
        Order o = orderOf(r, "orderNo");
        if (!refundable(o)) {
            throw new Fail(BAD_STATE, "该订单不能退款");
        }
        List<Object> items = new ArrayList<>();
        for (Item item : o.items) {
            BigDecimal left = refundableAmount(o, item);
            if (left.signum() > 0) {
                items.add(obj("id", item.id, "goodsName", item.product.publishName, "goodsImg", item.product.imageUrl,
                        "skuNo", item.productNo, "refundQuantity", refundableQuantity(o, item), "refundAmount", left));
            }
        }
        return obj("orderNo", o.orderId, "goodsSaleAmount", goodsAmount(o).subtract(discountAmount(o)),
                "deliveryAmount", money(o.deliveryAmount), "refundVoList", items);
    }

    /**
     * Refunds lines by quantity (at the line's paid unit price) or by amount, each within what is
     * left of it. When nothing is left the order is refunded (status 10) with its delivery fee.
     */
    private Object doRefund(Req r) {
        storeOf(r);
        Order o = orderOf(r, "orderNo");
        Reason reason = reason(r);
        if (!refundable(o)) {
            throw new Fail(BAD_STATE, "该订单不能退款");
        }
        Refund refund = new Refund();
        refund.reason = reasonText(reason, r);
        for (JsonElement e : r.list("items")) {
            Req line = new Req(e.getAsJsonObject(), r.account, null);
            Item item = line.s("id") == null ? null : StoreData.item(o, line.s("id"));
            if (item == null) {
                throw new Fail(BAD_INPUT, "退款商品不存在：" + line.s("id"));
            }
            BigDecimal left = refundableAmount(o, item);
            int quantity = line.i("refundQuantity", 0), leftQuantity = refundableQuantity(o, item);
            BigDecimal amount = line.d("refundPrice");
            if (quantity < 0 || quantity > leftQuantity) {
                throw new Fail(BAD_INPUT, item.product.publishName + "最多可退" + leftQuantity + "份");
            }
            if (quantity > 0) {
                BigDecimal unit = net(item).divide(BigDecimal.valueOf(item.qty), 2, RoundingMode.HALF_UP);
                amount = quantity == leftQuantity ? left : unit.multiply(BigDecimal.valueOf(quantity)).min(left);
            } else if (amount == null || amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
                throw new Fail(BAD_INPUT, item.product.publishName + "的退款金额有误");
            } else if (amount.compareTo(left) > 0) {
                throw new Fail(BAD_INPUT, item.product.publishName + "最多可退¥" + left);
            }
            RefundLine refundLine = new RefundLine();
            refundLine.itemId = item.id;
            refundLine.quantity = quantity;
            refundLine.amount = money(amount);
            refund.lines.add(refundLine);
        }
        if (refund.lines.isEmpty()) {
            throw new Fail(BAD_INPUT, "请先选择退款内容");
        }
        o.refunds.add(refund);
        boolean all = fullyRefunded(o);
        o.refunds.remove(refund);
        if (all) {
            refund.deliveryAmount = money(o.deliveryAmount).subtract(refundedDelivery(o));
            o.orderStatus = REFUNDED;
        }
        addRefund(o, r, refund);
        return null;
    }

    /** The order's refunds (RefundInfo). */
    private Object refundInfo(Req r) {
        storeOf(r);
        Order o = orderOf(r, "orderNo");
        List<Object> refunds = new ArrayList<>();
        for (Refund refund : o.refunds) {
            List<Object> lines = new ArrayList<>();
            for (RefundLine line : refund.lines) {
                Item item = StoreData.item(o, line.itemId);
                lines.add(obj("goodsImg", item.product.imageUrl, "goodsName", item.product.publishName,
                        "skuNo", item.productNo, "refundQuantity", line.quantity, "refundAmount", money(line.amount)));
            }
            refunds.add(obj("refundAmount", refundTotal(refund), "refundTime", refund.time,
                    "operatorUserName", refund.operator, "refundMsg", refund.reason, "refundItemVoList", lines));
        }
        return obj("orderNo", o.orderId, "refundAmount", refundAmount(o), "deliveryAmount", refundedDelivery(o),
                "refundItemListVoList", refunds);
    }

    // ---------------------------------------------------------------- pick-up check-off

    private static boolean checkable(Order o) {
        return freshMall(o) && pickup(o) && (o.orderStatus == STOCKUP || o.orderStatus == WAIT_PICKUP);
    }

    private Customer customerOf(Req r) {
        String userId = r.s("userId"), code = r.s("userCode");
        if (userId == null && code == null) {
            throw new Fail(BAD_INPUT, "会员码不能为空");
        }
        for (Customer c : data.customers) {
            if (userId != null ? c.userId.equals(userId) : c.userCode.equals(code)) {
                return c;
            }
        }
        throw new Fail(NOT_FOUND, "会员码无效：" + (userId != null ? userId : code));
    }

    /** The customer's own-mall pick-up orders still to stock up or to pick up, in any store. */
    private Object userOrderList(Req r) {
        Customer c = customerOf(r);
        List<Order> orders = new ArrayList<>();
        for (Order o : data.orders) {
            if (c.userId.equals(o.userId) && checkable(o)) {
                orders.add(o);
            }
        }
        orders.sort(Comparator.comparingLong((Order o) -> -o.orderTime));
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            int qty = 0;
            List<String> images = new ArrayList<>();
            for (Item item : o.items) {
                qty += item.qty;
                if (item.product.imageUrl != null) {
                    images.add(item.product.imageUrl);
                }
            }
            list.add(obj("orderId", o.orderId, "userId", o.userId, "storeNo", o.storeNo,
                    "storeName", data.store(o.storeNo).nodeName, "orderDate", o.orderTime, "itemQty", qty,
                    "orderAmount", payAmount(o), "itemImgs", images, "pickStatus", o.orderStatus == STOCKUP ? 0 : 1,
                    "pickType", toWeigh(o) ? 2 : 1, "refundStatus", refundStatus(o),
                    "canCancelFlag", o.orderStatus == WAIT_PICKUP));
        }
        return list;
    }

    private Object userOrderDetail(Req r) {
        Order o = orderOf(r, "orderId");
        if (r.s("userId") != null && !r.s("userId").equals(o.userId)) {
            throw new Fail(FORBIDDEN, "订单不属于该会员");
        }
        return obj("orderId", o.orderId, "userId", o.userId, "payType", o.payType == null ? "在线支付" : o.payType,
                "refundStatus", refundStatus(o), "refundAmount", refundAmount(o),
                "storeName", data.store(o.storeNo).nodeName, "userPhoneNum", userPhone(o),
                "pickStartTime", o.pickStartTime, "pickEndTime", o.pickEndTime, "orderDate", o.orderTime,
                "canCancelFlag", o.orderStatus == WAIT_PICKUP, "pickStatus", o.orderStatus == STOCKUP ? 0 : 1,
                "pickType", toWeigh(o) ? 2 : 1, "orderAmount", payAmount(o), "detailVos", renderItems(o));
    }

    /** Checks off (hands over) the customer's orders waiting for pick-up: all or none. */
    private Object checkUserOrder(Req r) {
        Store store = storeOf(r);
        String userId = r.s("userId");
        List<Order> orders = new ArrayList<>();
        for (JsonElement e : r.list("orderIds")) {
            Order o = data.order(e.getAsString());
            if (o == null) {
                throw new Fail(NOT_FOUND, "订单不存在：" + e.getAsString());
            }
            if (!o.storeNo.equals(store.nodeNo) || userId == null || !userId.equals(o.userId)) {
                throw new Fail(FORBIDDEN, "订单" + o.orderId + "不属于该会员或本门店");
            }
            if (o.orderStatus != WAIT_PICKUP || !checkable(o)) {
                throw new Fail(BAD_STATE, "订单" + o.orderId + "不是待自提状态，不能核销");
            }
            orders.add(o);
        }
        if (orders.isEmpty()) {
            throw new Fail(BAD_INPUT, "请选择要核销的订单");
        }
        for (Order o : orders) {
            o.orderStatus = COMPLETED;
            o.completeTime = System.currentTimeMillis();
            log(o, r, "顾客已自提，核销完成");
        }
        return null;
    }

    // ---------------------------------------------------------------- products

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Category c : data.categories) {
            List<Object> children = new ArrayList<>();
            for (Category child : c.children) {
                children.add(obj("categoryId", child.categoryId, "categoryName", child.categoryName,
                        "categoryVoList", new ArrayList<>()));
            }
            list.add(obj("categoryId", c.categoryId, "categoryName", c.categoryName, "categoryVoList", children));
        }
        return list;
    }

    private boolean inCategory(Product p, Integer categoryId) {
        if (categoryId == null || p.categoryId == categoryId) {
            return true;
        }
        for (Category c : data.categories) {
            if (c.categoryId == categoryId) {
                for (Category child : c.children) {
                    if (child.categoryId == p.categoryId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean matches(Product p, String key) {
        return key == null || p.publishName.contains(key) || p.productNo.equalsIgnoreCase(key)
                || key.equals(p.erpNo) || key.equals(p.barcode);
    }

    private static Listing listing(Product p, int platformId) {
        for (Listing l : p.platforms) {
            if (l.platformId == platformId) {
                return l;
            }
        }
        return null;
    }

    private Map<String, Object> renderProduct(Product p) {
        List<Object> platforms = new ArrayList<>();
        for (Listing l : p.platforms) {
            platforms.add(obj("id", l.id, "platformId", l.platformId, "platformName", data.platformName(l.platformId),
                    "productNo", p.productNo, "salePrice", money(l.salePrice).toPlainString(),
                    "shelfStatus", l.shelfStatus, "shelfName", l.shelfStatus == 0 ? "已上架" : "已下架"));
        }
        return obj("productNo", p.productNo, "publishName", p.publishName, "imageUrl", p.imageUrl, "spec", p.spec,
                "stock", p.stock, "price", money(p.price), "platformList", platforms);
    }

    private static <T> List<T> pageOf(List<T> list, int pageNum, int pageSize) {
        pageNum = Math.max(pageNum, 1);
        pageSize = pageSize < 1 ? 20 : pageSize;
        return list.subList(Math.min(list.size(), (pageNum - 1) * pageSize), Math.min(list.size(), pageNum * pageSize));
    }

    /** shelfStatus 0 on shelf on some platform, 1 off shelf on some platform, none for all. */
    private Object productList(Req r) {
        Store store = storeOf(r);
        Integer category = r.i("categoryId"), shelf = r.i("shelfStatus");
        String name = r.s("name"), productNo = r.s("productNo");
        List<Product> found = new ArrayList<>();
        for (Product p : data.products) {
            boolean shelfMatch = shelf == null;
            for (Listing l : p.platforms) {
                shelfMatch |= shelf != null && l.shelfStatus == shelf;
            }
            if (p.storeNo.equals(store.nodeNo) && inCategory(p, category) && shelfMatch && matches(p, name)
                    && (productNo == null || p.productNo.equalsIgnoreCase(productNo))) {
                found.add(p);
            }
        }
        List<Object> result = new ArrayList<>();
        for (Product p : pageOf(found, r.i("pageNum", 1), r.i("pageSize", 20))) {
            result.add(renderProduct(p));
        }
        return obj("data", obj("total", found.size(), "result", result));
    }

    private Product productOfListing(String storeNo, String listingId) {
        for (Product p : data.products) {
            for (Listing l : p.platforms) {
                if (p.storeNo.equals(storeNo) && l.id.equals(listingId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Why a listing can't go on shelf, or null. */
    private String upRefusal(Product p, Listing l) {
        if (p.stock <= 0) {
            return "库存不足";
        }
        for (StorePlatform sp : data.storePlatforms) {
            if (sp.storeNo.equals(p.storeNo) && sp.platformId == l.platformId && sp.openingStatus == 0) {
                return "门店未开通该平台";
            }
        }
        return null;
    }

    /** Puts listings on (0) or off (1) shelf; code 1 with the products when some fail. */
    private Object productUp(Req r) {
        Store store = storeOf(r);
        int shelf = r.i("shelfStatus", -1);
        if (shelf != 0 && shelf != 1) {
            throw new Fail(BAD_INPUT, "上下架状态有误");
        }
        List<JsonElement> ids = r.list("productIdList");
        if (ids.isEmpty()) {
            throw new Fail(BAD_INPUT, "请选择商品和平台");
        }
        List<Product> changed = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        int done = 0;
        for (JsonElement e : ids) {
            Product p = productOfListing(store.nodeNo, e.getAsString());
            if (p == null) {
                failures.add(e.getAsString() + "(不存在)");
                continue;
            }
            Listing l = null;
            for (Listing x : p.platforms) {
                if (x.id.equals(e.getAsString())) {
                    l = x;
                }
            }
            String refusal = shelf == 0 ? upRefusal(p, l) : null;
            if (refusal != null) {
                failures.add(p.publishName + "(" + data.platformName(l.platformId) + "：" + refusal + ")");
            } else {
                l.shelfStatus = shelf;
                done++;
            }
            if (!changed.contains(p)) {
                changed.add(p);
            }
        }
        String action = shelf == 0 ? "上架" : "下架";
        if (done == 0) {
            throw new Fail(BAD_STATE, action + "失败：" + String.join("，", failures));
        }
        List<Object> products = new ArrayList<>();
        for (Product p : changed) {
            products.add(renderProduct(p));
        }
        return failures.isEmpty() ? products : new Reply(1, "部分" + action + "失败：" + String.join("，", failures), products);
    }

    /** The store's products on its own mall, with that listing's price and id. */
    private Object freshMallProduct(Req r) {
        Store store = storeOf(r);
        Integer category = r.i("categoryId");
        String key = r.s("key");
        List<Product> found = new ArrayList<>();
        for (Product p : data.products) {
            if (p.storeNo.equals(store.nodeNo) && listing(p, FRESHMALL) != null && inCategory(p, category) && matches(p, key)) {
                found.add(p);
            }
        }
        List<Object> result = new ArrayList<>();
        for (Product p : pageOf(found, r.i("pageNum", 1), r.i("pageSize", 20))) {
            Map<String, Object> m = renderProduct(p);
            Listing l = listing(p, FRESHMALL);
            m.put("storePlatformGoodsId", Integer.valueOf(l.id));
            m.put("price", money(l.salePrice));
            result.add(m);
        }
        return obj("total", found.size(), "result", result);
    }

    private Object updatePrice(Req r) {
        Integer id = r.i("storePlatformGoodsId");
        BigDecimal price = r.d("price");
        if (price == null || price.signum() <= 0 || price.stripTrailingZeros().scale() > 2) {
            throw new Fail(BAD_INPUT, "价格有误");
        }
        for (Product p : data.products) {
            Listing l = listing(p, FRESHMALL);
            if (l != null && id != null && l.id.equals(String.valueOf(id)) && r.account.stores.contains(p.storeNo)) {
                if (money(l.salePrice).compareTo(price) == 0) {
                    throw new Fail(BAD_INPUT, "与原价一致，无需调整");
                }
                l.salePrice = money(price);
                return null;
            }
        }
        throw new Fail(NOT_FOUND, "商品不存在：" + id);
    }

    // ---------------------------------------------------------------- store, platforms, delivery men

    private Object platformStatus(Req r) {
        Store store = storeOf(r);
        List<StorePlatform> own = new ArrayList<>();
        for (StorePlatform sp : data.storePlatforms) {
            if (sp.storeNo.equals(store.nodeNo)) {
                own.add(sp);
            }
        }
        own.sort(Comparator.comparingInt(sp -> sp.platformId));
        List<Object> list = new ArrayList<>();
        for (StorePlatform sp : own) {
            list.add(obj("id", sp.id, "platformId", sp.platformId, "platformName", data.platformName(sp.platformId),
                    "openingStatus", sp.openingStatus));
        }
        return list;
    }

    /** openStatus 1 open, 2 paused; a platform the store has not opened (0) can't be switched. */
    private Object updateStoreStatus(Req r) {
        Store store = storeOf(r);
        int status = r.i("openStatus", 0);
        if (status != 1 && status != 2) {
            throw new Fail(BAD_INPUT, "营业状态有误");
        }
        List<StorePlatform> targets = new ArrayList<>();
        for (JsonElement e : r.list("ids")) {
            StorePlatform found = null;
            for (StorePlatform sp : data.storePlatforms) {
                if (!e.isJsonNull() && sp.id.equals(e.getAsString()) && sp.storeNo.equals(store.nodeNo)) {
                    found = sp;
                }
            }
            if (found == null) {
                throw new Fail(NOT_FOUND, "平台门店不存在");
            }
            if (found.openingStatus == 0) {
                throw new Fail(BAD_STATE, data.platformName(found.platformId) + "未开通");
            }
            targets.add(found);
        }
        if (targets.isEmpty()) {
            throw new Fail(BAD_INPUT, "请选择平台");
        }
        for (StorePlatform sp : targets) {
            sp.openingStatus = status;
        }
        return null;
    }

    private Object deliveryManList(Req r) {
        Store store = storeOf(r);
        List<Object> list = new ArrayList<>();
        for (DeliveryMan m : data.deliveryMen) {
            if (m.storeNo.equals(store.nodeNo) && !m.deleted) {
                list.add(obj("id", m.id, "name", m.name, "phoneNo", m.phoneNo, "userStatus", m.userStatus));
            }
        }
        return list;
    }

    private DeliveryMan deliveryMan(Req r, String id) {
        for (DeliveryMan m : data.deliveryMen) {
            if (m.id.equals(id) && !m.deleted && r.account.stores.contains(m.storeNo)) {
                return m;
            }
        }
        throw new Fail(NOT_FOUND, "配送员不存在：" + id);
    }

    /** Adds a delivery man (no userId) or edits one: a name and an 11-digit phone, unique in the store. */
    private Object saveDeliveryMan(Req r) {
        Store store = storeOf(r);
        String id = r.s("userId"), name = r.s("userName"), phone = r.s("phoneNo");
        if (name == null) {
            throw new Fail(BAD_INPUT, "请输入配送员姓名");
        }
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new Fail(BAD_INPUT, "请输入11位手机号");
        }
        DeliveryMan man = id == null ? null : deliveryMan(r, id);
        for (DeliveryMan m : data.deliveryMen) {
            if (m != man && !m.deleted && m.storeNo.equals(store.nodeNo) && m.phoneNo.equals(phone)) {
                throw new Fail(BAD_STATE, "该手机号已是本店配送员");
            }
        }
        if (man == null) {
            int max = 0;
            for (DeliveryMan m : data.deliveryMen) {
                max = Math.max(max, number(m.id.replaceAll("^\\D+", "")));
            }
            man = new DeliveryMan();
            man.id = String.format("D%03d", max + 1);
            man.storeNo = store.nodeNo;
            data.deliveryMen.add(man);
        }
        man.name = name;
        man.phoneNo = phone;
        return null;
    }

    /** delStatus 1 deletes; otherwise userStatus 0 enables, 1 disables. */
    private Object deliveryControl(Req r) {
        DeliveryMan man = deliveryMan(r, r.s("userId"));
        Integer del = r.i("delStatus"), status = r.i("userStatus");
        if (del != null && del == 1) {
            man.deleted = true;
        } else if (status != null && (status == 0 || status == 1)) {
            man.userStatus = status;
        } else {
            throw new Fail(BAD_INPUT, "操作有误");
        }
        return null;
    }
}
