/*
 * Sends a user code and an optional user id, then parses the reply's "data" array into a List of
 * OrderForCheck. A nonzero "code" becomes a ServerException carrying the reply's "msg".
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.OrderForCheck;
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

/**
 * Loads a customer's orders for check-off, by the scanned or typed user code; userId may be null
 * on the first load.
 */
public class UserOrderListServer extends JsonRequestHandler<List<OrderForCheck>> {
    /**
     * The code that was scanned or typed, sent on every call.
     */
    private String userCode;
    private String userId;

    public UserOrderListServer(String userCode, String userId, ResultCallback<List<OrderForCheck>> callback) {
        super(callback);
        this.userCode = userCode;
        // Stored even when null; RequestEntity then carries a null userId.
        this.userId = userId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // Both values go in one body object built per request.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).userOrderList(new RequestEntity(userCode, userId));
    }

    @Override
    protected List<OrderForCheck> parseJson(JSONObject jsonObject) {
        // A missing "code" reads as 0 and counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // A zero code requires "data" to be a JSON array, because optJSONArray returns null
        // otherwise. The anonymous TypeToken keeps the element type through erasure.
        return new Gson().fromJson(jsonObject.optJSONArray("data").toString(),
                new TypeToken<List<OrderForCheck>>() {
                }.getType());
    }

    /**
     * The request body. Its field names are the keys it carries, so renaming a field changes what
     * the server receives.
     */
    public static class RequestEntity implements Serializable {
        private String userCode;
        private String userId;

        RequestEntity(String userCode, String userId) {
            this.userCode = userCode;
            this.userId = userId;
        }
    }
}
