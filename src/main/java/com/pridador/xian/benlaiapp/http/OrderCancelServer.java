package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reports a printed order to the print route (ApiService.printOrder) after OrderPrinter has sent
 * it to a printer. The callback may be null.
 */
public class OrderCancelServer extends JsonRequestHandler<String> {
    private String orderId;

    public OrderCancelServer(String orderId, ResultCallback<String> callback) {
        super(callback);
        this.orderId = orderId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).printOrder(params);
    }

    /**
     * Success is shown only by not throwing; the callback gets an empty string.
     */
    @Override
    protected String parseJson(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        return "";
    }
}
