package com.pridador.xian.benlaiapp.http.base;

import com.pridador.xian.benlaiapp.http.AssembleDetailServer;
import com.pridador.xian.benlaiapp.http.CancelOrderServer;
import com.pridador.xian.benlaiapp.http.CheckUserOrderServer;
import com.pridador.xian.benlaiapp.http.CompleteAssembleServer;
import com.pridador.xian.benlaiapp.http.DeliveryControlServer;
import com.pridador.xian.benlaiapp.http.DeliveryManListServer;
import com.pridador.xian.benlaiapp.http.DoRefundServer;
import com.pridador.xian.benlaiapp.http.FreshMallProductServer;
import com.pridador.xian.benlaiapp.http.LogisticsChangeServer;
import com.pridador.xian.benlaiapp.http.LogisticsDebarListServer;
import com.pridador.xian.benlaiapp.http.LogisticsForOrderServer;
import com.pridador.xian.benlaiapp.http.LogisticsListServer;
import com.pridador.xian.benlaiapp.http.LogisticsUpdateServer;
import com.pridador.xian.benlaiapp.http.MyProductCategoryServer;
import com.pridador.xian.benlaiapp.http.MyProductCountServer;
import com.pridador.xian.benlaiapp.http.MyProductListServer;
import com.pridador.xian.benlaiapp.http.MyProductUpServer;
import com.pridador.xian.benlaiapp.http.OperateOrderServer;
import com.pridador.xian.benlaiapp.http.OrderCancelTipServer;
import com.pridador.xian.benlaiapp.http.OrderDetailServer;
import com.pridador.xian.benlaiapp.http.OrderListServer;
import com.pridador.xian.benlaiapp.http.OrderListTodoServer;
import com.pridador.xian.benlaiapp.http.OrderLogServer;
import com.pridador.xian.benlaiapp.http.OrderTodoCountServer;
import com.pridador.xian.benlaiapp.http.PlatformListServer;
import com.pridador.xian.benlaiapp.http.PlatformStatusServer;
import com.pridador.xian.benlaiapp.http.ProductCategoryServer;
import com.pridador.xian.benlaiapp.http.ProductListServer;
import com.pridador.xian.benlaiapp.http.ProductUpServer;
import com.pridador.xian.benlaiapp.http.RefundInfoServer;
import com.pridador.xian.benlaiapp.http.RefundReasonServer;
import com.pridador.xian.benlaiapp.http.SaveDeliveryManServer;
import com.pridador.xian.benlaiapp.http.StoreInfoServer;
import com.pridador.xian.benlaiapp.http.ToRefundServer;
import com.pridador.xian.benlaiapp.http.UpdatePriceServer;
import com.pridador.xian.benlaiapp.http.UpdateStoreStatusServer;
import com.pridador.xian.benlaiapp.http.UpdateVersionServer;
import com.pridador.xian.benlaiapp.http.UserOrderDetailServer;
import com.pridador.xian.benlaiapp.http.UserOrderListServer;
import com.pridador.xian.benlaiapp.http.WarnConfigServer;
import com.pridador.xian.benlaiapp.http.WarnServer;

import io.reactivex.q;

import java.util.Map;

import okhttp3.ab;

import retrofit2.b.a_2;
import retrofit2.b.d;
import retrofit2.b.o;
import retrofit2.b.w;
import retrofit2.b.x;

/**
 * Each method maps to one server route. Paths without a leading slash resolve under the base URL's
 * path; paths with one resolve from the host root. Every method returns the same q<ab> type, so
 * the shape of each response is not expressed here.
 */
