/*
 * Fetches the data needed to start a refund for one order from the service at
 * AppConstants.REFUND_BASE_URL. The request carries the saved store number and the order number
 * passed at construction. parseToRefund raises ServerException for a non-zero code and otherwise
 * maps the "data" object to a ToRefund.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.ToRefund;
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ToRefundServer extends JsonRequestHandler {
    /**
     * Set once in the constructor; each instance handles a single order.
     */
    private String orderNo;

    public ToRefundServer(String orderNo, ResultCallback<ToRefund> resultCallback) {
        super(resultCallback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // Built through createServiceWithUrl, so this call goes to the refund base URL, unlike
        // handlers that use createService.
        return RetrofitClient
                .createServiceWithUrl(ApiService.class, AppConstants.REFUND_BASE_URL, new HeaderInterceptor.Builder()
                        .addDefaultHeaders().build())
                .toRefund(new RequestEntity(PrefUtil.getString("store_num"), orderNo));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseToRefund(jsonObject);
    }

    protected ToRefund parseToRefund(JSONObject jsonObject) {
        // A missing "code" becomes 0 and passes the check.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // "data" must be an object, or toString throws NullPointerException. The TypeToken here
        // has no generic parameter and acts like ToRefund.class.
        return new Gson().fromJson(jsonObject.optJSONObject("data").toString(), new TypeToken<ToRefund>() {
        }.getType());
    }

    public static class RequestEntity implements Serializable {
        private String storeNo, orderNo;

        RequestEntity(String storeNo, String orderNo) {
            this.storeNo = storeNo;
            this.orderNo = orderNo;
        }
    }
}
