/*
 * Fetches one page of products for the current store, optionally filtered by category and a search
 * key, and returns them with a total count as a PageResult. createObservable sends the store
 * number from preferences, the filters, the requested page number and the fixed
 * AppConstants.PAGE_SIZE. parseResult reads data.total and data.result from the reply.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.Product;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 鲜美商家商品
 */
public class FreshMallProductServer extends JsonRequestHandler {
    /**
     * categoryId is a boxed Integer, so a caller can pass null; key may be null too, and both go
     * into the request unchanged.
     */
    private Integer categoryId;
    private String key;
    /**
     * pageNum is forwarded as given. The page size is not a constructor argument; it is always
     * AppConstants.PAGE_SIZE.
     */
    private int pageNum;

    public FreshMallProductServer(Integer categoryId, String key, int pageNum,
                                  ResultCallback<PageResult<Product>> callback) {
        super(callback);
        this.categoryId = categoryId;
        this.key = key;
        this.pageNum = pageNum;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createService(ApiService.class, headerInterceptor)
                .freshMallProduct(new RequestEntity(PrefUtil.getString("store_num"),
                        categoryId, key, pageNum, AppConstants.PAGE_SIZE));
    }

    protected PageResult<Product> parseResult(JSONObject json) {
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        PageResult<Product> result = new PageResult<>();
        // total is the count the server reports, not the size of this page. If the page size were
        // 20 and total 45, three pages would hold all items, the last with 5.
        result.total = json.optJSONObject("data").optInt("total");

        Gson gson = new Gson();
        // The items come from the result array inside data. The TypeToken keeps the Product
        // element type, so Gson builds Product objects rather than maps.
        String data = json.optJSONObject("data").optJSONArray("result").toString();
        Type listType = new TypeToken<List<Product>>() {
        }.getType();
        result.items = gson.fromJson(data, listType);

        return result;
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }


    public static class RequestEntity implements Serializable {
        private String storeNo;
        private Integer categoryId;
        private String key;
        private int pageNum;
        private int pageSize;

        RequestEntity(String storeNo, Integer categoryId, String key, int pageNum, int pageSize) {
            this.storeNo = storeNo;
            this.categoryId = categoryId;
            this.key = key;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }
}
