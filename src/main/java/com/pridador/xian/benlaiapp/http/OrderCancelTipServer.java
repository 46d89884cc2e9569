/*
 * Asks the order service at AppConstants.ORDER_DETAIL_BASE_URL for the message to show before an
 * order is cancelled. createObservable uses createServiceWithUrl instead of createService and
 * sends the order number. parseJson delegates to parseCancelMessage, which checks the code and
 * reads data.msg.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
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

public class OrderCancelTipServer extends JsonRequestHandler<String> {
    public static class RequestEntity implements Serializable {
        private String orderNo;
        RequestEntity(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    private String orderNo;

    public OrderCancelTipServer(String orderNo, ResultCallback<String> callback) {
        super(callback);
        this.orderNo = orderNo;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.ORDER_DETAIL_BASE_URL, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .orderCancelTip(new RequestEntity(orderNo));
    }

    @Override
    protected String parseJson(JSONObject json) {
        return parseCancelMessage(json);
    }

    /**
     * 解析取消订单提示消息
     *
     * @param json 结果json
     * @return 取消订单提示消息
     */
    protected String parseCancelMessage(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        JSONObject data = json.optJSONObject("data");
        // If data is absent, msg stays null and the method returns an empty string, so callers do
        // not receive null; for example, {"code":0} yields "".
        String msg = null;
        if (data != null) {
            msg = data.optString("msg");
        }
        return msg == null ? "" : msg;
    }
}
