/*
 * Asks the server to check a set of order ids against a given store and user, and on success
 * echoes the ids back as one joined string. Unlike several requests here, it takes the store
 * number from the caller rather than from preferences. It calls createService without an explicit
 * base URL.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CheckUserOrderServer extends JsonRequestHandler {
    private List<String> orderIds;
    private String storeNo;
    private String userId;

    public CheckUserOrderServer(List<String> orderIds, String storeNo, String userId, SimpleResultCallback<String> callback) {
        super(callback);
        this.orderIds = orderIds;
        this.storeNo = storeNo;
        this.userId = userId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .checkUserOrder(new RequestEntity(orderIds, storeNo, userId));
    }

    protected String parseResult(JSONObject json) {
        // Codes other than 0 end parsing with a ServerException holding the reply's msg; a missing
        // code reads as 0 and passes.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        // The result is built from the local orderIds list, not from the reply. Each id is
        // followed by a comma, so [A1, B2] gives "A1,B2," and an empty list gives "".
        StringBuilder msg = new StringBuilder();
        for (String s : orderIds) {
            msg.append(s).append(",");
        }

        return msg.toString();
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }

    public static class RequestEntity implements Serializable {
        private List<String> orderIds;
        private String storeNo;
        private String userId;

        RequestEntity(List<String> orderIds, String storeNo, String userId) {
            this.orderIds = orderIds;
            this.storeNo = storeNo;
            this.userId = userId;
        }
    }
}
