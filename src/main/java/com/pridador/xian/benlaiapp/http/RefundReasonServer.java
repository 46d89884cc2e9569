/*
 * Fetches the list of refund reasons for the current store from the refund service at
 * AppConstants.REFUND_BASE_URL. The request carries only the store number. parseReasons turns a
 * zero code into a Gson-mapped list of RefundReason, and any other code into a ServerException.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.RefundReason;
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RefundReasonServer extends JsonRequestHandler {

    public RefundReasonServer(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // This uses the refund base URL rather than the base that createService uses; the store
        // number is read from preferences at request time.
        return RetrofitClient
                .createServiceWithUrl(ApiService.class, AppConstants.REFUND_BASE_URL, new HeaderInterceptor.Builder()
                        .addDefaultHeaders().build())
                .refundReason(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseReasons(jsonObject);
    }

    protected List<RefundReason> parseReasons(JSONObject jsonObject) {
        // A response with no "code" yields 0 and passes as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // Assumes "data" is an array; otherwise toString throws NullPointerException. The captured
        // List<RefundReason> type makes Gson build RefundReason elements, and an empty array gives
        // an empty list.
        return new Gson().fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<RefundReason>>() {
        }.getType());
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }
}
