/*
 * Sends a delivery status and a user status for one user id and reports only success or failure.
 * createObservable builds a default-header service via createService and posts a RequestEntity
 * with the three values. parseResult throws ServerException on a non-zero code and otherwise
 * returns an empty string.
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

public class DeliveryControlServer extends JsonRequestHandler {
    private Integer delStatus;
    private Integer userStatus;
    private String userId;

    /**
     * Both status values are boxed Integers passed through unchanged, so a null reaches the
     * request as null; note that userId comes first here.
     */
    public DeliveryControlServer(String userId, Integer delStatus, Integer userStatus, ResultCallback<String> callback) {
        super(callback);
        this.delStatus = delStatus;
        this.userStatus = userStatus;
        this.userId = userId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .deliveryControl(new RequestEntity(userId, delStatus, userStatus));
    }

    protected String parseResult(JSONObject json) {
        // optInt returns 0 for an absent code, so such a reply counts as success.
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
        private Integer delStatus;
        private Integer userStatus;
        private String userId;

        RequestEntity(String userId, Integer delStatus, Integer userStatus) {
            this.delStatus = delStatus;
            this.userStatus = userStatus;
            this.userId = userId;
        }
    }
}
