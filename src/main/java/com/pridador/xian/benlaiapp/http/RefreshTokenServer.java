package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.User;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Renews the session with the refresh grant of /authorization/login, using the stored
 * "token_refresh". On success the new "token_header" and "token_refresh" are stored before the
 * callback runs, and the result is the new access token. An expired session is an HTTP 401.
 */
public class RefreshTokenServer extends JsonRequestHandler<String> {

    public RefreshTokenServer(ResultCallback<String> callback) {
        super(callback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", PrefUtil.getString("token_refresh", ""));
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).login(params);
    }

    @Override
    protected String parseJson(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        User user = new Gson().fromJson(jsonObject.toString(), User.class);
        // Same header form as LoginActivity stores after a login.
        PrefUtil.putString("token_header", user.getTokenType() + " " + user.getAccessToken());
        PrefUtil.putString("token_refresh", user.getRefreshToken());
        return user.getAccessToken();
    }
}
