/*
 * Sends a user id and an order id and parses the reply's "data" object into an
 * OrderForCheckDetail. A nonzero "code" becomes a ServerException with the reply's "msg".
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.OrderForCheckDetail;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Loads one of a customer's orders for check-off.
 */
public class UserOrderDetailServer extends JsonRequestHandler<OrderForCheckDetail> {
    /**
     * Both ids are stored as given and copied into RequestEntity when the request is built.
     */
    private String userId;
    private String orderId;

    public UserOrderDetailServer(String userId, String orderId, ResultCallback<OrderForCheckDetail> callback) {
        super(callback);
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The two ids travel together in one body object, not as separate parameters.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).userOrderDetail(new RequestEntity(userId, orderId));
    }

    @Override
    protected OrderForCheckDetail parseJson(JSONObject jsonObject) {
        // A missing "code" reads as 0 and counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // A zero code requires "data" to be a JSON object, because optJSONObject returns null
        // otherwise.
        return new Gson().fromJson(jsonObject.optJSONObject("data").toString(), OrderForCheckDetail.class);
    }

    /**
     * The request body. Its field names are the keys it carries, so renaming a field changes what
     * the server receives.
     */
    public static class RequestEntity implements Serializable {
        private String userId;
        private String orderId;

        RequestEntity(String userId, String orderId) {
            this.userId = userId;
            this.orderId = orderId;
        }
    }
}
