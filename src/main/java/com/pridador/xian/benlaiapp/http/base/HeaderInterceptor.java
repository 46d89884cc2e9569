/*
 * OkHttp interceptor that copies each outgoing request and sets a fixed map of headers on it
 * before passing it down the chain. The nested Builder fills that map, and values are captured
 * when they are added, so the default Authorization value is the stored token read at
 * addDefaultHeaders time, not on each request.
 */
package com.pridador.xian.benlaiapp.http.base;

import com.pridador.xian.benlaiapp.util.PrefUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Map<String, String> headers = new HashMap<>();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body());
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any existing value with the same name rather than adding a
                // second one.
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public static class Builder {

        HeaderInterceptor interceptor;

        public Builder() {
            interceptor = new HeaderInterceptor();
        }

        public Builder addHeader(String key, String value) {
            // A repeated key keeps only the last value.
            interceptor.headers.put(key, value);
            return this;
        }

        /**
         * 默认header
         */
        public Builder addDefaultHeaders() {
            addHeader("Authorization", PrefUtil.getString("token_header", ""));
            addHeader("Content-Type", "application/json; charset=UTF-8");
            return this;
        }

        /**
         * Returns the same instance each time, so later addHeader calls still change it.
         */
        public HeaderInterceptor build() {
            return interceptor;
        }
    }
}
