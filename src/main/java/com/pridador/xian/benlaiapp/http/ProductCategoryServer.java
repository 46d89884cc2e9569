/*
 * Fetches the current store's product categories. createObservable sends only the saved store
 * number with default headers. parseCategories turns a zero code into a Gson-built list of
 * ProductCategory, and any other code into a ServerException.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.ProductCategory;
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

public class ProductCategoryServer extends JsonRequestHandler {

    public ProductCategoryServer(ResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).productCategory(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseCategories(jsonObject);
    }

    protected List<ProductCategory> parseCategories(JSONObject jsonObject) {
        // A missing "code" reads as 0 and is treated as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // Converts the "data" array to a string and maps it to a list of ProductCategory. A
        // missing or non-array "data" throws NullPointerException, and an empty array gives an
        // empty list.
        return new Gson().fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<ProductCategory>>() {
        }.getType());
    }

    /**
     * Holds only the store number, which is read from preferences each time createObservable
     * builds a request.
     */
    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }
}
