/*
 * Retrieves one order's full detail and binds it to an object. The constructor keeps the order
 * number, and createObservable sends it through ApiService.orderDetail. parseJson passes the reply
 * to parseOrderDetail, which checks the code field and binds the data object to OrderDetail with
 * Gson.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.OrderDetail;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Loads one order's detail from ORDER_DETAIL_BASE_URL. Its result goes to a SimpleResultCallback,
 * unlike the handlers that take ResultCallback.
 */
public class OrderDetailServer extends JsonRequestHandler<OrderDetail> {
    public static class RequestEntity implements Serializable {
        private String orderNo;
        RequestEntity(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /**
     * Kept from the constructor for each createObservable call.
     */
    private String orderNo;

    public OrderDetailServer(String orderNo, SimpleResultCallback<OrderDetail> callback) {
        super(callback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.ORDER_DETAIL_BASE_URL,
                new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .orderDetail(new RequestEntity(orderNo));
    }

    @Override
    protected OrderDetail parseJson(JSONObject json) {
        return parseOrderDetail(json);
    }

    /**
     * 解析订单详情
     *
     * @param json 返回json
     * @return 订单详情
     */
    protected OrderDetail parseOrderDetail(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        Gson gson = new Gson();
        // data is an object here, not an array, so optJSONObject is used and the TypeToken names a
        // single OrderDetail.
        return gson.fromJson(json.optJSONObject("data").toString(),
                new TypeToken<OrderDetail>(){}.getType());
    }
}
