/*
 * Handler for JSON replies: it reads the whole body as text, rejects a missing or empty body with
 * code -102, parses the text into a JSONObject and hands that to the subclass's parseJson.
 */
package com.pridador.xian.benlaiapp.http.base;

import android.text.TextUtils;

import com.pridador.xian.benlaiapp.util.LogUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestHandler<T> extends HttpRequestHandler<T> {

    public JsonRequestHandler(ResultCallback<T> callback) {
        super(callback);
    }

    @Override
    protected T parseBody(ResponseBody responseBody) throws JSONException, IOException {
        if (responseBody == null) {
            throw new ServerException(-102, "body is null");
        }
        // string() reads and closes the body, so it cannot be read again afterwards.
        String bodyString = responseBody.string();
        LogUtil.info("http", "ResponseBody:" + bodyString);
        if (TextUtils.isEmpty(bodyString)) {
            throw new ServerException(-102, "body result is null");
        }

        JSONObject jsonObject = new JSONObject(bodyString);
        return parseJson(jsonObject);
    }

    protected abstract T parseJson(JSONObject jsonObject);
}