public interface ApiService {
    /**
     * Targets the cancelUserOrder route even though callers reach it through checkUserOrder.
     */
    @o(a = "member/a/erp/mobile/verification/cancelUserOrder")
    q<ab> checkUserOrder(@a_2 CheckUserOrderServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/getUserOrderList")
    q<ab> userOrderList(@a_2 UserOrderListServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/getUserOrderDetail")
    q<ab> userOrderDetail(@a_2 UserOrderDetailServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/getLogisticsCompanies")
    q<ab> logisticsForOrder(@a_2 LogisticsForOrderServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/operateOrder")
    q<ab> operateOrder(@a_2 OperateOrderServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/assemble")
    q<ab> assembleDetail(@a_2 AssembleDetailServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/completeAssemble")
    q<ab> completeAssemble(@a_2 CompleteAssembleServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/updateMobileLogisticsList")
    q<ab> logisticsUpdate(@a_2 LogisticsUpdateServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/verification/cancelOrder")
    q<ab> cancelOrder(@a_2 CancelOrderServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/store/getStoreInfo")
    q<ab> storeInfo(@a_2 StoreInfoServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/goods/getCategoryTree")
    q<ab> myProductCategory(@a_2 MyProductCategoryServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/goods/getGoodsList")
    q<ab> myProductList(@a_2 MyProductListServer.RequestEntity requestEntity);

    @o(a = "member/a/erp/mobile/goods/getGoodsCount")
    q<ab> myProductCount(@a_2 MyProductCountServer.RequestEntity requestEntity);

    /**
     * Targets batchOffShelf, although the method is named myProductUp.
     */
    @o(a = "member/a/erp/mobile/goods/batchOffShelf")
    q<ab> myProductUp(@a_2 MyProductUpServer.RequestEntity requestEntity);

    /**
     * These three methods share the diliveryman route group, spelled here as the server route.
     */
    @retrofit2.b.o(a = "member/a/erp/mobile/diliveryman/updateUserStatus")
    q<ab> deliveryControl(@a_2 DeliveryControlServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "member/a/erp/mobile/diliveryman/getUserList")
    q<ab> deliveryManList(@a_2 DeliveryManListServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "member/a/erp/mobile/diliveryman/saveUpdateUser")
    q<ab> saveDeliveryMan(@a_2 SaveDeliveryManServer.RequestEntity requestEntity);

    /**
     * The leading slash drops any path on the base URL, so this resolves from the host root. Takes
     * a loose key-value map, so parameter names are not checked at compile time.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/authorization/login")
    q<ab> login(@d Map<String, Object> params);

    /**
     * No fixed path is declared; the whole address comes from the url argument at call time.
     */
    @retrofit2.b.f
    @w
    q<ab> fetchUrl(@x String url);

    /**
     * Also starts with a slash, so it resolves from the host root like login. The parameters are
     * an unchecked map.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "/foundation/store/userStoreTreeList")
    q<ab> getUserStoreTreeList(@d Map<String, Object> params);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getMobileOrderList")
    q<ab> orderList(@a_2 OrderListServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getMobileWaitOrderCount")
    q<ab> orderTodoCount(@a_2 OrderTodoCountServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getMobileWaitOrderList")
    q<ab> orderListTodo(@a_2 OrderListTodoServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getOrderDetail")
    q<ab> orderDetail(@a_2 OrderDetailServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getMobileLogisticsList")
    q<ab> logisticsList(@a_2 LogisticsListServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/logistics/updateOrderLogistics")
    q<ab> logisticsChange(@a_2 LogisticsChangeServer.RequestEntity requestEntity);

    /**
     * Unlike the other order routes, this takes a key-value map instead of a request entity.
     */
    @retrofit2.b.e
    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/print")
    q<ab> printOrder(@d Map<String, Object> params);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getOrderLog")
    q<ab> orderLog(@a_2 OrderLogServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getWarn")
    q<ab> warn(@a_2 WarnServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getWarnConfig")
    q<ab> warnConfig(@a_2 WarnConfigServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/order/getOrderStatusMsg")
    q<ab> orderCancelTip(@a_2 OrderCancelTipServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/platformStore/getPlatformStoreList")
    q<ab> platformStatus(@a_2 PlatformStatusServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/platformStore/updateStatus")
    q<ab> updateStoreStatus(@a_2 UpdateStoreStatusServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/store/getFreshMallProduct")
    q<ab> freshMallProduct(@a_2 FreshMallProductServer.RequestEntity requestEntity);

    //商品信息
    @retrofit2.b.o(a = "newretail-shop/a/mobile/store/getCategory")
    q<ab> productCategory(@a_2 ProductCategoryServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/store/getProduct")
    q<ab> productList(@a_2 ProductListServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/store/line")
    q<ab> productUp(@a_2 ProductUpServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "newretail-shop/a/mobile/store/updatePrice")
    q<ab> updatePrice(@a_2 UpdatePriceServer.RequestEntity requestEntity);

    /**
     * Uses the p segment, unlike the a segment of the other newretail-shop routes.
     */
    @retrofit2.b.o(a = "newretail-shop/p/mobile/version/getNewVersion")
    q<ab> updateVersion(@a_2 UpdateVersionServer.RequestEntity requestEntity);

    /**
     * The refund routes sit under member/a/mobile, without the erp segment used by the member
     * routes above.
     */
    @retrofit2.b.o(a = "member/a/mobile/refund/doRefund")
    q<ab> doRefund(@a_2 DoRefundServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "member/a/mobile/refund/toRefund")
    q<ab> toRefund(@a_2 ToRefundServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "member/a/mobile/refund/getReason")
    q<ab> refundReason(@a_2 RefundReasonServer.RequestEntity requestEntity);

    @retrofit2.b.o(a = "member/a/mobile/refund/getRefund")
    q<ab> refundInfo(@a_2 RefundInfoServer.RequestEntity requestEntity);

    @o(a = "newretail-shop/a/baseCommon/store/getMobileLogisticsDebarList")
    q<ab> logisticsDebarList(@a_2 LogisticsDebarListServer.RequestEntity requestEntity);

    @o(a = "newretail-shop/a/product/getPlatformList")
    q<ab> platformList(@a_2 PlatformListServer.RequestEntity requestEntity);
}
