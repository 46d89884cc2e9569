/*
 * Changes the shelf status of a set of products and, once the server accepts the change, announces
 * it on EventBus. The constructor stores the ids and the status, and createObservable sends them
 * through ApiService.myProductUp. parseJson delegates to parseShelfUpdate.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.EventMyProductUp;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyProductUpServer extends JsonRequestHandler<String> {
    public static class RequestEntity implements Serializable {
        private List<String> presaleIds;
        private int shelfStatus;

        RequestEntity(List<String> ids, int status) {
            // The caller's list is kept by reference, so later changes to it show up in the
            // request and in the event.
            this.presaleIds = ids;
            this.shelfStatus = status;
        }
    }

    private List<String> presaleIds;
    private int shelfStatus;

    public MyProductUpServer(List<String> ids, int status, ResultCallback<String> callback) {
        super(callback);
        this.presaleIds = ids;
        this.shelfStatus = status;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .myProductUp(new RequestEntity(presaleIds, shelfStatus));
    }

    @Override
    protected String parseJson(JSONObject json) {
        return parseShelfUpdate(json);
    }

    /**
     * 解析商品上下架
     *
     * @param json 返回json
     */
    protected String parseShelfUpdate(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        // Posted only after the code check passes, so listeners get an EventMyProductUp with the
        // same status and id list that were sent, and only on success.
        EventBus.getDefault().post(new EventMyProductUp(shelfStatus, presaleIds));
        // Success carries no data, so callers get an empty string.
        return "";
    }
}
