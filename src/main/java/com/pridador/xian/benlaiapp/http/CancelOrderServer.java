/*
 * Sends a cancel request for one order, with a refund reason code and a description, and reports
 * only success or failure. createObservable wraps the constructor arguments and the store number
 * from preferences in a RequestEntity and calls ApiService.cancelOrder at
 * AppConstants.SERVICE_URL. parseResult only checks the reply code and returns an empty string, so
 * callers learn nothing beyond success.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 取消订单
 */
public class CancelOrderServer extends JsonRequestHandler {
    private String orderNo;
    private int refundCode;
    private String refundDesc;

    public CancelOrderServer(String orderNo, int refundCode, String refundDesc, SimpleResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
        this.refundCode = refundCode;
        this.refundDesc = refundDesc;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.SERVICE_URL, headerInterceptor)
                .cancelOrder(new RequestEntity(orderNo, refundCode, refundDesc));
    }

    protected String parseResult(JSONObject json) {
        int code = json.optInt("code");
        // A missing or non-numeric code reads as 0 through optInt and counts as success; any other
        // code is raised as a ServerException carrying the reply's msg.
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        return "";
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }

    public static class RequestEntity implements Serializable {
        private String orderNo;
        private String storeNo;
        private int refundCode;
        private String refundDesc;

        RequestEntity(String orderNo, int refundCode, String refundDesc) {
            this.orderNo = orderNo;
            // The store number is read from preferences in this constructor, so it reflects the
            // value stored when the request is built, not when the handler was created.
            this.storeNo = PrefUtil.getString("store_num");
            this.refundCode = refundCode;
            this.refundDesc = refundDesc;
        }
    }
}
