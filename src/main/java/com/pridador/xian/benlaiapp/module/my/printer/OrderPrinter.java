/*
 * Prints order receipts and records each print attempt as a FlurryAgent event. The "printer_type"
 * preference picks the route: when it is false and the PrinterManager singleton reports itself
 * available, the receipt goes through PrinterManager calls on the caller's thread; when it is true
 * and BluetoothPrinter is connected, an ESC/POS byte stream is built on a new thread and sent to
 * BluetoothPrinter. Whenever a route is taken, the order id is also handed to a new
 * OrderCancelServer task. Manually printed Order objects and automatically printed PushOrder
 * objects each have pickup and delivery layouts for both routes. So there are eight layout methods
 * in all, chosen by order type 3 versus any other type.
 */
package com.pridador.xian.benlaiapp.module.my.printer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.enty.OrderItem;
import com.pridador.xian.benlaiapp.enty.OrderItemRefund;
import com.pridador.xian.benlaiapp.enty.PushOrder;
import com.pridador.xian.benlaiapp.enty.PushOrderItem;
import com.pridador.xian.benlaiapp.enty.enums.PlatformEnum;
import com.pridador.xian.benlaiapp.http.OrderCancelServer;
import com.pridador.xian.benlaiapp.util.DateUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;
import com.flurry.android.FlurryAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stateless utility: every member is static, and all printer state lives in PrinterManager,
 * BluetoothPrinter and PrefUtil.
 */
public class OrderPrinter {

    /**
     * Returns true when printOrder would actually print rather than show the setup screen. It
     * applies the same two-way test as the dispatch there; the activity argument is not consulted.
     */
    public static boolean isPrinterAvailable(Activity activity) {
        // With "printer_type" false, only the PrinterManager route counts. With it true, only a
        // connected BluetoothPrinter counts. A false preference with an unavailable PrinterManager
        // therefore yields false, even if Bluetooth happens to be connected.
        if (!PrefUtil.getBoolean("printer_type") && PrinterManager.getInstance().isAvailable()) {
            return true;
        } else return PrefUtil.getBoolean("printer_type") && BluetoothPrinter.isConnected();
    }

    /**
     * Entry point for a user-initiated print. It is synchronized on the class, but on the
     * Bluetooth route the receipt is built and sent on a separate thread, so the lock covers only
     * the dispatch, the OrderCancelServer start and the analytics call, not the printing itself.
     */
    public static synchronized void printOrder(final Activity activity, final Order order) {
        // The outer test is the negation of "preference false and PrinterManager available". The
        // else branch below is therefore the PrinterManager route, and everything inside this
        // branch is either Bluetooth or no printer at all.
        if (PrefUtil.getBoolean("printer_type") || !PrinterManager.getInstance().isAvailable()) {
            // Reached when the preference is true, or when it is false and PrinterManager is
            // unavailable. Only the first case with a live Bluetooth connection prints. For
            // example, preference false plus an unavailable PrinterManager falls to the setup
            // branch even with Bluetooth connected.
            if (PrefUtil.getBoolean("printer_type") && BluetoothPrinter.isConnected()) {
                // The toast is shown before the background thread has built or sent anything, so
                // it confirms the hand-off, not a finished print.
                UiUtil.showToast(activity, "已发送至蓝牙打印机", false);
                printOrderByType(order);

                // Runs right after printOrderByType returns. Because the Bluetooth receipt is
                // produced on its own thread, this task can start before the bytes reach the
                // printer.
                new OrderCancelServer(order.getOrderId(), null).execute();

                // Each analytics map carries the same four order and store keys plus a "device"
                // label naming the route taken. That lets the "ClickPrintOrder" events be split by
                // route; missing preferences fall back to empty strings.
                Map<String, String> printBLEMap = new HashMap<>();
                printBLEMap.put("orderId", order.getOrderId());
                printBLEMap.put("orderType", order.getOrderType() + "");
                printBLEMap.put("storeNum", PrefUtil.getString("store_num", ""));
                printBLEMap.put("user", PrefUtil.getString("userName", ""));
                printBLEMap.put("device", "蓝牙");
                FlurryAgent.logEvent("ClickPrintOrder", printBLEMap);
            } else {
                // No usable printer: the user is told to set a default printer, the attempt is
                // logged with the no-printer device label, and the printer settings screen is
                // opened. Neither a receipt nor an OrderCancelServer task is started here.
                UiUtil.showToast(activity, "请设置默认打印机", false);
                Map<String, String> printNoneMap = new HashMap<>();
                printNoneMap.put("orderId", order.getOrderId());
                printNoneMap.put("orderType", order.getOrderType() + "");
                printNoneMap.put("storeNum", PrefUtil.getString("store_num", ""));
                printNoneMap.put("user", PrefUtil.getString("userName", ""));
                printNoneMap.put("device", "无可用打印机");
                FlurryAgent.logEvent("ClickPrintOrder", printNoneMap);
                // Needs a live Activity, since the Intent is built from it; this is the only place
                // the activity parameter is used for more than a toast.
                activity.startActivity(new Intent(activity, PrintActivity.class));
            }
        } else {
            // PrinterManager route: printOrderTicket issues all print calls synchronously on the
            // calling thread before the cancel task and analytics below run. No toast is shown on
            // this route.
            printOrderTicket(order);

            new OrderCancelServer(order.getOrderId(), null).execute();

            Map<String, String> printUSBMap = new HashMap<>();
            printUSBMap.put("orderId", order.getOrderId());
            printUSBMap.put("orderType", order.getOrderType() + "");
            printUSBMap.put("storeNum", PrefUtil.getString("store_num", ""));
            printUSBMap.put("user", PrefUtil.getString("userName", ""));
            printUSBMap.put("device", "商米");
            FlurryAgent.logEvent("ClickPrintOrder", printUSBMap);
        }
    }

