/*
 * Fetches the store list for the user name held in preferences. A nonzero "code" becomes a
 * ServerException with the reply's "msg". Otherwise the "data" array becomes a List of Store.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.Store;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Loads the stores of the logged-in user (pref "userName") from /foundation/store/userStoreTreeList.
 */
public class StoreListServer extends JsonRequestHandler<List<Store>> {

    /**
     * Takes only the callback; the user name is read when the request is built, not here.
     */
    public StoreListServer(ResultCallback<List<Store>> callback) {
        super(callback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        Map<String, Object> params = new HashMap<>();
        // Defaults to an empty string when no user name is stored, and the request still goes out.
        params.put("userName", PrefUtil.getString("userName", ""));
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).getUserStoreTreeList(params);
    }

    @Override
    protected List<Store> parseJson(JSONObject jsonObject) {
        // A missing "code" reads as 0 and counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // A zero code requires "data" to be a JSON array, because optJSONArray returns null
        // otherwise. The TypeToken subclass keeps the element type Store, which erasure would drop
        // from a plain List class.
        return new Gson().fromJson(jsonObject.optJSONArray("data").toString(),
                new TypeToken<List<Store>>() {
                }.getType());
    }
}
