/*
 * Loads the delivery staff of the current store as a list of DeliveryMan. The request carries only
 * the store number, read from preferences each time createObservable runs. parseResult checks the
 * reply code and deserializes the data array with Gson.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.DeliveryMan;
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
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 配送员列表
 */
public class DeliveryManListServer extends JsonRequestHandler {

    /**
     * The callback is a raw ResultCallback, so the List<DeliveryMan> returned by parseResult is
     * not tied to any type parameter at compile time.
     */
    public DeliveryManListServer(ResultCallback callback) {
        super(callback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .deliveryManList(new RequestEntity(PrefUtil.getString("store_num")));
    }

    protected List<DeliveryMan> parseResult(JSONObject json) {
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        Gson gson = new Gson();
        // The list comes from the top-level data array. The TypeToken subclass keeps the
        // List<DeliveryMan> element type, so Gson builds DeliveryMan objects instead of generic
        // maps.
        String data = json.optJSONArray("data").toString();
        Type listType = new TypeToken<List<DeliveryMan>>() {
        }.getType();
        return gson.fromJson(data, listType);
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }
}
