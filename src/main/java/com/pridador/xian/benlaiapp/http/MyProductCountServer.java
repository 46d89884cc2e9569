/*
 * Fetches product totals by shelf state for the stored store and city and formats them as three
 * labels. createObservable reads "store_num" and "city_id" from preferences on each call.
 * parseJson delegates to parseProductCounts, which checks the code and builds the labels from the
 * data object. The constructor is protected and passes a null callback.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MyProductCountServer extends JsonRequestHandler<String[]> {
    public static class RequestEntity implements Serializable {
        private String storeNo;
        private String cityId;
        /**
         * Always set to 4 by the constructor; callers cannot choose it.
         */
        private int saleType;

        RequestEntity(String storeNo, String cityId) {
            this.cityId = cityId;
            this.saleType = 4;
            this.storeNo = storeNo;
        }
    }

    protected MyProductCountServer() {
        super(null);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .myProductCount(new RequestEntity(PrefUtil.getString("store_num"),
                                                     PrefUtil.getString("city_id")));
    }

    @Override
    protected String[] parseJson(JSONObject json) {
        return parseProductCounts(json);
    }

    /**
     * 解析各状态商品总数
     *
     * @param json 结果json
     * @return 商品状态总数清单
     */
    protected String[] parseProductCounts(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        // The order is fixed: all, then putaWay, then soldOut. For example, data {all: 12,
        // putaWay: 7, soldOut: 5} yields 全部商品(12), 已上架(7) and 已下架(5); a missing key leaves its
        // parentheses empty, since optString returns an empty string.
        return new String[]{"全部商品("+json.optJSONObject("data").optString("all")+")",
                            "已上架("+json.optJSONObject("data").optString("putaWay")+")",
                            "已下架("+json.optJSONObject("data").optString("soldOut")+")"};
    }
}
