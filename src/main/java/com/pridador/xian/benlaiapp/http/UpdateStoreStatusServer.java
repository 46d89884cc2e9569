/*
 * Changes the open status of one item for the current store. The constructor stores the item id
 * and the status. createObservable pairs them with the saved store number, and RequestEntity wraps
 * the single id in a list. A zero code gives "", and any other code raises ServerException.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UpdateStoreStatusServer extends JsonRequestHandler {
    private String itemId;
    private int openStatus;

    public UpdateStoreStatusServer(String itemId, int openStatus, ResultCallback<String> resultCallback) {
        super(resultCallback);
        // openStatus is sent as given, with no range check.
        this.openStatus = openStatus;
        this.itemId = itemId;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The store number is read from preferences when the request is built.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).updateStoreStatus(new RequestEntity(PrefUtil.getString("store_num"), itemId, openStatus));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseResult(jsonObject);
    }

    protected String parseResult(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        // A missing "code" reads as 0 and counts as success.
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        return "";
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private int openStatus;
        /**
         * The request sends a list of ids, but this handler always fills it with exactly one.
         */
        private List<String> ids;

        /**
         * Wraps the single itemId in a one-element list; for example, "7" becomes ["7"], and a
         * null itemId still gives a one-element list holding null.
         */
        RequestEntity(String storeNo, String itemId, int openStatus) {
            this.storeNo = storeNo;
            ids = new ArrayList<>();
            ids.add(itemId);
            this.openStatus = openStatus;
        }
    }
}
