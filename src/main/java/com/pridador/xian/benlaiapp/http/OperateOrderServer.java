/*
 * Sends one operation on an order and reports only success or failure. The request carries an
 * operation status plus optional shipper name, shipper phone and close reason. The constructor
 * copies its arguments into fields, and createObservable builds a RequestEntity from them for
 * ApiService.operateOrder. parseJson delegates to parseOperateResult.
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OperateOrderServer extends JsonRequestHandler<String> {
    public static class RequestEntity implements Serializable {
        private String orderNo;
        private String shipperPhone;
        private String shipperName;
        private String closeReason;
        private int operateStatus;

        /**
         * Argument order is orderNo, status, shipperName, shipperPhone, closeReason. Name comes
         * before phone although the fields are declared phone first, and since all three are
         * strings a swap at a call site would still compile.
         */
        RequestEntity(String orderNo, int status, String shipperName,
                      String shipperPhone, String closeReason) {
            this.orderNo = orderNo;
            this.operateStatus = status;
            this.shipperName = shipperName;
            this.shipperPhone = shipperPhone;
            this.closeReason = closeReason;
        }
    }

    /**
     * Held for createObservable; every call rebuilds the entity from these fields, so one handler
     * always sends the same operation.
     */
    private String orderNo;
    private int operateStatus;
    private String shipperPhone;
    private String shipperName;
    private String closeReason;

    public OperateOrderServer(String orderNo, int status, String shipperName,
                              String shipperPhone, String closeReason, ResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
        this.operateStatus = status;
        this.shipperName = shipperName;
        this.shipperPhone = shipperPhone;
        this.closeReason = closeReason;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .operateOrder(new RequestEntity(orderNo, operateStatus, shipperName, shipperPhone, closeReason));
    }

    @Override
    protected String parseJson(JSONObject json) {
        return parseOperateResult(json);
    }

    /**
     * 解析操作结果
     *
     * @param json 返回json
     */
    protected String parseOperateResult(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        // Success carries no data, so callers get an empty string.
        return "";
    }
}
