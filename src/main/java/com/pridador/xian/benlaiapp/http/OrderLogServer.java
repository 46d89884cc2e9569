/*
 * Fetches the operation log of one order. The constructor keeps the order number, and
 * createObservable sends it through ApiService.orderLog, built with createService rather than
 * createServiceWithUrl. parseJson hands the reply to parseOrderLogs, which checks the code and
 * binds the data array to a list of OrderLog with Gson.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.OrderLog;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OrderLogServer extends JsonRequestHandler<List<OrderLog>> {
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

    public OrderLogServer(String orderNo, ResultCallback<List<OrderLog>> callback) {
        super(callback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .orderLog(new RequestEntity(orderNo));
    }

    @Override
    protected List<OrderLog> parseJson(JSONObject json) {
        return parseOrderLogs(json);
    }

    /**
     * 解析订单操作日志
     *
     * @param json 返回json
     * @return 订单操作日志清单
     */
    protected List<OrderLog> parseOrderLogs(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        Gson gson = new Gson();
        // data is read as an array; its text form is bound through a TypeToken because the
        // List<OrderLog> element type is not available from a plain class literal.
        return gson.fromJson(json.optJSONArray("data").toString(),
                new TypeToken<List<OrderLog>>(){}.getType());
    }

}
