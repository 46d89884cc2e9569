/*
 * Fetches pages of the store's products, filtered by optional category, shelf status, name and
 * merchant product number. The constructor stores the filters and the page number.
 * createObservable combines them with the saved store number, the "city_id" preference and
 * AppConstants.PAGE_SIZE. parseProducts unwraps a doubly nested "data" object into a PageResult
 * that holds the total and the items.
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
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ProductListServer extends JsonRequestHandler {
    /**
     * The filters are boxed or String types, so each one can be null; nulls are passed to the
     * request entity unchanged.
     */
    private Integer categoryId;
    private Integer shelfStatus;
    private String name;
    private String productNo;
    /**
     * The page number is sent as given, while the page size is always AppConstants.PAGE_SIZE.
     */
    private int pageNum;

    public ProductListServer(Integer categoryId, Integer shelfStatus, String name, String productNo, int pageNum, ResultCallback<PageResult<Product>> resultCallback) {
        super(resultCallback);
        this.categoryId = categoryId;
        this.shelfStatus = shelfStatus;
        this.name = name;
        this.productNo = productNo;
        this.pageNum = pageNum;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // The store number and city id are read from preferences at the moment the request is
        // built, not when the handler is constructed.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).productList(new RequestEntity(PrefUtil.getString("store_num"),
                categoryId, shelfStatus, PrefUtil.getString("city_id"), name, productNo, pageNum, AppConstants.PAGE_SIZE));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseProducts(jsonObject);
    }

    protected PageResult<Product> parseProducts(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        PageResult<Product> result = new PageResult<>();

        // The page sits at data.data: total comes from its "total" field and is 0 if absent. Both
        // levels must exist, or the chain throws NullPointerException.
        result.total = jsonObject.optJSONObject("data").optJSONObject("data").optInt("total");//加上总条数
        // Each element of the "result" array becomes a Product through the List<Product> type that
        // the TypeToken captures.
        result.items = new Gson().fromJson(jsonObject.optJSONObject("data").optJSONObject("data").optJSONArray("result").toString(), new TypeToken<List<Product>>() {
        }.getType());
        return result;
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private Integer categoryId;
        private Integer shelfStatus;
        private String name;
        private String productNo;//商家商品编号
        private int pageNum;
        private int pageSize;

        /**
         * The constructor is positional and neighbouring parameters share types (Integer, Integer
         * and several Strings), so swapped arguments compile without error. Keep call sites in
         * this exact order.
         */
        RequestEntity(String storeNo, Integer categoryId, Integer shelfStatus, String cityId,
                      String name, String productNo, int pageNum, int pageSize) {
            this.storeNo = storeNo;
            this.categoryId = categoryId;
            this.shelfStatus = shelfStatus;
            this.name = name;
            this.productNo = productNo;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }
}
