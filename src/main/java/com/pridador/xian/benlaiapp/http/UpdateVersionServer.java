/*
 * Sends the installed version code and parses the reply's "data" object into a NewAppVersion. A
 * nonzero "code" becomes a ServerException with the reply's "msg".
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.enty.NewAppVersion;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Asks for a version newer than the installed one. data.versionCode is 0 when there is none.
 */
public class UpdateVersionServer extends JsonRequestHandler<NewAppVersion> {

    /**
     * Takes only the callback; the version code is read when the request is built.
     */
    public UpdateVersionServer(ResultCallback<NewAppVersion> callback) {
        super(callback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The version code is read at request time, so it always matches the running install.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).updateVersion(new RequestEntity(AppInfoUtil.getVersionCode(App.getInstance())));
    }

    @Override
    protected NewAppVersion parseJson(JSONObject jsonObject) {
        // A missing "code" reads as 0 and counts as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // A zero code requires "data" to be a JSON object; optJSONObject returns null when it is
        // absent or of another type.
        return new Gson().fromJson(jsonObject.optJSONObject("data").toString(), NewAppVersion.class);
    }

    /**
     * The request body. Its one field is the whole payload, and the package-private constructor
     * keeps construction inside this package.
     */
    public static class RequestEntity implements Serializable {
        private int versionCode;

        RequestEntity(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
