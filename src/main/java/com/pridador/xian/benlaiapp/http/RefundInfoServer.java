/*
 * Fetches refund details for one order. The service points at AppConstants.REFUND_BASE_URL through
 * createServiceWithUrl instead of the base that createService uses. The request carries the saved
 * store number and the order number. parseRefundInfo checks the response code and maps the "data"
 * object to a RefundInfo.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.RefundInfo;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RefundInfoServer extends JsonRequestHandler {
    /**
     * The order number is fixed at construction, so each handler instance queries one order.
     */
    private String orderNo;

    public RefundInfoServer(String orderNo, ResultCallback<RefundInfo> resultCallback) {
        super(resultCallback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // Keep createServiceWithUrl here: switching to createService would send this call to
        // whatever base that method targets, not to REFUND_BASE_URL.
        return RetrofitClient
                .createServiceWithUrl(ApiService.class, AppConstants.REFUND_BASE_URL, new HeaderInterceptor.Builder()
                        .addDefaultHeaders().build())
                .refundInfo(new RequestEntity(PrefUtil.getString("store_num"), orderNo));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseRefundInfo(jsonObject);
    }

    protected RefundInfo parseRefundInfo(JSONObject jsonObject) {
        // A missing "code" reads as 0, which counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // Requires "data" to be an object, or toString throws NullPointerException.
        // TypeToken<RefundInfo> has no generic parameter, so it acts like RefundInfo.class.
        return new Gson().fromJson(jsonObject.optJSONObject("data").toString(), new TypeToken<RefundInfo>() {
        }.getType());
    }

    public static class RequestEntity implements Serializable {
        private String storeNo, orderNo;

        RequestEntity(String storeNo, String orderNo) {
            this.storeNo = storeNo;
            this.orderNo = orderNo;
        }
    }
}
