/*
 * Sends a request that pairs an order number with a logistics id and reports only success or
 * failure. The constructor stores both values, and createObservable copies them into a fresh
 * RequestEntity for ApiService.logisticsUpdate. parseJson delegates to parseUpdateResult.
 */
package com.pridador.xian.benlaiapp.http;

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

public class LogisticsUpdateServer extends JsonRequestHandler<String> {
    /**
     * Request payload; logisticsId is boxed, so the entity may hold null.
     */
    public static class RequestEntity implements Serializable {
        private String orderNo;
        private Integer logisticsId;


        RequestEntity(String orderNo, Integer logisticsId) {
            this.orderNo = orderNo;
            this.logisticsId = logisticsId;
        }
    }

    /**
     * Kept from the constructor so each createObservable call rebuilds the same request.
     */
    private String orderNo;
    private Integer logisticsId;

    public LogisticsUpdateServer(String orderNo, Integer logisticsId, ResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
        this.logisticsId = logisticsId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .logisticsUpdate(new RequestEntity(orderNo, logisticsId));
    }

    @Override
    protected String parseJson(JSONObject json) {
        return parseUpdateResult(json);
    }

    /**
     * 解析更新物流结果
     *
     * @param json 返回json
     */
    protected String parseUpdateResult(JSONObject json) {
        // A missing code reads as 0 and counts as success; any other value throws ServerException
        // with the msg text.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        // Success carries no data, so callers get an empty string rather than null.
        return "";
    }
}
