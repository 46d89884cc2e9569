/*
 * Submits a delivery person's phone number, name and user id for the current store. The three
 * values are fixed at construction and combined with the saved store number when createObservable
 * builds the request. A zero code gives an empty-string result, and any other code raises
 * ServerException.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SaveDeliveryManServer extends JsonRequestHandler {
    /**
     * These values are stored unchanged and passed into the request entity on each
     * createObservable call.
     */
    private String phoneNo;
    private String userName;
    private String userId;

    public SaveDeliveryManServer(String phoneNo, String userName, String userId, ResultCallback<String> resultCallback) {
        super(resultCallback);
        this.phoneNo = phoneNo;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).saveDeliveryMan(new RequestEntity(PrefUtil.getString("store_num"), phoneNo, userName, userId));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseResult(jsonObject);
    }

    protected String parseResult(JSONObject jsonObject) {
        // optInt returns 0 for a missing "code", so such a response counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // The response's "data" is never read. Success returns "", so the String callback still
        // gets a non-null value.
        return "";
    }

    public static class RequestEntity implements Serializable {
        /**
         * All four fields are Strings, so the constructor's argument order (store, phone, name,
         * user id) is the only thing that keeps them in the right fields.
         */
        private String storeNo, phoneNo, userName, userId;

        RequestEntity(String storeNo, String phoneNo, String userName, String userId) {
            this.storeNo = storeNo;
            this.phoneNo = phoneNo;
            this.userName = userName;
            this.userId = userId;
        }
    }
}
