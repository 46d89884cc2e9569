/*
 * Declares the HTTP endpoints the app calls, for RetrofitClient to turn into a proxy; each method
 * builds its request when the returned Observable is subscribed. Most methods POST a typed
 * RequestEntity as the body, which the Gson converter writes as JSON. login, getUserStoreTreeList
 * and printOrder send form fields from a map instead. fetchUrl is the one GET and takes its
 * address from the caller rather than a fixed path. Routes fall into member, newretail-shop,
 * authorization and foundation groups.
 */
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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method maps to one server route. Paths without a leading slash resolve under the base URL's
 * path; paths with one resolve from the host root. Every method returns the same Observable<ResponseBody> type, so
 * the shape of each response is not expressed here.
 */
public interface ApiService {
    /**
     * Posts to the cancelUserOrder route even though the method is named checkUserOrder, so
     * callers reach a cancel route, not a check route.
     */
    @POST("member/a/erp/mobile/verification/cancelUserOrder")
    Observable<ResponseBody> checkUserOrder(@Body CheckUserOrderServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/verification/getUserOrderList")
    Observable<ResponseBody> userOrderList(@Body UserOrderListServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/verification/getUserOrderDetail")
    Observable<ResponseBody> userOrderDetail(@Body UserOrderDetailServer.RequestEntity requestEntity);

    /**
     * Uses the verification group's logistics company route; logisticsList, logisticsChange and
     * logisticsDebarList further down use separate newretail-shop routes and entity types.
     */
    @POST("member/a/erp/mobile/verification/getLogisticsCompanies")
    Observable<ResponseBody> logisticsForOrder(@Body LogisticsForOrderServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/verification/operateOrder")
    Observable<ResponseBody> operateOrder(@Body OperateOrderServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/verification/assemble")
    Observable<ResponseBody> assembleDetail(@Body AssembleDetailServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/verification/completeAssemble")
    Observable<ResponseBody> completeAssemble(@Body CompleteAssembleServer.RequestEntity requestEntity);

    /**
     * logisticsUpdate stays in the verification group, unlike logisticsChange, which posts to
     * newretail-shop's updateOrderLogistics route.
     */
    @POST("member/a/erp/mobile/verification/updateMobileLogisticsList")
    Observable<ResponseBody> logisticsUpdate(@Body LogisticsUpdateServer.RequestEntity requestEntity);

    /**
     * cancelOrder and checkUserOrder post to two different cancel routes in the verification
     * group, cancelOrder and cancelUserOrder, each with its own entity type.
     */
    @POST("member/a/erp/mobile/verification/cancelOrder")
    Observable<ResponseBody> cancelOrder(@Body CancelOrderServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/store/getStoreInfo")
    Observable<ResponseBody> storeInfo(@Body StoreInfoServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/goods/getCategoryTree")
    Observable<ResponseBody> myProductCategory(@Body MyProductCategoryServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/goods/getGoodsList")
    Observable<ResponseBody> myProductList(@Body MyProductListServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/goods/getGoodsCount")
    Observable<ResponseBody> myProductCount(@Body MyProductCountServer.RequestEntity requestEntity);

    /**
     * Posts to batchOffShelf under the goods group, so the name myProductUp does not give the
     * direction; productUp further down posts to store/line instead.
     */
    @POST("member/a/erp/mobile/goods/batchOffShelf")
    Observable<ResponseBody> myProductUp(@Body MyProductUpServer.RequestEntity requestEntity);

    /**
     * The three delivery-man routes share the diliveryman segment, which Retrofit sends exactly as
     * written, so changing its spelling changes the route.
     */
    @POST("member/a/erp/mobile/diliveryman/updateUserStatus")
    Observable<ResponseBody> deliveryControl(@Body DeliveryControlServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/diliveryman/getUserList")
    Observable<ResponseBody> deliveryManList(@Body DeliveryManListServer.RequestEntity requestEntity);

    @POST("member/a/erp/mobile/diliveryman/saveUpdateUser")
    Observable<ResponseBody> saveDeliveryMan(@Body SaveDeliveryManServer.RequestEntity requestEntity);

    /**
     * Form encoding sends each map entry as one field; Retrofit converts each value to a string
     * and throws IllegalArgumentException when the map holds a null key or value.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/authorization/login")
    Observable<ResponseBody> login(@FieldMap Map<String, Object> params);

    @retrofit2.http.GET
    @Streaming
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * Sends form fields like login and resolves from the host root, outside the member and
     * newretail-shop groups.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/foundation/store/userStoreTreeList")
    Observable<ResponseBody> getUserStoreTreeList(@FieldMap Map<String, Object> params);

    /**
     * orderList reads the full order list, while orderTodoCount and orderListTodo below use the
     * separate waiting-order count and list routes.
     */
    @POST("newretail-shop/a/mobile/order/getMobileOrderList")
    Observable<ResponseBody> orderList(@Body OrderListServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getMobileWaitOrderCount")
    Observable<ResponseBody> orderTodoCount(@Body OrderTodoCountServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getMobileWaitOrderList")
    Observable<ResponseBody> orderListTodo(@Body OrderListTodoServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getOrderDetail")
    Observable<ResponseBody> orderDetail(@Body OrderDetailServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getMobileLogisticsList")
    Observable<ResponseBody> logisticsList(@Body LogisticsListServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/logistics/updateOrderLogistics")
    Observable<ResponseBody> logisticsChange(@Body LogisticsChangeServer.RequestEntity requestEntity);

    /**
     * The only newretail-shop route here that sends form fields rather than a JSON body, so the
     * map must hold values Retrofit can turn into strings.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("newretail-shop/a/mobile/order/print")
    Observable<ResponseBody> printOrder(@FieldMap Map<String, Object> params);

    @POST("newretail-shop/a/mobile/order/getOrderLog")
    Observable<ResponseBody> orderLog(@Body OrderLogServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getWarn")
    Observable<ResponseBody> warn(@Body WarnServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getWarnConfig")
    Observable<ResponseBody> warnConfig(@Body WarnConfigServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/order/getOrderStatusMsg")
    Observable<ResponseBody> orderCancelTip(@Body OrderCancelTipServer.RequestEntity requestEntity);

    /**
     * platformStatus reads the platformStore list, and updateStoreStatus posts changes to the same
     * platformStore group.
     */
    @POST("newretail-shop/a/platformStore/getPlatformStoreList")
    Observable<ResponseBody> platformStatus(@Body PlatformStatusServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/platformStore/updateStatus")
    Observable<ResponseBody> updateStoreStatus(@Body UpdateStoreStatusServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/store/getFreshMallProduct")
    Observable<ResponseBody> freshMallProduct(@Body FreshMallProductServer.RequestEntity requestEntity);

    //商品信息
    @POST("newretail-shop/a/mobile/store/getCategory")
    Observable<ResponseBody> productCategory(@Body ProductCategoryServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/store/getProduct")
    Observable<ResponseBody> productList(@Body ProductListServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/store/line")
    Observable<ResponseBody> productUp(@Body ProductUpServer.RequestEntity requestEntity);

    @POST("newretail-shop/a/mobile/store/updatePrice")
    Observable<ResponseBody> updatePrice(@Body UpdatePriceServer.RequestEntity requestEntity);

    /**
     * The only route with a p segment in place of a.
     */
    @POST("newretail-shop/p/mobile/version/getNewVersion")
    Observable<ResponseBody> updateVersion(@Body UpdateVersionServer.RequestEntity requestEntity);

    /**
     * The four refund routes sit under member/a/mobile/refund, without the erp segment that every
     * other member route here has.
     */
    @POST("member/a/mobile/refund/doRefund")
    Observable<ResponseBody> doRefund(@Body DoRefundServer.RequestEntity requestEntity);

    @POST("member/a/mobile/refund/toRefund")
    Observable<ResponseBody> toRefund(@Body ToRefundServer.RequestEntity requestEntity);

    @POST("member/a/mobile/refund/getReason")
    Observable<ResponseBody> refundReason(@Body RefundReasonServer.RequestEntity requestEntity);

    @POST("member/a/mobile/refund/getRefund")
    Observable<ResponseBody> refundInfo(@Body RefundInfoServer.RequestEntity requestEntity);

    /**
     * Its path runs through baseCommon/store, unlike the other newretail-shop logistics routes,
     * which run through mobile/order or logistics.
     */
    @POST("newretail-shop/a/baseCommon/store/getMobileLogisticsDebarList")
    Observable<ResponseBody> logisticsDebarList(@Body LogisticsDebarListServer.RequestEntity requestEntity);

    /**
     * platformList lives under product, while platformStatus uses platformStore; they are separate
     * routes with separate entity types.
     */
    @POST("newretail-shop/a/product/getPlatformList")
    Observable<ResponseBody> platformList(@Body PlatformListServer.RequestEntity requestEntity);
}
