/*
 * Fetches the detail of one order for the current store and turns the JSON reply into a
 * PickUpOrder. createObservable builds a service with default headers against
 * AppConstants.SERVICE_URL and sends a RequestEntity holding the order number and the store number
 * from preferences. parseJson hands the reply to parseResult, which rejects non-zero codes and
 * maps the data object with Gson.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.PickUpOrder;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class AssembleDetailServer extends JsonRequestHandler {
    private String orderNo;

    public AssembleDetailServer(String orderNo, SimpleResultCallback<PickUpOrder> callback) {
        super(callback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.SERVICE_URL, headerInterceptor)
                .assembleDetail(new RequestEntity(orderNo));
    }

    protected PickUpOrder parseResult(JSONObject json) {
        // optInt yields 0 when code is missing or not numeric, so such a reply counts as success;
        // any other value becomes a ServerException with the server's msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        Gson gson = new Gson();
        String data = json.optJSONObject("data").toString();
        // The anonymous TypeToken subclass fixes PickUpOrder as the type Gson builds from the data
        // object.
        Type orderType = new TypeToken<PickUpOrder>() {
        }.getType();
        return gson.fromJson(data, orderType);
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }

    public static class RequestEntity implements Serializable {
        private String orderNo;
        /**
         * The store number is read from preferences when this entity is built, which is each time
         * createObservable runs, not when the handler is constructed.
         */
        private String storeNo = PrefUtil.getString("store_num");

        RequestEntity(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