    /**
     * Entry point for orders arriving by push. It has no Activity, so on failure it only logs and
     * never shows UI or opens settings. Its events go to "PushPrintOrder" with an extra
     * "autoPrint" key recording the preference.
     */
    public static synchronized void printPushOrder(PushOrder order) {
        // When automatic printing is switched off, the order is logged with a device label saying
        // so and the method returns. Nothing is printed and no OrderCancelServer task is started.
        if (!PrefUtil.getBoolean("autoPrintOrder")) {
            Map<String, String> noAutoPrintMap = new HashMap<>();
            noAutoPrintMap.put("orderId", order.getOrderId());
            noAutoPrintMap.put("orderType", order.getOrderType() + "");
            noAutoPrintMap.put("storeNum", PrefUtil.getString("store_num", ""));
            noAutoPrintMap.put("user", PrefUtil.getString("userName", ""));
            // The preference is read again here with an explicit default, so the logged value
            // reflects what PrefUtil returns for a missing key.
            noAutoPrintMap.put("autoPrint", PrefUtil.getBoolean("autoPrintOrder", false) + "");
            noAutoPrintMap.put("device", "不自动打印");
            FlurryAgent.logEvent("PushPrintOrder", noAutoPrintMap);
            return;
        }
        // order type 3 is a self-pickup order, which is not printed automatically
        if (order.getOrderType() == 3) {
            return;
        }
        // Same route choice as printOrder: PrinterManager only when "printer_type" is false and it
        // is available, otherwise Bluetooth if selected and connected.
        if (PrefUtil.getBoolean("printer_type") || !PrinterManager.getInstance().isAvailable()) {
            if (PrefUtil.getBoolean("printer_type") && BluetoothPrinter.isConnected()) {
                // Because printPushOrder returns early for order type 3, printPushOrderByType
                // always reaches its delivery layout from here. The pickup branch is never hit on
                // this path.
                printPushOrderByType(order);
                new OrderCancelServer(order.getOrderId(), null).execute();

                Map<String, String> printBLEMap = new HashMap<>();
                printBLEMap.put("orderId", order.getOrderId());
                printBLEMap.put("orderType", order.getOrderType() + "");
                printBLEMap.put("storeNum", PrefUtil.getString("store_num", ""));
                printBLEMap.put("user", PrefUtil.getString("userName", ""));
                printBLEMap.put("autoPrint", PrefUtil.getBoolean("autoPrintOrder", false) + "");
                printBLEMap.put("device", "蓝牙自动打印");
                FlurryAgent.logEvent("PushPrintOrder", printBLEMap);
            } else {
                // Unlike printOrder, there is no printer here, yet nothing is shown to the user
                // and no settings screen opens; the event with the no-printer label is the only
                // trace.
                Map<String, String> printNoneMap = new HashMap<>();
                printNoneMap.put("orderId", order.getOrderId());
                printNoneMap.put("orderType", order.getOrderType() + "");
                printNoneMap.put("storeNum", PrefUtil.getString("store_num", ""));
                printNoneMap.put("user", PrefUtil.getString("userName", ""));
                printNoneMap.put("autoPrint", PrefUtil.getBoolean("autoPrintOrder", false) + "");
                printNoneMap.put("device", "无可用打印机");
                FlurryAgent.logEvent("PushPrintOrder", printNoneMap);
            }
        } else {
            // PrinterManager route for push orders: the receipt is printed synchronously, then the
            // cancel task starts, then the event is logged. The same order as the manual path.
            printPushOrderTicket(order);
            new OrderCancelServer(order.getOrderId(), null).execute();

            Map<String, String> printUSBMap = new HashMap<>();
            printUSBMap.put("orderId", order.getOrderId());
            printUSBMap.put("orderType", order.getOrderType() + "");
            printUSBMap.put("storeNum", PrefUtil.getString("store_num", ""));
            printUSBMap.put("user", PrefUtil.getString("userName", ""));
            printUSBMap.put("autoPrint", PrefUtil.getBoolean("autoPrintOrder", false) + "");
            printUSBMap.put("device", "商米自动打印");
            FlurryAgent.logEvent("PushPrintOrder", printUSBMap);
        }
    }

    /**
     * Picks the Bluetooth layout for an Order: type 3 gets the pickup receipt, every other type,
     * including unknown ones, gets the delivery receipt.
     */
    private static void printOrderByType(Order order) {
        if (order.getOrderType() == 3) {
            sendOrderPickupReceipt(order);
        } else {
            sendOrderDeliveryReceipt(order);
        }
    }

    /**
     * PushOrder counterpart of printOrderByType, with the same type-3 split between pickup and
     * delivery layouts.
     */
    private static void printPushOrderByType(PushOrder order) {
        if (order.getOrderType() == 3) {
            sendPushPickupReceipt(order);
        } else {
            sendPushDeliveryReceipt(order);
        }
    }

