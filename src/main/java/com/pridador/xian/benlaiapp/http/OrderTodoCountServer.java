package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.EventTodoOrderTotal;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.ResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.module.order.todo.TodoOrderFragment;
import com.pridador.xian.benlaiapp.util.PrefUtil;

import io.reactivex.Observable;

import java.io.Serializable;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderTodoCountServer extends JsonRequestHandler<int[]> {

    public OrderTodoCountServer(ResultCallback<int[]> resultCallback) {
        super(resultCallback);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        // Each call creates a service with default headers and reads the store number at that
        // moment, so a changed store number applies from the next request on.
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder()
                .addDefaultHeaders().build()).orderTodoCount(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected int[] parseJson(JSONObject jsonObject) {
        return parseCounts(jsonObject);
    }

    protected int[] parseCounts(JSONObject jsonObject) {
        // optInt gives 0 when "code" is absent, so a response with no code is treated as success.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            throw new ServerException(code, jsonObject.optString("msg"));
        }
        EventTodoOrderTotal todoOrderTotal = new EventTodoOrderTotal();
        // The key "waitDistribute" is stored in waitDelivery, while the key "waitDelivery" is read
        // further down into waitDeliveryDelivery; keep them apart when editing. Every read assumes
        // "data" is present, or the chained call throws NullPointerException. Missing counts
        // default to 0.
        int waitDelivery = jsonObject.optJSONObject("data").optInt("waitDistribute", 0);
        int deliveryPlatform = jsonObject.optJSONObject("data").optInt("inDelivery", 0);
        int preCount = jsonObject.optJSONObject("data").optInt("preOrder", 0);
        int warning = jsonObject.optJSONObject("data").optInt("warning", 0);
        // total keeps a fixed order of waitDistribute, inDelivery, preOrder and warning; for
        // example, counts 3, 1, 2 and 0 give {3, 1, 2, 0}.
        todoOrderTotal.setTotal(new int[]{waitDelivery, deliveryPlatform, preCount, warning});
        // The nested "mobilePreOrderCountVo" object must also be present for these three reads.
        int preAllCount = jsonObject.optJSONObject("data").optJSONObject("mobilePreOrderCountVo").optInt("all", 0);
        int preTodayCount = jsonObject.optJSONObject("data").optJSONObject("mobilePreOrderCountVo").optInt("today", 0);
        int preBeforeCount = jsonObject.optJSONObject("data").optJSONObject("mobilePreOrderCountVo").optInt("before", 0);
        // Each tab label is fixed text followed by its count in parentheses; for example, a count
        // of 5 ends the label with "(5)".
        todoOrderTotal.setPreTitle(new String[]{"\u5168\u90e8(" + preAllCount + ")",
                "\u4eca\u65e5\u5f85\u81ea\u63d0(" + preTodayCount + ")",
                "\u672a\u5230\u65f6\u95f4(" + preBeforeCount + ")"});
        //配送
        int waitDeliveryAssemble = jsonObject.optJSONObject("data").optInt("waitAssemble", 0);
        int waitDeliveryDelivery = jsonObject.optJSONObject("data").optInt("waitDelivery", 0);
        todoOrderTotal.setDeliveryTitle(new String[]{"\u5f85\u914d\u8d27(" + waitDeliveryAssemble + ")",
                "\u5f85\u914d\u9001(" + waitDeliveryDelivery + ")"});
        EventBus.getDefault().post(todoOrderTotal);
        // The nine values come in this order: the four totals, then the three pre-order counts,
        // then the two delivery counts. Anyone reading the array must index it by these positions.
        return new int[]{waitDelivery, deliveryPlatform, preCount, warning, preAllCount, preTodayCount, preBeforeCount, waitDeliveryAssemble, waitDeliveryDelivery};
    }

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private Integer platformId;
        private int tagType = 0;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
            // platformId is copied from the fragment's static field when the entity is built, not
            // later; tagType is always 0.
            platformId = TodoOrderFragment.platformId;
        }
    }
}
