/*
 * Fetches the logistics list for the store whose number is saved under the "store_num" preference.
 * createObservable builds an ApiService with the default headers and passes it a RequestEntity
 * holding that number. parseJson hands the reply to parseLogisticsList, which checks the code
 * field and maps the data array to Logistics objects with Gson.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.Logistics;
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

import org.json.JSONObject;

public class LogisticsListServer extends JsonRequestHandler<List<Logistics>> {
    /**
     * Carries only the store number passed to ApiService.logisticsList.
     */
    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }


    public LogisticsListServer(ResultCallback<List<Logistics>> callback) {
        super(callback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The store number is read from preferences on every call, so a changed value takes effect
        // on the next request.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .logisticsList(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected List<Logistics> parseJson(JSONObject json) {
        return parseLogisticsList(json);
    }

    /**
     * 解析物流信息清单
     *
     * @param json 结果json
     * @return 物流信息清单
     */
    protected List<Logistics> parseLogisticsList(JSONObject json) {
        // optInt yields 0 when code is missing, so only an explicit non-zero code, such as 1,
        // raises ServerException carrying msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        Gson gson = new Gson();
        // The array is turned back into text so Gson can bind it through the TypeToken's generic
        // List<Logistics> type.
        return gson.fromJson(json.optJSONArray("data").toString(),
                new TypeToken<List<Logistics>>(){}.getType());
    }
}
