/*
 * Reads the store's info and returns its opening status. As a side effect, it saves the store's
 * record id into the "store_platform_id" preference. The handler is built with a null callback
 * through a protected constructor. parseOpenStatus raises ServerException for a non-zero code.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class StoreInfoServer extends JsonRequestHandler {

    protected StoreInfoServer() {
        // Passes a null ResultCallback; because the constructor is protected, only subclasses or
        // same-package code can create this handler.
        super(null);
    }


    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).storeInfo(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseOpenStatus(jsonObject);
    }

    protected Integer parseOpenStatus(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // "data" may be absent. In that case nothing is saved and 0 is returned.
        JSONObject data = jsonObject.optJSONObject("data");
        int openStatus = 0;
        if (data != null) {
            // The preference is written before the method returns, so later reads of
            // "store_platform_id" see this response's id.
            PrefUtil.putString("store_platform_id", data.optString("id"));
            // A missing "openingStatus" gives 0, the same value returned when "data" is absent.
            openStatus = data.optInt("openingStatus", 0);
        }
        return openStatus;
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }
}
