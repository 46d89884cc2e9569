package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.Order;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.PageResult;
import com.pridador.xian.benlaiapp.http.base.SimpleResultCallback;
import com.pridador.xian.benlaiapp.http.base.RetrofitClient;
import com.pridador.xian.benlaiapp.http.base.ServerException;
import com.pridador.xian.benlaiapp.module.order.todo.TodoOrderFragment;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OrderListTodoServer extends JsonRequestHandler<PageResult<Order>> {

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private Integer platformId;
        private int tagType;
        private int subType;
        private int pageNum;
        private int pageSize;

        RequestEntity(String storeNo, int tagType, int subType, int pageNum, int pageSize) {
            this.storeNo = storeNo;
            this.tagType = tagType;
            this.subType = subType;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.platformId = TodoOrderFragment.platformId;
        }
    }

    private int tagType;
    private int subType;
    private int pageNum;

    /**
     * pageNum is taken as given; the page size is fixed at AppConstants.PAGE_SIZE in
     * createObservable.
     */
    public OrderListTodoServer(int tagType, int subType, int pageNum, SimpleResultCallback<PageResult<Order>> callback) {
        super(callback);
        this.tagType = tagType;
        this.pageNum = pageNum;
        this.subType = subType;
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createServiceWithUrl(ApiService.class, AppConstants.ORDER_LIST_BASE_URL,
                new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .orderListTodo(new RequestEntity(PrefUtil.getString("store_num"), tagType, subType, pageNum, AppConstants.PAGE_SIZE));
    }

    @Override
    protected PageResult<Order> parseJson(JSONObject json) {
        return parseTodoOrderList(json);
    }

    /**
     * 解析待办订单列表
     *
     * @param json 结果json
     * @return 待办订单分页数据
     */
    protected PageResult<Order> parseTodoOrderList(JSONObject json) {
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }

        PageResult<Order> result = new PageResult<>();
        Gson gson = new Gson();
        // Gson binds data.result through the TypeToken's List<Order> type; unlike OrderListServer,
        // this method posts no event.
        result.items = gson.fromJson(json.optJSONObject("data").optJSONArray("result").toString(),
                new TypeToken<List<Order>>(){}.getType());
        // data.total goes into total.
        result.total = json.optJSONObject("data").optInt("total");
        return result;
    }
}
