/*
 * Sets a new price for one store-platform goods record. The request carries only that record's id
 * and a BigDecimal price; it includes no store number. A zero code gives an empty-string result,
 * and any other code raises ServerException.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.io.Serializable;
import java.math.BigDecimal;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UpdatePriceServer extends JsonRequestHandler {
    private Integer storePlatformGoodsId;
    /**
     * BigDecimal holds the price exactly as given, with no binary floating-point rounding before
     * the request is built.
     */
    private BigDecimal price;

    public UpdatePriceServer(Integer storePlatformGoodsId, BigDecimal price, ResultCallback<String> resultCallback) {
        super(resultCallback);
        this.storePlatformGoodsId = storePlatformGoodsId;
        this.price = price;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // This request reads no preference, so it does not depend on the saved store number.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).updatePrice(new RequestEntity(storePlatformGoodsId, price));
    }

    @Override
    protected Object parseJson(JSONObject jsonObject) {
        return parseResult(jsonObject);
    }

    protected String parseResult(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        // optInt gives 0 when "code" is missing, so that case counts as success.
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        // The response body beyond "code" is ignored, and success returns "".
        return "";
    }

    public static class RequestEntity implements Serializable {
        private Integer storePlatformGoodsId;
        private BigDecimal price;

        /**
         * Both values go into the entity unchanged, and no range check is made on the price.
         */
        RequestEntity(Integer storePlatformGoodsId, BigDecimal price) {
            this.storePlatformGoodsId = storePlatformGoodsId;
            this.price = price;
        }
    }
}
