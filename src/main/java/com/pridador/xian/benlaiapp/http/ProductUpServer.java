/*
 * Changes the shelf status of chosen products on chosen platforms. The constructor reduces the
 * products and the wanted platform ids to a list of per-platform entry ids. createObservable sends
 * that list with the shelf status and store number. parseResult accepts codes 0 and 1, packs the
 * returned products into a PageResult, posts it on the default EventBus and returns it.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.Platform;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductUpServer extends JsonRequestHandler {
    private int shelfStatus;
    private List<String> productIdList;

    public ProductUpServer(int shelfStatus, List<Product> products, List<Integer> platformIds,  ResultCallback<PageResult<Product>> resultCallback) {
        super(resultCallback);
        this.shelfStatus = shelfStatus;
        // The id list is built once here, so later changes to the products or platformIds lists do
        // not affect the request.
        productIdList = new ArrayList<>();
        for (Product product : products) {
            // Products with a null or empty platform list add nothing.
            if (product.getPlatformList() != null && product.getPlatformList().size() > 0) {
                for (Platform platform : product.getPlatformList()) {
                    // A platform entry's id is added when its platformId equals any requested id,
                    // and break stops after the first match so each entry is added at most once.
                    // Example: entries {platformId 1, id "a"} and {platformId 2, id "b"} with
                    // platformIds [2] give ["b"].
                    for (int platformId : platformIds) {
                        if (platform.getPlatformId() == platformId) {
                            productIdList.add(platform.getId());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).productUp(new RequestEntity(PrefUtil.getString("store_num"), shelfStatus, productIdList));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseResult(jsonObject);
    }

    protected PageResult<Product> parseResult(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        // Code 1 is also accepted here; any other value raises ServerException.
        if (code != 0 && code != 1) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        PageResult<Product> result = new PageResult<>();
        // The accepted code, 0 or 1, is stored in pageSize, so readers find the response code
        // there rather than a page size.
        result.pageSize = code;
        // "data" must be an array for both accepted codes; otherwise the toString call throws
        // NullPointerException.
        result.items = new Gson().fromJson(jsonObject.optJSONArray("data").toString(), new TypeToken<List<Product>>() {
        }.getType());
        // The same PageResult instance reaches EventBus subscribers and is also returned to the
        // handler.
        EventBus.getDefault().post(result);
        return result;
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private int shelfStatus;
        private List<String> productIdList;

        RequestEntity(String storeNo, int shelfStatus, List<String> productIdList) {
            this.storeNo = storeNo;
            this.shelfStatus = shelfStatus;
            this.productIdList = productIdList;
        }
    }
}
