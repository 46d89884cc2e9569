/*
 * Loads the product category tree for the store saved under "store_num" and links each child
 * category back to its parent. createObservable sends the store number through
 * ApiService.myProductCategory. parseJson passes the reply to parseProductCategories, which checks
 * the code, binds the data array with Gson, then walks one level of children. The constructor is
 * protected and passes a null callback to JsonRequestHandler.
 */
package com.pridador.xian.benlaiapp.http;

import com.pridador.xian.benlaiapp.enty.ProductCategory;
import com.pridador.xian.benlaiapp.http.base.ApiService;
import com.pridador.xian.benlaiapp.http.base.HeaderInterceptor;
import com.pridador.xian.benlaiapp.http.base.JsonRequestHandler;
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

public class MyProductCategoryServer extends JsonRequestHandler<List<ProductCategory>> {
    public static class RequestEntity implements Serializable {
        private String storeNo;

        RequestEntity(String storeNo) {
            this.storeNo = storeNo;
        }
    }

    protected MyProductCategoryServer() {
        super(null);
    }

    @Override
    protected Observable<ResponseBody> createObservable() {
        return RetrofitClient.createService(ApiService.class, new HeaderInterceptor.Builder().addDefaultHeaders().build())
                .myProductCategory(new RequestEntity(PrefUtil.getString("store_num")));
    }

    @Override
    protected List<ProductCategory> parseJson(JSONObject json) {
        return parseProductCategories(json);
    }

    /**
     * 解析商品分类数据
     *
     * @param json 结果json
     * @return 商品分类清单
     */
    protected List<ProductCategory> parseProductCategories(JSONObject json) {
        int code = json.optInt("code");
        // A missing code reads as 0 and passes; a non-zero code throws ServerException with msg.
        if (code != 0) {
            throw new ServerException(code, json.optString("msg"));
        }
        Gson gson = new Gson();
        List<ProductCategory> categories = gson.fromJson(json.optJSONArray("data").toString(),
                new TypeToken<List<ProductCategory>>(){}.getType());
        // If Gson returns null or an empty list, the walk is skipped and that value is returned as
        // is.
        if (categories != null && categories.size() > 0) {
            // 子分类记录所属上级分类的id
            for (ProductCategory c : categories) {
                // Only direct children are tagged; entries inside a child's own categoryVoList
                // keep their groupId unchanged.
                if (c.getCategoryVoList() != null && c.getCategoryVoList().size() > 0) {
                    for (ProductCategory child : c.getCategoryVoList()) {
                        // For example, a parent with categoryId 5 and children 8 and 9 leaves both
                        // children with groupId 5.
                        child.setGroupId(c.getCategoryId());
                    }
                }
            }
        }
        return categories;
    }
}
