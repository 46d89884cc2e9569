/*
 * Builds Retrofit service proxies, each on a new OkHttpClient with 30-second connect, read and
 * write timeouts. createService passes the base_url resource to createServiceWithUrl, which adds a
 * header interceptor, then any caller interceptors, then a log interceptor. createDefaultService
 * builds the client with none of these interceptors. Both factories use the RxJava2 call adapter
 * and the Gson converter, so interface methods return Observables and @Body objects go out as
 * JSON.
 */
package com.pridador.xian.benlaiapp.http.base;

import android.text.TextUtils;

import com.pridador.xian.benlaiapp.App;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 类描述：http通信控制类
 */
public class RetrofitClient {
    //使用默认base_url
    public static <T> T createService(Class<T> tClass, Interceptor... interceptors) {
        return createServiceWithUrl(tClass,App.getInstance().getString(R.string.base_url),interceptors);
    }

    //添加可配置拦截器方法
    public static <T> T createServiceWithUrl(Class<T> tClass, String baseUrl, Interceptor... interceptors) {
        // A null or empty baseUrl falls back to the base_url resource, so passing "" gives the
        // same service as createService.
        if(TextUtils.isEmpty(baseUrl)){
            baseUrl = App.getInstance().getString(R.string.base_url);
        }
        // Nothing is cached: each call creates its own client and Retrofit instance, so each
        // returned service has its own connection pool and dispatcher.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        //添加Header拦截器
        builder.addInterceptor(new HeaderInterceptor.Builder()
                .addHeader("device_type","android")
                .addHeader("version", AppInfoUtil.getAppVersion(App.getInstance()))
                .build());
        //设置拦截器
        if (interceptors != null && interceptors.length > 0) {
            // OkHttp runs application interceptors in the order they are added, so these run after
            // the header interceptor and before logging.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);

            }
        }
        // Added last so that it receives the request after every earlier interceptor has run.
        LogInterceptor logInterceptor = new LogInterceptor(new HttpLogger());
        logInterceptor.setLevel(LogInterceptor.Level.BODY);
        builder.addInterceptor(logInterceptor);
        // Retrofit's built-in converters come before Gson, so ResponseBody results stay raw and
        // Gson handles only @Body entities; the builder rejects a base URL whose path lacks a
        // trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        return retrofit.create(tClass);
    }

    //默认添加
    public static <T> T createDefaultService(Class<T> tClass) {
        // The URL is always the base_url resource here, and no header, caller or log interceptor
        // is added.
        String baseUrl = App.getInstance().getString(R.string.base_url);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        return retrofit.create(tClass);
    }

    /**
     * Forwards each log line to LogUtil.debug under the OKHttpLog tag.
     */
    static class HttpLogger implements LogInterceptor.Logger {

        @Override
        public void log(String message) {

            LogUtil.debug("OKHttpLog",message);
        }
    }
}
