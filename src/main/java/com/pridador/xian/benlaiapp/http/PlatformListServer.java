/*
 * Request handler for the platform list. createObservable sends an empty RequestEntity with
 * default headers, and parseJson forwards the response to parseResult, whose return value becomes
 * the handler's result.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PlatformListServer extends JsonRequestHandler {

    protected PlatformListServer() {
        // Passes a null ResultCallback to the base. Because the constructor is protected, only
        // subclasses or code in the same package can create this handler.
        super(null);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).platformList(new RequestEntity());
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseResult(jsonObject);
    }

    protected String parseResult(JSONObject jsonObject) {

        return null;
    }

    public static class RequestEntity implements Serializable {

        RequestEntity() {
        }
    }
}