    /**
     * Builds the Bluetooth delivery receipt for a PushOrder on a new thread and sends it with
     * BluetoothPrinter.print. The order object is read from that thread, so it should not be
     * changed after this call. The thread is started and never joined, so a failure inside it does
     * not reach the caller.
     */
    private static void sendPushDeliveryReceipt(final PushOrder order) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                StringBuilder orderType = new StringBuilder();
                // The header is a platform label plus, for ids 2 to 4, "#" and the daily sequence
                // number, followed by the delivery suffix. For example, id 3 with day sequence 12
                // gives "<label>#12" then the suffix. Id 5 gets a label with no sequence.
                switch (order.getPlatformId()) {
                    case 2:
                        orderType.append("京东到家");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 配送");
                        break;
                    case 3:
                        orderType.append("美团外卖");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 配送");
                        break;
                    case 4:
                        orderType.append("饿了么");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 配送");
                        break;
                    case 5:
                        orderType.append("示例商店");
                        orderType.append(" 配送");
                        break;
                    // Any other platform id leaves the header empty, but the styled header text is
                    // still emitted below, so the receipt starts with an empty header line.
                    default:
                        break;
                }
                // init() comes first so the printer starts from its default mode. Bold, centre and
                // large font then apply to the header only, until normalFont and alignLeft switch
                // back below.
                EscPosBuilder escPosBuilder = new EscPosBuilder();
                escPosBuilder
                        .init()
                        .bold().alignCenter().largeFont()
                        .text(orderType.toString());
                // For FRESHMALL orders, the member id is printed under the header as a "#" line in
                // the header's large style; other platforms skip this line.
                if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .feed(1)
                            .text("#" + order.getMemberId());
                }
                // The order time is rendered with the label text embedded in the date pattern, so
                // label and timestamp come out as one line. The receiver name and phone then share
                // one two-column row, and the address follows on its own line.
                escPosBuilder
                        .feed(1)
                        .normalFont()
                        .alignLeft()
                        .text("订单编号:" + order.getOrderId())
                        .text(DateUtil.format(
                                new Date(order.getOrderCreateTime()),
                                "下单时间:yyyy-MM-dd HH:mm:ss"))
                        .text("--------------------------------")
                        .columnWeights(new double[]{1, 1})
                        .columnAligns(new int[]{0, 2})
                        .row(new String[]{order.getrName(), order.getrTel() + "   "})
                        .text("" + order.getrAddress())
                        .text("--------------------------------");

                // The buyer remark block, with its own separator, is printed only when the remark
                // is non-empty. An empty or null remark leaves no trace on the receipt.
                if (!TextUtils.isEmpty(order.getBuyerRemark())) {
                    escPosBuilder.text("备注:" + order.getBuyerRemark())
                            .text("--------------------------------");
                }

                // The item table uses weights 3:1:2 for the name/code, quantity and total columns.
                // These settings stay in force for every item row appended below, until the totals
                // switch to two columns.
                escPosBuilder
                        .columnWeights(new double[]{3, 1, 2})
                        .columnAligns(new int[]{0, 1, 2})
                        .row(new String[]{"商品名称及代码", "数量", "总价"})
                        .text("--------------------------------");

                // totalCount sums the quantity of every item. For example, items with quantities 2
                // and 3 give a "总件数" row of 5. A null or empty item list prints no item rows and a
                // count of 0.
                int totalCount = 0;
                if (order.getItems() != null && order.getItems().size() > 0) {
                    for (PushOrderItem item : order.getItems()) {
                        totalCount += item.getQty();
                        // Each item takes two lines: the product name alone, then a three-column
                        // row of code, "x" plus quantity, and price. A null barcode is replaced by
                        // an empty string so the row does not show the text "null".
                        escPosBuilder.text(item.getProductName())
                                .row(new String[]{
                                        item.getBarcode() == null ? "" : item.getBarcode(),
                                        "x" + item.getQty(),
                                        "￥" + item.getSaleAmount()
                                });
                    }
                }

                // Totals use a two-column layout; the subtotal comes from the order's product
                // amount rather than being recomputed from the item rows.
                escPosBuilder
                        .text("--------------------------------")
                        .columnWeights(new double[]{1, 1})
                        .columnAligns(new int[]{0, 2})
                        .row(new String[]{"总件数", "" + totalCount})
                        .row(new String[]{"小计", "￥" + order.getProductAmount()});

                // Packaging and box fees are printed for every platform except FRESHMALL.
                if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .row(new String[]{"包装费", "￥" + order.getPackAmount()})
                            .row(new String[]{"餐盒费", "￥" + order.getBoxAmount()});
                }

                // The delivery fee and discount rows are printed unconditionally on this layout,
                // even when zero. The actual paid amount gets its own separators. The store footer
                // is centred, and feed(6) pushes the text out past the printer's tear-off point.
                escPosBuilder
                        .row(new String[]{"配送费", "￥" + order.getDeliveryAmount()})
                        .row(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()})
                        .text("--------------------------------")
                        .row(new String[]{"实付金额", "￥" + order.getRealPaidAmount()})
                        .text("--------------------------------")
                        .feed(1)
                        .alignCenter()
                        .text("示例商店(" + order.getStoreName() + ")")
                        .text(order.getStorePhone()).feed(6);

                // build() turns all queued commands into one payload, so the whole receipt is sent
                // in a single BluetoothPrinter.print call at the end of the thread.
                BluetoothPrinter.print(escPosBuilder.build());
            }
        };

        // The thread is started without being kept or joined, so the caller returns as soon as the
        // work is scheduled.
        thread.start();
    }

    /**
     * Bluetooth pickup receipt for a PushOrder, built and sent on a new thread like the delivery
     * version. It drops the receiver address and fee rows and adds a pickup time and ordering
     * phone line.
     */
    private static void sendPushPickupReceipt(final PushOrder order) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                StringBuilder orderType = new StringBuilder();
                // The header is built as in the delivery layout but with the pickup suffix. Ids
                // outside 2 to 5 leave it empty, since this switch has no default branch.
                switch (order.getPlatformId()) {
                    case 2:
                        orderType.append("京东到家");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 自提");
                        break;
                    case 3:
                        orderType.append("美团外卖");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 自提");
                        break;
                    case 4:
                        orderType.append("饿了么");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 自提");
                        break;
                    case 5:
                        orderType.append("示例商店");
                        orderType.append(" 自提");
                        break;
                }

                EscPosBuilder escPosBuilder = new EscPosBuilder();
                escPosBuilder
                        .init()
                        .bold().alignCenter().largeFont()
                        .text(orderType.toString());
                // As in the delivery layout, FRESHMALL orders get the member id line under the
                // header.
                if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .feed(1)
                            .text("#" + order.getMemberId());
                }

                escPosBuilder
                        .feed(1)
                        .normalFont()
                        .alignLeft()
                        .text("订单编号:" + order.getOrderId())
                        .text(
                                DateUtil.format(
                                        new Date(order.getOrderCreateTime()),
                                        "下单时间:yyyy-MM-dd HH:mm:ss"));

                // FRESHMALL shows a pickup window by formatting the start with a pattern ending in
                // "-" and the end as hours and minutes, then concatenating both. For example, a
                // window from 09:00 to 10:30 on the 5th reads as day 05, 09:00-10:30 after the
                // label. Other platforms print a single pickup time.
                if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .text(
                                    String.format(
                                            "%s%s",
                                            DateUtil.format(
                                                    new Date(order.getPrePickUpDateTimeFrom()),
                                                    "提货时间:dd日 HH:mm-"
                                            ),
                                            DateUtil.format(
                                                    new Date(order.getPrePickUpDateTimeTo()),
                                                    "HH:mm"
                                            )
                                    )
                            );
                } else {
                    escPosBuilder
                            .text(
                                    DateUtil.format(
                                            new Date(order.getPrePickUpDateTime()),
                                            "提货时间:dd日 HH:mm"
                                    )
                            );
                }
                // The ordering phone here is always the receiver phone of the push order, whatever
                // the platform.
                escPosBuilder
                        .text(
                                "下单电话:" +
                                        order.getrTel()
                        )
                        .text("--------------------------------");

                // The remark block appears only when a remark is present, as in the delivery
                // layout.
                if (!TextUtils.isEmpty(order.getBuyerRemark())) {
                    escPosBuilder.text("备注:" + order.getBuyerRemark())
                            .text("--------------------------------");
                }

                escPosBuilder
                        .columnWeights(new double[]{3, 1, 2})
                        .columnAligns(new int[]{0, 1, 2})
                        .row(new String[]{"商品名称及代码", "数量", "总价"})
                        .text("--------------------------------");

                // Same quantity total as the delivery layout. Here the barcode goes into the row
                // as returned, without the null-to-empty substitution used in the delivery
                // receipt.
                int totalCount = 0;
                if (order.getItems() != null && order.getItems().size() > 0) {
                    for (PushOrderItem item : order.getItems()) {
                        totalCount += item.getQty();
                        escPosBuilder.text(item.getProductName())
                                .row(new String[]{
                                        item.getBarcode(),
                                        "x" + item.getQty(),
                                        "￥" + item.getSaleAmount()
                                });
                    }
                }

                // The pickup totals have no fee rows. Subtotal, discount and paid amount are
                // followed by the same centred store footer and six-line feed.
                escPosBuilder
                        .text("--------------------------------")
                        .columnWeights(new double[]{1, 1})
                        .columnAligns(new int[]{0, 2})
                        .row(new String[]{"总件数", "" + totalCount})
                        .row(new String[]{"小计", "￥" + order.getProductAmount()})

                        .row(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()})
                        .row(new String[]{"实付金额", "￥" + order.getRealPaidAmount()})
                        .text("--------------------------------")
                        .feed(1)
                        .alignCenter()
                        .text("示例商店(" + order.getStoreName() + ")")
                        .text(order.getStorePhone()).feed(6);

                // The whole receipt is sent in one call from the worker thread.
                BluetoothPrinter.print(escPosBuilder.build());
            }
        };

        thread.start();
    }

    /**
     * Bluetooth delivery receipt for a manually printed Order. It follows the push delivery layout
     * but reads Order fields and adds an optional refund section and refund total.
     */
    private static void sendOrderDeliveryReceipt(final Order order) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                StringBuilder orderType = new StringBuilder();
                // Same header construction as the push layouts, with the delivery suffix; ids
                // outside 2 to 5 leave the header empty.
                switch (order.getPlatformId()) {
                    case 2:
                        orderType.append("京东到家");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 配送");
                        break;
                    case 3:
                        orderType.append("美团外卖");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 配送");
                        break;
                    case 4:
                        orderType.append("饿了么");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 配送");
                        break;
                    case 5:
                        orderType.append("示例商店");
                        orderType.append(" 配送");
                        break;
                }
                EscPosBuilder escPosBuilder = new EscPosBuilder();
                escPosBuilder
                        .init()
                        .bold().alignCenter().largeFont()
                        .text(orderType.toString());
                // For FRESHMALL orders, this layout prints the order's user id under the header,
                // where push orders use the member id.
                if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .feed(1)
                            .text("#" + order.getUserId());
                }
                // The receiver name, phone and delivery address come from the Order fields, laid
                // out in the same two-column row and following line as the push receipt.
                escPosBuilder
                        .feed(1)
                        .normalFont()
                        .alignLeft()
                        .text("订单编号:" + order.getOrderId())
                        .text(DateUtil.format(
                                new Date(order.getOrderTime()),
                                "下单时间:yyyy-MM-dd HH:mm:ss"))
                        .text("--------------------------------")
                        .columnWeights(new double[]{1, 1})
                        .columnAligns(new int[]{0, 2})
                        .row(new String[]{order.getReceiverName(), order.getReceiverPhone() + "   "})
                        .text("" + order.getDeliveryAddr())
                        .text("--------------------------------");

                // The remark block appears only when the order remark is non-empty.
                if (!TextUtils.isEmpty(order.getRemark())) {
                    escPosBuilder
                            .text(
                                    "备注:"
                                            + order.getRemark()
                            )
                            .text("--------------------------------");
                }

                // Items are listed from getDetailVos with weights 3:1:2. Each SKU prints its name
                // on one line and its barcode, quantity and amount on the next.
                escPosBuilder
                        .columnWeights(new double[]{3, 1, 2})
                        .columnAligns(new int[]{0, 1, 2})
                        .row(new String[]{"商品名称及编码", "数量", "总价"})
                        .text("--------------------------------");

                // totalCount sums SKU quantities over the detail list only; refunded quantities
                // are not subtracted. For example, SKUs of 2 and 1 with one unit refunded still
                // print a count of 3.
                int totalCount = 0;
                if (order.getDetailVos() != null && order.getDetailVos().size() > 0) {
                    for (OrderItem item : order.getDetailVos()) {
                        totalCount += item.getSkuQty();
                        escPosBuilder.text(item.getSkuName())
                                .row(new String[]{
                                        item.getBarcode(),
                                        "x" + item.getSkuQty(),
                                        "￥" + item.getSkuAmount()
                                });
                    }
                }
                // This separator closes the item table whether or not the refund section follows.
                escPosBuilder
                        .text("--------------------------------");
                // The refund table needs both a positive refund status and a non-empty refund
                // list. It reuses the three-column layout still in force from the item table,
                // showing product id, refunded quantity and refunded amount.
                if (order.getRefundStatus() > 0 && order.getRefundListVos() != null && order.getRefundListVos().size() > 0) {
                    escPosBuilder
                            .row(new String[]{"退款信息", "数量", "总价"})
                            .text("--------------------------------");
                    for (OrderItemRefund item : order.getRefundListVos()) {
                        escPosBuilder.text(item.getSkuName())
                                .row(new String[]{
                                        item.getProductId(),
                                        "x" + item.getRefundQuantity().toString(),
                                        "￥" + item.getRefundAmount().toString()
                                });
                    }
                    escPosBuilder
                            .text("--------------------------------");
                }
                // The switch back to two columns must come after the refund rows, because the
                // refund section relies on the three-column settings left by the item table.
                escPosBuilder
                        .columnWeights(new double[]{1, 1})
                        .columnAligns(new int[]{0, 2})
                        .row(new String[]{"总件数", "" + totalCount})
                        .row(new String[]{"商品小计", "￥" + order.getGoodsSaleAmount()});

                // Packaging and box fees are skipped for FRESHMALL orders, as on the push delivery
                // receipt.
                if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .row(new String[]{"包装费", "￥" + order.getPackAmount()})
                            .row(new String[]{"餐盒费", "￥" + order.getBoxAmount()});
                }

                // Unlike the push delivery receipt, the freight row is printed only when the
                // delivery amount is above zero; a zero fee leaves no row.
                if (order.getDeliveryAmount() > 0) {
                    escPosBuilder.row(new String[]{"运费", "￥" + order.getDeliveryAmount()});
                }

                // The discount comes before the separator and the paid amount after it; the paid
                // amount here is the order's pay amount.
                escPosBuilder
                        .row(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()})
                        .text("--------------------------------")
                        .row(new String[]{"实付金额", "￥" + order.getPayAmount()});
                // The refund total row depends only on a positive refund status. It can therefore
                // appear even when no itemised refund section was printed above.
                if (order.getRefundStatus() > 0) {
                    escPosBuilder.row(new String[]{"退款金额", "￥" + order.getRefundAmount().toString()});
                }
                // The footer uses the order's store phone number field, then six line feeds.
                escPosBuilder.text("--------------------------------")
                        .feed(1)
                        .alignCenter()
                        .text("示例商店(" + order.getStoreName() + ")")
                        .text(order.getStorePhoneNum()).feed(6);

                // The assembled command stream is sent in one call when the worker thread
                // finishes.
                BluetoothPrinter.print(escPosBuilder.build());
            }
        };

        thread.start();
    }

    /**
     * Bluetooth pickup receipt for a manually printed Order, on a new thread. It combines the
     * pickup header, a pickup time line and an ordering phone with the item, refund and total
     * sections of the Order delivery layout, minus the fee rows.
     */
    private static void sendOrderPickupReceipt(final Order order) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                StringBuilder orderType = new StringBuilder();
                switch (order.getPlatformId()) {
                    case 2:
                        orderType.append("京东到家");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 自提");
                        break;
                    case 3:
                        orderType.append("美团外卖");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 自提");
                        break;
                    case 4:
                        orderType.append("饿了么");
                        orderType.append("#");
                        orderType.append(order.getDaySeq());
                        orderType.append(" 自提");
                        break;
                    case 5:
                        orderType.append("示例商店");
                        orderType.append(" 自提");
                        break;
                }

                EscPosBuilder escPosBuilder = new EscPosBuilder();
                escPosBuilder
                        .init()
                        .bold().alignCenter().largeFont()
                        .text(orderType.toString());
                // The FRESHMALL user id line under the header matches the Order delivery layout.
                if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .feed(1)
                            .text("#" + order.getUserId());
                }

                escPosBuilder
                        .feed(1)
                        .normalFont()
                        .alignLeft()
                        .text("订单编号:" + order.getOrderId())
                        .text(
                                DateUtil.format(
                                        new Date(order.getOrderTime()),
                                        "下单时间:yyyy-MM-dd HH:mm:ss"));

                // FRESHMALL orders show a window from the pick start time to the pick end time,
                // joined as in the push pickup layout. Other platforms show the single
                // pre-delivery time as the pickup time.
                if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
                    escPosBuilder
                            .text(
                                    String.format(
                                            "%s%s",
                                            DateUtil.format(
                                                    new Date(order.getPickStartTime()),
                                                    "提货时间:dd日 HH:mm-"
                                            ),
                                            DateUtil.format(
                                                    new Date(order.getPickEndTime()),
                                                    "HH:mm"
                                            )
                                    )
                            );
                } else {
                    escPosBuilder
                            .text(
                                    DateUtil.format(
                                            new Date(order.getPreDeliveryTime()),
                                            "提货时间:dd日 HH:mm"
                                    )
                            );
                }
                // The ordering phone is the user's own phone number for FRESHMALL orders and the
                // receiver phone for every other platform.
                escPosBuilder
                        .text(
                                "下单电话:" +
                                        (order.getPlatformId() == PlatformEnum.FRESHMALL.getId() ? order.getUserPhoneNum() : order.getReceiverPhone())
                        )
                        .text("--------------------------------");

                // As in the other Bluetooth layouts, the remark block appears only when a remark
                // exists.
                if (!TextUtils.isEmpty(order.getRemark())) {
                    escPosBuilder
                            .text("备注:" + order.getRemark())
                            .text("--------------------------------");
                }

                escPosBuilder
                        .columnWeights(new double[]{3, 1, 2})
                        .columnAligns(new int[]{0, 1, 2})
                        .row(new String[]{"商品名称及编码", "数量", "总价"})
                        .text("--------------------------------");

                // Same SKU listing and quantity total as the Order delivery receipt; a null detail
                // list leaves the table empty and the count at 0.
                int totalCount = 0;
                if (order.getDetailVos() != null && order.getDetailVos().size() > 0) {
                    for (OrderItem item : order.getDetailVos()) {
                        totalCount += item.getSkuQty();
                        escPosBuilder.text(item.getSkuName())
                                .row(new String[]{
                                        item.getBarcode(),
                                        "x" + item.getSkuQty(),
                                        "￥" + item.getSkuAmount()
                                });
                    }
                }
                escPosBuilder
                        .text("--------------------------------");
                // The refund section again needs both a positive refund status and a non-empty
                // list, and reuses the three-column settings from the item table.
                if (order.getRefundStatus() > 0 && order.getRefundListVos() != null && order.getRefundListVos().size() > 0) {
                    escPosBuilder
                            .row(new String[]{"退款信息", "数量", "总价"})
                            .text("--------------------------------");
                    for (OrderItemRefund item : order.getRefundListVos()) {
                        escPosBuilder.text(item.getSkuName())
                                .row(new String[]{
                                        item.getProductId(),
                                        "x" + item.getRefundQuantity().toString(),
                                        "￥" + item.getRefundAmount().toString()
                                });
                    }
                    escPosBuilder
                            .text("--------------------------------");
                }
                // Pickup totals carry no packaging, box or freight rows. All four rows are printed
                // as one block without the separator that the delivery layout puts before the paid
                // amount.
                escPosBuilder
                        .columnWeights(new double[]{1, 1})
                        .columnAligns(new int[]{0, 2})
                        .row(new String[]{"总件数", "" + totalCount})
                        .row(new String[]{"商品小计", "￥" + order.getGoodsSaleAmount()})
                        .row(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()})
                        .row(new String[]{"实付金额", "￥" + order.getPayAmount()});
                // The refund total is printed whenever the refund status is positive, independent
                // of the refund list.
                if (order.getRefundStatus() > 0) {
                    escPosBuilder.row(new String[]{"退款金额", "￥" + order.getRefundAmount().toString()});
                }

                escPosBuilder.text("--------------------------------")
                        .feed(1)
                        .alignCenter()
                        .text("示例商店(" + order.getStoreName() + ")")
                        .text(order.getStorePhoneNum()).feed(6);

                // The full receipt is sent in a single BluetoothPrinter.print call from the worker
                // thread.
                BluetoothPrinter.print(escPosBuilder.build());
            }
        };

        thread.start();
    }

    /**
     * Picks the PrinterManager layout for an Order: type 3 prints the pickup text, any other type
     * prints the delivery text.
     */
    private static void printOrderTicket(Order order) {
        if (order.getOrderType() == 3) {
            printOrderPickupText(order);
        } else {
            printOrderDeliveryText(order);
        }
    }

    /**
     * Picks the PrinterManager layout for a PushOrder. From printPushOrder, type 3 has already
     * returned, so only the delivery branch runs from there.
     */
    private static void printPushOrderTicket(PushOrder order) {
        if (order.getOrderType() == 3) {
            printPushPickupText(order);
        } else {
            printPushDeliveryText(order);
        }
    }

    /**
     * Prints a push delivery receipt through a sequence of PrinterManager calls on the calling
     * thread. Each call sends one styled line or one table row, and cutPaper at the end ends the
     * ticket. The calls must stay in this order, because the receipt is printed line by line as
     * they are made.
     */
    private static void printPushDeliveryText(PushOrder order) {

        StringBuilder orderType = new StringBuilder();
        // Same header text as the Bluetooth layouts; an unmatched platform id yields an empty
        // header, which still prints as a blank line because "\n" is appended.
        switch (order.getPlatformId()) {
            case 2:
                orderType.append("京东到家");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 配送");
                break;
            case 3:
                orderType.append("美团外卖");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 配送");
                break;
            case 4:
                orderType.append("饿了么");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 配送");
                break;
            case 5:
                orderType.append("示例商店");
                orderType.append(" 配送");
                break;
        }

        // The header is printed through printStyled at size 36, the largest size used in these
        // layouts. Text sizes step down to 30 for the member and store lines and 24 for the body.
        PrinterManager.getInstance().printStyled(orderType.toString() + "\n", 36, true, false);

        // FRESHMALL push orders get the member id line at size 30 under the header.
        if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
            String user = "#" + order.getMemberId() + "\n";
            PrinterManager.getInstance().printStyled(user, 30, true, false);
        }

        // Body lines use printText at size 24, and each string carries its own trailing newline,
        // so the next call starts on a fresh line.
        String userInfo = "订单编号:" + order.getOrderId() + "\n";
        PrinterManager.getInstance().printText(userInfo, 24, false, false);

        String order_time = DateUtil.format(new Date(order.getOrderCreateTime()), "下单时间:yyyy-MM-dd HH:mm:ss\n");
        PrinterManager.getInstance().printText(order_time, 24, false, false);

        // The separator string includes its newline and is reused for every rule on this receipt.
        String split = "--------------------------------\n";
        PrinterManager.getInstance().printStyled(split, 24, false, false);


        // The receiver name and phone share one row with weights 1:1. The phone keeps three
        // trailing spaces inside its column.
        printTableRow(
                new String[]{
                        order.getrName(),
                        order.getrTel() + "   "
                }, new int[]{1, 1}, new int[]{0, 2});

        // The address is printed as plain text after the row; a null address prints as the text
        // "null", since string concatenation is used.
        String user_address = order.getrAddress() + "\n";
        PrinterManager.getInstance().printText(user_address, 24, false, false);
        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // For non-FRESHMALL platforms a remark line is always printed, with a fixed placeholder
        // when the buyer remark is empty. FRESHMALL receipts omit the remark and its separator
        // entirely, which differs from the Bluetooth layout.
        if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
            String remark = "备注:" + (TextUtils.isEmpty(order.getBuyerRemark()) ? "无" : order.getBuyerRemark()) + "\n";
            PrinterManager.getInstance().printText(remark, 24, false, false);
            PrinterManager.getInstance().printStyled(split, 24, false, false);
        }

        // The item table on this route uses weights 6:3:3, so the name/code column gets twice the
        // share of each of the other two, where the Bluetooth layout uses 3:1:2. Header and item
        // rows must use the same weights for the columns to line up.
        printTableRow(new String[]{"商品名称及代码", "数量", "总价"}, new int[]{6, 3, 3}, new int[]{0, 1, 2});

        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // totalCount sums item quantities as on the Bluetooth route; a null or empty item list
        // prints no rows and a count of 0.
        int totalCount = 0;
        if (order.getItems() != null && order.getItems().size() > 0) {
            for (PushOrderItem item : order.getItems()) {
                totalCount += item.getQty();

                String name = item.getProductName() + "\n";
                PrinterManager.getInstance().printText(name, 24, false, false);
                // This route prints the product number in the code column, where the Bluetooth
                // push receipt prints the barcode.
                printTableRow(new String[]{item.getProductNo(), "x" + item.getQty(), "￥" + item.getSaleAmount()}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            }
        }

        // Totals switch to two equal-weight columns; each printTableRow call prints one row on its
        // own.
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        printTableRow(new String[]{"总件数", "" + totalCount}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"小计", "￥" + order.getProductAmount()}, new int[]{1, 1}, new int[]{0, 2});

        // Packaging and box fees are printed for every platform except FRESHMALL.
        if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
            printTableRow(new String[]{"包装费", "￥" + order.getPackAmount()}, new int[]{1, 1}, new int[]{0, 2});
            printTableRow(new String[]{"餐盒费", "￥" + order.getBoxAmount()}, new int[]{1, 1}, new int[]{0, 2});
        }

        // The delivery fee and discount are always printed here, even when zero. The paid amount
        // sits between two separators.
        printTableRow(new String[]{"配送费", "￥" + order.getDeliveryAmount()}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()}, new int[]{1, 1}, new int[]{0, 2});
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        printTableRow(new String[]{"实付金额", "￥" + order.getRealPaidAmount()}, new int[]{1, 1}, new int[]{0, 2});
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        // The blank lines around the store footer take the place of the Bluetooth route's feed(6).
        // The store phone is printed without an appended newline.
        PrinterManager.getInstance().printBlankLine();
        String store = "示例商店(" + order.getStoreName() + ")\n";
        PrinterManager.getInstance().printStyled(store, 30, false, false);
        PrinterManager.getInstance().printStyled(order.getStorePhone(), 30, false, false);
        PrinterManager.getInstance().printBlankLine();

        // cutPaper must come last; anything printed after it would start on the next ticket.
        PrinterManager.getInstance().cutPaper();
    }

    /**
     * Prints a push pickup receipt through PrinterManager on the calling thread. It uses the same
     * header, member line and item table as the push delivery text, but adds a pickup time and
     * phone and leaves out the address, remark and fee rows.
     */
    private static void printPushPickupText(PushOrder order) {
        StringBuilder orderType = new StringBuilder();
        switch (order.getPlatformId()) {
            case 2:
                orderType.append("京东到家");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 自提");
                break;
            case 3:
                orderType.append("美团外卖");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 自提");
                break;
            case 4:
                orderType.append("饿了么");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 自提");
                break;
            case 5:
                orderType.append("示例商店");
                orderType.append(" 自提");
                break;
        }

        // The header again uses size 36 with the pickup suffix; an unmatched platform id prints an
        // empty header line.
        PrinterManager.getInstance().printStyled(orderType.toString() + "\n", 36, true, false);

        if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
            String user = "#" + order.getMemberId() + "\n";
            PrinterManager.getInstance().printStyled(user, 30, true, false);
        }

        String userInfo = "订单编号:" + order.getOrderId() + "\n";
        PrinterManager.getInstance().printText(userInfo, 24, false, false);

        String order_time = DateUtil.format(new Date(order.getOrderCreateTime()), "下单时间:yyyy-MM-dd HH:mm:ss\n");
        PrinterManager.getInstance().printText(order_time, 24, false, false);

        // For FRESHMALL the start and end of the pickup window are formatted separately and
        // joined, and the end pattern carries the newline. Other platforms print the single
        // pre-pickup time with the newline inside its pattern.
        if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
            String order_pick_in = String.format(
                    "%s%s",
                    DateUtil.format(
                            new Date(order.getPrePickUpDateTimeFrom()),
                            "提货时间:dd日 HH:mm-"
                    ),
                    DateUtil.format(
                            new Date(order.getPrePickUpDateTimeTo()),
                            "HH:mm\n"
                    )
            );
            PrinterManager.getInstance().printText(order_pick_in, 24, false, false);
        } else {
            // The newline is part of the date pattern here, so the formatted string already ends
            // the line.
            String order_pick_in = DateUtil.format(new Date(order.getPrePickUpDateTime()), "提货时间:dd日 HH:mm\n");
            PrinterManager.getInstance().printText(order_pick_in, 24, false, false);
        }

        // The label is printed without a newline, so the phone printed next continues on the same
        // line, and that text supplies the line break.
        PrinterManager.getInstance().printText("下单电话:", 24, false, false);
        String user_phone = order.getrTel() + "\n";
        PrinterManager.getInstance().printText(user_phone, 24, false, false);
        String split = "--------------------------------\n";
        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // Item header and rows use the 6:3:3 weights, the same as the push delivery text.
        printTableRow(new String[]{"商品名称及代码", "数量", "总价"}, new int[]{6, 3, 3}, new int[]{0, 1, 2});

        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // Each item prints its name line and then a row of product number, quantity and sale
        // amount; totalCount sums the quantities.
        int totalCount = 0;
        if (order.getItems() != null && order.getItems().size() > 0) {
            for (PushOrderItem item : order.getItems()) {
                totalCount += item.getQty();

                String name = item.getProductName() + "\n";
                PrinterManager.getInstance().printText(name, 24, false, false);
                printTableRow(new String[]{item.getProductNo(), "x" + item.getQty(), "￥" + item.getSaleAmount()}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            }
        }

        // Pickup totals have no fee rows: count, subtotal, discount and paid amount follow
        // directly, then one separator.
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        printTableRow(new String[]{"总件数", "" + totalCount}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"小计", "￥" + order.getProductAmount()}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"实付金额", "￥" + order.getRealPaidAmount()}, new int[]{1, 1}, new int[]{0, 2});
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        PrinterManager.getInstance().printBlankLine();
        String store = "示例商店(" + order.getStoreName() + ")\n";
        PrinterManager.getInstance().printStyled(store, 30, false, false);
        PrinterManager.getInstance().printStyled(order.getStorePhone(), 30, false, false);
        PrinterManager.getInstance().printBlankLine();

        // The paper is cut after the footer and its trailing blank line.
        PrinterManager.getInstance().cutPaper();
    }


    /**
     * Prints a manually chosen Order as a delivery receipt through PrinterManager on the calling
     * thread. It mirrors the push delivery text but reads Order fields, and it adds a refund
     * section, a conditional freight row and a refund total.
     */
    private static void printOrderDeliveryText(Order order) {

        StringBuilder orderType = new StringBuilder();
        switch (order.getPlatformId()) {
            case 2:
                orderType.append("京东到家");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 配送");
                break;
            case 3:
                orderType.append("美团外卖");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 配送");
                break;
            case 4:
                orderType.append("饿了么");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 配送");
                break;
            case 5:
                orderType.append("示例商店");
                orderType.append(" 配送");
                break;
        }

        PrinterManager.getInstance().printStyled(orderType.toString() + "\n", 36, true, false);

        // FRESHMALL orders print the user id under the header at size 30.
        if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
            String user = "#" + order.getUserId() + "\n";
            PrinterManager.getInstance().printStyled(user, 30, true, false);
        }

        String userInfo = "订单编号:" + order.getOrderId() + "\n";
        PrinterManager.getInstance().printText(userInfo, 24, false, false);

        String order_time = DateUtil.format(new Date(order.getOrderTime()), "下单时间:yyyy-MM-dd HH:mm:ss\n");
        PrinterManager.getInstance().printText(order_time, 24, false, false);

        String split = "--------------------------------\n";
        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // The receiver name and phone come from the Order's receiver fields, laid out in one 1:1
        // row as on the push receipt.
        printTableRow(
                new String[]{
                        order.getReceiverName(),
                        order.getReceiverPhone() + "   "
                }, new int[]{1, 1}, new int[]{0, 2});

        String user_address = order.getDeliveryAddr() + "\n";
        PrinterManager.getInstance().printText(user_address, 24, false, false);
        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // As on the push delivery text, non-FRESHMALL orders always get a remark line, with a
        // placeholder when the remark is empty, and FRESHMALL orders get none.
        if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
            String remark = "备注:" + (TextUtils.isEmpty(order.getRemark()) ? "无" : order.getRemark()) + "\n";
            PrinterManager.getInstance().printText(remark, 24, false, false);
            PrinterManager.getInstance().printStyled(split, 24, false, false);
        }

        // The SKU table uses 6:3:3 weights, which the refund rows below repeat so their columns
        // line up with the items.
        printTableRow(new String[]{"商品名称及编码", "数量", "总价"}, new int[]{6, 3, 3}, new int[]{0, 1, 2});

        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // totalCount sums SKU quantities from the detail list; refunded units are not taken off
        // this count.
        int totalCount = 0;
        if (order.getDetailVos() != null && order.getDetailVos().size() > 0) {
            for (OrderItem item : order.getDetailVos()) {
                totalCount += item.getSkuQty();

                String name = item.getSkuName() + "\n";
                PrinterManager.getInstance().printText(name, 24, false, false);
                // This route prints the product id in the code column, while the Bluetooth Order
                // layouts print the barcode.
                printTableRow(new String[]{item.getProductId(), "x" + item.getSkuQty(), "￥" + item.getSkuAmount()}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            }
        }
        // This separator always closes the item table, so when no refund section follows, the
        // totals come straight after it.
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        // The refund block needs a positive refund status and a non-empty refund list. Each
        // refunded SKU prints its name, then product id, refunded quantity and refunded amount.
        if (order.getRefundStatus() > 0 && order.getRefundListVos() != null && order.getRefundListVos().size() > 0) {
            printTableRow(new String[]{"退款信息", "数量", "总价"}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            PrinterManager.getInstance().printStyled(split, 24, false, false);
            for (OrderItemRefund item : order.getRefundListVos()) {
                String name = item.getSkuName() + "\n";
                PrinterManager.getInstance().printText(name, 24, false, false);
                printTableRow(new String[]{item.getProductId(), "x" + item.getRefundQuantity().toString(), "￥" + item.getRefundAmount().toString()}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            }
            PrinterManager.getInstance().printStyled(split, 24, false, false);

        }

        // Totals start here with the two-column 1:1 layout.
        printTableRow(new String[]{"总件数", "" + totalCount}, new int[]{1, 1}, new int[]{0, 2});

        printTableRow(new String[]{"商品小计", "￥" + order.getGoodsSaleAmount()}, new int[]{1, 1}, new int[]{0, 2});

        // Packaging and box fees are printed only for platforms other than FRESHMALL.
        if (order.getPlatformId() != PlatformEnum.FRESHMALL.getId()) {
            printTableRow(new String[]{"包装费", "￥" + order.getPackAmount()}, new int[]{1, 1}, new int[]{0, 2});
            printTableRow(new String[]{"餐盒费", "￥" + order.getBoxAmount()}, new int[]{1, 1}, new int[]{0, 2});
        }

        // On this route the discount comes before the freight row, the reverse of the Bluetooth
        // Order delivery receipt. Freight is still printed only when above zero.
        printTableRow(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()}, new int[]{1, 1}, new int[]{0, 2});
        if (order.getDeliveryAmount() > 0) {
            printTableRow(new String[]{"运费", "￥" + order.getDeliveryAmount()}, new int[]{1, 1}, new int[]{0, 2});
        }
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        printTableRow(new String[]{"实付金额", "￥" + order.getPayAmount()}, new int[]{1, 1}, new int[]{0, 2});
        // The refund total row depends only on the refund status being positive, not on the refund
        // list having entries.
        if (order.getRefundStatus() > 0) {
            printTableRow(new String[]{"退款金额", "￥" + order.getRefundAmount().toString()}, new int[]{1, 1}, new int[]{0, 2});
        }
        PrinterManager.getInstance().printStyled(split, 24, false, false);
        PrinterManager.getInstance().printBlankLine();
        String store = "示例商店(" + order.getStoreName() + ")\n";
        PrinterManager.getInstance().printStyled(store, 30, false, false);
        PrinterManager.getInstance().printStyled(order.getStorePhoneNum(), 30, false, false);
        PrinterManager.getInstance().printBlankLine();

        // cutPaper ends the ticket after the footer's trailing blank line.
        PrinterManager.getInstance().cutPaper();
    }

    /**
     * Prints a manually chosen Order as a pickup receipt through PrinterManager on the calling
     * thread. It has the same header, pickup time and phone logic as the Bluetooth Order pickup
     * layout, plus the item, refund and totals sections of the PrinterManager delivery text, minus
     * the fee rows.
     */
    private static void printOrderPickupText(Order order) {
        StringBuilder orderType = new StringBuilder();
        switch (order.getPlatformId()) {
            case 2:
                orderType.append("京东到家");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 自提");
                break;
            case 3:
                orderType.append("美团外卖");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 自提");
                break;
            case 4:
                orderType.append("饿了么");
                orderType.append("#");
                orderType.append(order.getDaySeq());
                orderType.append(" 自提");
                break;
            case 5:
                orderType.append("示例商店");
                orderType.append(" 自提");
                break;
        }

        PrinterManager.getInstance().printStyled(orderType.toString() + "\n", 36, true, false);

        // The FRESHMALL user id line matches the Order delivery text.
        if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
            String user = "#" + order.getUserId() + "\n";
            PrinterManager.getInstance().printStyled(user, 30, true, false);
        }

        String userInfo = "订单编号:" + order.getOrderId() + "\n";
        PrinterManager.getInstance().printText(userInfo, 24, false, false);

        String order_time = DateUtil.format(new Date(order.getOrderTime()), "下单时间:yyyy-MM-dd HH:mm:ss\n");
        PrinterManager.getInstance().printText(order_time, 24, false, false);

        // FRESHMALL orders show the window from pick start to pick end time, with the newline in
        // the end pattern. Other platforms show the pre-delivery time as a single pickup time.
        if (order.getPlatformId() == PlatformEnum.FRESHMALL.getId()) {
            String order_pick_in = String.format(
                    "%s%s",
                    DateUtil.format(
                            new Date(order.getPickStartTime()),
                            "提货时间:dd日 HH:mm-"
                    ),
                    DateUtil.format(
                            new Date(order.getPickEndTime()),
                            "HH:mm\n"
                    )
            );
            PrinterManager.getInstance().printText(order_pick_in, 24, false, false);
        } else {
            // The single pickup time takes its line break from the newline at the end of the date
            // pattern.
            String order_pick_in = DateUtil.format(new Date(order.getPreDeliveryTime()), "提货时间:dd日 HH:mm\n");
            PrinterManager.getInstance().printText(order_pick_in, 24, false, false);
        }

        // The label and the number are printed by two calls with no newline in between, so they
        // share one line.
        PrinterManager.getInstance().printText("下单电话:", 24, false, false);
        // FRESHMALL orders show the user's own phone number, and all other platforms the receiver
        // phone, the same choice as the Bluetooth pickup layout.
        String user_phone = (order.getPlatformId() == PlatformEnum.FRESHMALL.getId() ? order.getUserPhoneNum() : order.getReceiverPhone()) + "\n";
        PrinterManager.getInstance().printText(user_phone, 24, false, false);
        String split = "--------------------------------\n";
        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // The item table uses the 6:3:3 weights shared by the refund rows below.
        printTableRow(new String[]{"商品名称及编码", "数量", "总价"}, new int[]{6, 3, 3}, new int[]{0, 1, 2});

        PrinterManager.getInstance().printStyled(split, 24, false, false);

        // SKU rows and totalCount work as in the Order delivery text.
        int totalCount = 0;
        if (order.getDetailVos() != null && order.getDetailVos().size() > 0) {
            for (OrderItem item : order.getDetailVos()) {
                totalCount += item.getSkuQty();

                String name = item.getSkuName() + "\n";
                PrinterManager.getInstance().printText(name, 24, false, false);
                printTableRow(new String[]{item.getProductId(), "x" + item.getSkuQty(), "￥" + item.getSkuAmount()}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            }
        }

        PrinterManager.getInstance().printStyled(split, 24, false, false);
        // The refund block appears only with a positive refund status and a non-empty refund list,
        // bounded by separators on both sides.
        if (order.getRefundStatus() > 0 && order.getRefundListVos() != null && order.getRefundListVos().size() > 0) {
            printTableRow(new String[]{"退款信息", "数量", "总价"}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            PrinterManager.getInstance().printStyled(split, 24, false, false);
            for (OrderItemRefund item : order.getRefundListVos()) {
                String name = item.getSkuName() + "\n";
                PrinterManager.getInstance().printText(name, 24, false, false);
                printTableRow(new String[]{item.getProductId(), "x" + item.getRefundQuantity().toString(), "￥" + item.getRefundAmount().toString()}, new int[]{6, 3, 3}, new int[]{0, 1, 2});
            }
            PrinterManager.getInstance().printStyled(split, 24, false, false);

        }
        // Pickup totals skip packaging, box and freight, and unlike the delivery text there is no
        // separator before the paid amount.
        printTableRow(new String[]{"总件数", "" + totalCount}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"商品小计", "￥" + order.getGoodsSaleAmount()}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"优惠总金额", "￥" + order.getDiscountAmount()}, new int[]{1, 1}, new int[]{0, 2});
        printTableRow(new String[]{"实付金额", "￥" + order.getPayAmount()}, new int[]{1, 1}, new int[]{0, 2});
        // The refund total is shown whenever the refund status is positive.
        if (order.getRefundStatus() > 0) {
            printTableRow(new String[]{"退款金额", "￥" + order.getRefundAmount().toString()}, new int[]{1, 1}, new int[]{0, 2});
        }

        PrinterManager.getInstance().printStyled(split, 24, false, false);
        PrinterManager.getInstance().printBlankLine();

        String store = "示例商店(" + order.getStoreName() + ")\n";
        PrinterManager.getInstance().printStyled(store, 30, false, false);
        PrinterManager.getInstance().printStyled(order.getStorePhoneNum(), 30, false, false);
        PrinterManager.getInstance().printBlankLine();

        // cutPaper ends the pickup ticket.
        PrinterManager.getInstance().cutPaper();
    }

    /**
     * Prints one table row through PrinterManager. The three arrays are passed through unchanged
     * as the column texts, weights and alignment codes, so callers must give them one entry per
     * column. For example, {"总件数", "5"} with weights {1, 1} prints a two-column total row.
     */
    private static void printTableRow(String[] data, int[] width, int[] align) {
        PrintColumnConfig goodsColumn = new PrintColumnConfig();
        goodsColumn.setColumnTexts(data);
        goodsColumn.setColumnWeights(width);
        goodsColumn.setColumnAligns(align);

        // printTable takes a list of column configs; here the list always holds exactly one, so
        // each call prints a single row and rows stay in call order.
        LinkedList<PrintColumnConfig> list = new LinkedList<>();
        list.add(goodsColumn);

        PrinterManager.getInstance().printTable(list);
    }


}
