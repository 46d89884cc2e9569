/*
 * Submits a refund for an order with a reason code, a description and a list of PartRefundItemReq
 * lines, and reports success as an empty string. createObservable builds a RequestEntity that adds
 * the store number from preferences and calls ApiService.doRefund at AppConstants.SERVICE_URL.
 * parseResult throws ServerException for any non-zero reply code.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.PartRefundItemReq;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 退款
 */
public class DoRefundServer extends JsonRequestHandler {
    private String orderNo;
    private int refundCode;
    private String refundDesc;
    /**
     * The item list is kept by reference and placed into the RequestEntity as is, so changes the
     * caller makes before createObservable runs show up there.
     */
    private List<PartRefundItemReq> items;

    public DoRefundServer(String orderNo, int refundCode, String refundDesc,
                          List<PartRefundItemReq> items, SimpleResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
        this.refundCode = refundCode;
        this.refundDesc = refundDesc;
        this.items = items;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.SERVICE_URL, headerInterceptor)
                .doRefund(new RequestEntity(orderNo, refundCode, refundDesc, items));
    }

    protected String parseResult(JSONObject json) {
        // optInt reads a missing or non-numeric code as 0, which this method accepts as success.
        int code = json.optInt("code");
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
        private List<PartRefundItemReq> items;

        RequestEntity(String orderNo, int refundCode, String refundDesc, List<PartRefundItemReq> items) {
            this.orderNo = orderNo;
            // storeNo is taken from preferences inside this constructor; the caller does not pass
            // it in.
            this.storeNo = PrefUtil.getString("store_num");
            this.refundCode = refundCode;
            this.refundDesc = refundDesc;
            this.items = items;
        }
    }
}
