/*
 * Queries the logistics companies linked to one order and returns them as a list of Logistics.
 * createObservable posts only the order number, with no store number, through createService with
 * default headers. parseResult throws ServerException for a non-zero code and otherwise
 * deserializes the data array with Gson.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.Logistics;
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
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 查询订单相关物流公司
 */
public class LogisticsForOrderServer extends JsonRequestHandler {
    private String orderNo;

    public LogisticsForOrderServer(String orderNo, ResultCallback<List<Logistics>> callback) {
        super(callback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .logisticsForOrder(new RequestEntity(orderNo));
    }

    protected List<Logistics> parseResult(JSONObject json) {
        int code = json.optInt("code");
        // optInt reads a missing code as 0, so such a reply is accepted.
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        Gson gson = new Gson();
        // The whole top-level data array becomes the list. The TypeToken subclass keeps the
        // List<Logistics> type, so Gson builds Logistics objects, not maps.
        String data = json.optJSONArray("data").toString();
        Type listType = new TypeToken<List<Logistics>>() {
        }.getType();
        return gson.fromJson(data, listType);
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }

    public static class RequestEntity implements Serializable {
        private String orderNo;

        RequestEntity(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
