/*
 * Lists logistics companies for the current store, excluding at most one company id given by the
 * caller. The constructor keeps that id as a string. createObservable builds a RequestEntity with
 * the store number from preferences, which turns the id into a one-element Integer list or leaves
 * the list empty. parseResult deserializes the data array into Logistics objects.
 */
package com.pridador.xian.benlaiapp.http;

import android.text.TextUtils;

import com.pridador.xian.benlaiapp.enty.Logistics;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 物流公司列表
 */
public class LogisticsDebarListServer extends JsonRequestHandler {
    private String unLogisticsCompanyId;

    public LogisticsDebarListServer(String unLogisticsCompanyId, ResultCallback<List<Logistics>> callback) {
        super(callback);
        this.unLogisticsCompanyId = unLogisticsCompanyId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .logisticsDebarList(new RequestEntity(PrefUtil.getString("store_num"),
                        unLogisticsCompanyId));
    }

    protected List<Logistics> parseResult(JSONObject json) {
        // A non-zero code is thrown as ServerException with the reply's msg; an absent code reads
        // as 0.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        Gson gson = new Gson();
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
        private String storeNo;
        /**
         * The list is created empty here, so a blank id sends an empty list rather than null.
         */
        private List<Integer> unLogisticsCompanyId = new ArrayList<>();

        RequestEntity(String storeNo, String logisticsId) {
            this.storeNo = storeNo;

            if (!TextUtils.isEmpty(logisticsId)) {
                // The id must be a decimal integer string: "12" becomes [12]. A non-numeric value
                // makes Integer.parseInt throw NumberFormatException when createObservable builds
                // the entity.
                unLogisticsCompanyId.add(Integer.parseInt(logisticsId));
            }
        }
    }
}
