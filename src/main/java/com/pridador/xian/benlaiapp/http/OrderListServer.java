/*
 * Loads one page of orders for the stored store from AppConstants.ORDER_LIST_BASE_URL, filtered by
 * platform, tag type, date and a search key. createObservable reads "store_num" on each call and
 * adds AppConstants.PAGE_SIZE, and parseJson delegates to parseOrderList. Besides building the
 * PageResult, that method posts an EventOngoingOrderTotal on the default EventBus with the order
 * count. Listeners therefore learn the total for the requested tag type whether or not any orders
 * came back. The event is posted only after the code check passes.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.EventOngoingOrderTotal;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderListServer extends JsonRequestHandler<PageResult<Order>> {

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private Integer platformId;
        private int tagType;
        private String orderDate;
        private String orderKey;
        private int pNum;
        private int pSize;

        /**
         * Parameter order differs from the outer constructor: platformId comes first and storeNo
         * second, and pNum and pSize carry the page number and page size.
         */
        RequestEntity(Integer platformId, String storeNo, int tagType, String orderDate, String orderKey,
                      int pNum, int pSize) {
            this.platformId = platformId;
            this.storeNo = storeNo;
            this.tagType = tagType;
            this.orderDate = orderDate;
            this.orderKey = orderKey;
            this.pNum = pNum;
            this.pSize = pSize;
        }
    }

    /**
     * Boxed and may be null; it goes into the request unchanged.
     */
    private Integer platformId;
    private int tagType;
    private String orderDate;
    private String orderKey;
    private int pageNum;

    /**
     * orderDate comes before tagType here, while RequestEntity takes tagType before orderDate.
     */
    public OrderListServer(Integer platformId, String orderDate, int tagType, String orderKey,
                           int pageNum, SimpleResultCallback<PageResult<Order>> callback) {
        super(callback);
        this.platformId = platformId;
        this.tagType = tagType;
        this.orderDate = orderDate;
        this.orderKey = orderKey;
        this.pageNum = pageNum;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.ORDER_LIST_BASE_URL,
                new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .orderList(new RequestEntity(platformId, PrefUtil.getString("store_num"), tagType, orderDate, orderKey, pageNum, AppConstants.PAGE_SIZE));
    }

    @Override
    protected PageResult<Order> parseJson(JSONObject json) {
        return parseOrderList(json);
    }

    /**
     * 解析订单列表数据
     *
     * @param json 返回json
     * @return 订单列表分页数据
     */
    protected PageResult<Order> parseOrderList(JSONObject json) {
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        PageResult<Order> result = new PageResult<>();
        // optInt gives 0 when orderCount is missing, which takes the empty branch below.
        int count = json.optJSONObject("data").optInt("orderCount");
        EventOngoingOrderTotal total = new EventOngoingOrderTotal();
        total.setCount(count);
        // With no orders, the event carries only count and tagType; price and date keep their
        // defaults, and orderPage is never read. For example, orderCount 0 returns total 0 and
        // an empty list.
        if (count <= 0) {
            result.total = 0;
            result.items = new ArrayList<>();
            total.setTagType(tagType);
            EventBus.getDefault().post(total);
            return result;
        }
        // For a non-empty result, the event also carries orderAmount as text and the orderDate
        // sent with the request, not a date taken from the reply.
        total.setPrice(json.optJSONObject("data").optString("orderAmount"));
        total.setDate(orderDate);
        total.setTagType(tagType);
        // The event is posted before the items are bound, so listeners get it even if binding
        // orderPage then throws.
        EventBus.getDefault().post(total);
        Gson gson = new Gson();
        // Items come from data.orderPage.result, one level deeper than the data.result that
        // OrderListTodoServer reads.
        result.items = gson.fromJson(json.optJSONObject("data").optJSONObject("orderPage").optJSONArray("result").toString(),
                new TypeToken<List<Order>>(){}.getType());
        // total comes from orderPage.total, not from data.orderCount.
        result.total = json.optJSONObject("data").optJSONObject("orderPage").optInt("total");
        return result;
    }
}
