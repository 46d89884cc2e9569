/*
 * Fetches the warning interval for the store saved in pref "store_num". createObservable sends
 * that number to ApiService.warnConfig with the default headers, and parseJson checks the reply's
 * code and reads its data as the result for the callback. A non-zero code becomes a
 * ServerException carrying the reply's msg.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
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

/**
 * Reads the store's pick-up warning interval in minutes. A reply without data gives
 * AppConstants.DEFAULT_WARN_INTERVAL.
 */
public class WarnConfigServer extends JsonRequestHandler<Integer> {

    public WarnConfigServer(ResultCallback<Integer> callback) {
        super(callback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The store number is read when the request is built, so a store changed in prefs applies
        // to the next request.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).warnConfig(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected Integer parseJson(JSONObject jsonObject) {
        // optInt gives 0 when code is absent or not a number, so such a reply counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // A numeric string is accepted as well, so "15" reads as 15.
        return jsonObject.optInt("data", AppConstants.DEFAULT_WARN_INTERVAL);
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }
}
