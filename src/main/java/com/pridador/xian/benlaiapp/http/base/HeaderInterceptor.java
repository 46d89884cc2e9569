package com.pridador.xian.benlaiapp.http.base;

import com.pridador.xian.benlaiapp.util.PrefUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

public class HeaderInterceptor implements t {
    /**
     * HashMap: adding a key again replaces its value, and header order is not fixed.
     */
    private Map<String, String> headers = new HashMap<>();

    @Override
    public aa a(t.a_2 chain) throws IOException {
        y originalRequest = chain.a();
        y.a_2 requestBuilder = originalRequest.e()
                .a(originalRequest.b(), originalRequest.d());
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.a(entry.getKey(), entry.getValue());
            }
        }
        y request = requestBuilder.a();
        return chain.a(request);
    }

    public static class Builder {

        HeaderInterceptor interceptor;

        public Builder() {
            interceptor = new HeaderInterceptor();
        }

        public Builder addHeader(String key, String value) {
            interceptor.headers.put(key, value);
            return this;
        }

        /**
         * 默认header
         */
        public Builder addDefaultHeaders() {
            // The token is read once, when this runs, so later token changes are not seen; a
            // missing token gives an empty value.
            addHeader("Authorization", PrefUtil.getString("token_header", ""));
            addHeader("Content-Type", "application/json; charset=UTF-8");
            return this;
        }

        /**
         * Returns the same instance, so addHeader after build still changes it.
         */
        public HeaderInterceptor build() {
            return interceptor;
        }
    }
}
