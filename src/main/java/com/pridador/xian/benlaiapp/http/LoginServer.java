/*
 * Sends a username and password as a password grant. It parses the token object into a User: a
 * nonzero code becomes a ServerException, and any other reply is parsed.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.User;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Logs in with the password grant of /authorization/login. The reply is the token object itself,
 * without the code wrapper; a refused login is an HTTP 401 whose error body reaches onFault.
 */
public class LoginServer extends JsonRequestHandler<User> {
    private String userName;
    private String password;

    /**
     * Only stores the credentials; the request is built later, in createObservable.
     */
    public LoginServer(String userName, String password, ResultCallback<User> callback) {
        super(callback);
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The keys are the form names the login route reads; the grant_type value selects the
        // password flow.
        Map<String, Object> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("username", userName);
        params.put("password", password);
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).login(params);
    }

    @Override
    protected User parseJson(JSONObject jsonObject) {
        // optInt returns 0 when "code" is missing, so a bare token object with no code field
        // passes this check.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // The whole object is parsed, and the SerializedName keys on User pick out the tokens and
        // nick name.
        return new Gson().fromJson(jsonObject.toString(), User.class);
    }
}
