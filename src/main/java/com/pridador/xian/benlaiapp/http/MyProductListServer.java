/*
 * Requests one page of the store's products, filtered by category, status and a name or ERP-number
 * search, and returns it as a PageResult. createObservable reads store and city from preferences
 * and combines them with the filter fields and AppConstants.PAGE_SIZE. parseJson delegates to
 * parseProductPage. That method first posts an "updateMyProductCount" string on the default
 * EventBus, then checks the code and maps data.total and data.result.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.AppConstants;
import com.pridador.xian.benlaiapp.enty.MyProduct;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
import com.pridador.xian.benlaiapp.http.base.PageResult;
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

public class MyProductListServer extends JsonRequestHandler<PageResult<MyProduct>> {

    public static class RequestEntity implements Serializable {
        private String storeNo;
        private String cityId;
        private List<Integer> categoryIdList;
        /**
         * Always 4, set by the constructor.
         */
        private int saleType;
        private int status;
        private int pageNum;
        private String goodsNameErpNo;
        private int pageSize;

        /**
         * categoryIdList holds the parent category, then the sub category, each only when it is
         * given. For example, (3, 17) sends [3, 17], (null, 17) sends [17] and (3, null) sends [3].
         */
        RequestEntity(String storeNo, Integer categoryId, Integer subCategoryId, int status,
                      String cityId, String goodsNameErpNo, int pageNum, int pageSize) {
            this.cityId = cityId;
            this.saleType = 4;
            this.storeNo = storeNo;
            // A new list is built for each request, so an empty list rather than null is sent when
            // neither id is given.
            this.categoryIdList = new ArrayList<>();
            if (categoryId != null) {
                this.categoryIdList.add(categoryId);
            }
            if (subCategoryId != null) {
                this.categoryIdList.add(subCategoryId);
            }
            this.goodsNameErpNo = goodsNameErpNo;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.status = status;
        }
    }

    /**
     * Boxed so that null means no filter; RequestEntity then leaves the id out of categoryIdList.
     */
    private Integer categoryId;
    private Integer subCategoryId;
    private int status;
    private int pageNum;
    private String goodsNameErpNo;

    /**
     * Protected, and passes a null callback to JsonRequestHandler.
     */
    protected MyProductListServer() {
        super(null);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .myProductList(new RequestEntity(PrefUtil.getString("store_num"),
                                                    categoryId, subCategoryId, status, PrefUtil.getString("city_id"),
                                                    goodsNameErpNo, pageNum, AppConstants.PAGE_SIZE));
    }

    @Override
    protected PageResult<MyProduct> parseJson(JSONObject json) {
        return parseProductPage(json);
    }

    /**
     * 解析商品数据
     *
     * @param json 结果json
     * @return 商品分页数据
     */
    protected PageResult<MyProduct> parseProductPage(JSONObject json) {
        // 通知刷新各状态商品数量
        EventBus.getDefault().post("updateMyProductCount");
        // The count event is posted above the code check, so it fires even when the reply is an
        // error and ServerException follows.
        int code = json.optInt("code");
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        PageResult<MyProduct> result = new PageResult<>();
        // Same mapping as OrderListTodoServer: data.total goes into total and data.result into
        // items.
        result.total = json.optJSONObject("data").optInt("total");
        Gson gson = new Gson();
        // Gson binds the result array through the TypeToken's List<MyProduct> type.
        result.items = gson.fromJson(json.optJSONObject("data").optJSONArray("result").toString(),
                new TypeToken<List<MyProduct>>(){}.getType());
        return result;
    }
}
