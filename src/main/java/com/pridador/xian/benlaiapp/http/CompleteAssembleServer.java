/*
 * Sends the completion of an order's assembly step, together with the delivery type, the chosen
 * logistics company and shipper, and per-item weight and refund figures. The constructor stores
 * the values, and createObservable copies them into a RequestEntity and calls
 * ApiService.completeAssemble at AppConstants.SERVICE_URL. parseResult returns an empty string
 * when the reply code is 0.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;

import io.reactivex.Observable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 完成配货
 */
public class CompleteAssembleServer extends JsonRequestHandler {
    private String orderNo;
    /**
     * expressType and logisticsId are boxed Integers, so callers may pass null for either; both go
     * into the request unchanged.
     */
    private Integer expressType;
    private Integer logisticsId;
    private String shipperName;
    private String shipperPhone;
    private List<AssembleItemReq> assembleItemReqs;

    public CompleteAssembleServer(String orderNo, Integer expressType, Integer logisticsId, String shipperName
            , String shipperPhone, List<AssembleItemReq> assembleItemReqs, SimpleResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
        this.expressType = expressType;
        this.logisticsId = logisticsId;
        this.shipperName = shipperName;
        this.shipperPhone = shipperPhone;
        this.assembleItemReqs = assembleItemReqs;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        HeaderInterceptor headerInterceptor = new HeaderInterceptor.Builder().addDefaultHeaders().build();
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.SERVICE_URL, headerInterceptor)
                .completeAssemble(new RequestEntity(orderNo, expressType, logisticsId, shipperName, shipperPhone, assembleItemReqs));
    }

    protected String parseResult(JSONObject json) {
        int code = json.optInt("code");
        // A non-zero code ends the call with a ServerException carrying msg; optInt treats an
        // absent code as 0, which passes as success.
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        return "";
    }

    @Override
    protected Object parseJson(JSONObject data) {
        return parseResult(data);
    }

    public static class RequestEntity implements Serializable {
        private String orderNo;
        private Integer expressType;
        private Integer logisticsId;
        private String shipperName;
        private String shipperPhone;
        private List<AssembleItemReq> assembleItemReqs;

        RequestEntity(String orderNo, Integer expressType, Integer logisticsId, String shipperName
                , String shipperPhone, List<AssembleItemReq> assembleItemReqs) {
            this.orderNo = orderNo;
            this.expressType = expressType;
            this.logisticsId = logisticsId;
            this.shipperName = shipperName;
            this.shipperPhone = shipperPhone;
            this.assembleItemReqs = assembleItemReqs;
        }
    }

    /**
     * One line of the assembly request: a goods number and key, the measured weight and a refund
     * amount, all as given by the caller. BigDecimal keeps the weight and money values exact.
     */
    public static class AssembleItemReq implements Serializable {
        private String goodsNo;
        private String goodsKey;
        private BigDecimal realWeight;
        private BigDecimal reFund;

        /**
         * The parameter order is goodsNo, goodsKey, realWeight, reFund, even though the body
         * assigns goodsNo last. Weight and refund are both BigDecimal, so swapping them at a call
         * site still compiles.
         */
        public AssembleItemReq(String goodsNo, String goodsKey, BigDecimal realWeight, BigDecimal reFund) {
            this.goodsKey = goodsKey;
            this.realWeight = realWeight;
            this.reFund = reFund;
            this.goodsNo = goodsNo;
        }
    }
}
