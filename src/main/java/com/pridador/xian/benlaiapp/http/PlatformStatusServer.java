/*
 * Loads the platform list for the current store. The request carries only the "store_num"
 * preference. parsePlatforms checks the response code and then maps the "data" array to Platform
 * objects with Gson. A non-zero code becomes a ServerException instead of a result.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.Platform;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformStatusServer extends JsonRequestHandler {

    public PlatformStatusServer(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).platformStatus(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parsePlatforms(jsonObject);
    }

    protected List<Platform> parsePlatforms(JSONObject jsonObject) {
        // optInt gives 0 for a missing "code", so an absent code counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // Assumes "data" is an array. If it is missing or not an array, optJSONArray returns null
        // and the toString call below throws NullPointerException.
        JSONArray data = jsonObject.optJSONArray("data");
        // The anonymous TypeToken subclass keeps the List<Platform> element type at runtime, so
        // Gson builds Platform instances instead of generic maps. An empty array gives an empty
        // list.
        return new Gson().fromJson(data.toString(), new TypeToken<List<Platform>>() {
        }.getType());
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }
}
