/*
 * Sets the logistics company and shipper for an order and reports only success or failure. The
 * constructor stores the values, and createObservable wraps them in a RequestEntity that also
 * derives a deliveryStatus. parseResult returns an empty string when the reply code is 0 and
 * throws ServerException otherwise.
 */
package com.pridador.xian.benlaiapp.http;

import android.text.TextUtils;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 选择物流公司
 */
public class LogisticsChangeServer extends JsonRequestHandler {
    private String orderNo;
    private Integer logisticsId;
    private String shipperName;
    private String shipperPhone;

    public LogisticsChangeServer(String orderNo, Integer logisticsId, String shipperName, String shipperPhone, ResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
        this.logisticsId = logisticsId;
        this.shipperName = shipperName;
        this.shipperPhone = shipperPhone;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .logisticsChange(new RequestEntity(orderNo, logisticsId, shipperName, shipperPhone));
    }

    protected String parseResult(JSONObject json) {
        // optInt turns an absent code into 0, which passes as success.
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
        private Integer logisticsId;
        private String shipperName;
        private String shipperPhone;
        /**
         * deliveryStatus is not supplied by the caller; the constructor derives it from
         * shipperName alone.
         */
        private Integer deliveryStatus;

        RequestEntity(String orderNo, Integer logisticsId, String shipperName, String shipperPhone) {
            this.orderNo = orderNo;
            this.logisticsId = logisticsId;
            // Starts at 0 and becomes 3 only when TextUtils.isEmpty finds shipperName non-empty. A
            // null or "" name sends 0, and any non-empty name sends 3, whatever logisticsId or
            // shipperPhone hold.
            this.deliveryStatus = 0;

            if (!TextUtils.isEmpty(shipperName)) {
                this.deliveryStatus = 3;
            }

            this.shipperName = shipperName;
            this.shipperPhone = shipperPhone;
        }
    }
}
