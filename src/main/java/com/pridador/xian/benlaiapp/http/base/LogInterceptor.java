/*
 * Logs HTTP traffic through the Logger given at construction, only while level is BODY. In that
 * case intercept writes the request line, headers and body, then passes the request on. After that
 * it writes the status line with the elapsed time, the response headers, and the body text or the
 * body's type and size. The response is returned as received, because its body is only peeked and
 * never consumed here.
 */
package com.pridador.xian.benlaiapp.http.base;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 类描述：http日志拦截器，把请求和响应（行、header、body）逐条交给Logger输出
 * 未设置Level时不输出；文本以外的响应体（如下载的安装包）只输出长度，不读取
 */
public class LogInterceptor implements Interceptor {

    public enum Level {
        //请求和响应的行、header及body
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    //响应体最多输出的字节数，peekBody不消费响应体
    private static final long MAX_BODY_LOG = 64 * 1024;

    private final Logger logger;
    /**
     * Volatile so that a level set from another thread is seen by the threads running requests.
     */
    private volatile Level level;

    public LogInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (level != Level.BODY) {
            return chain.proceed(request);
        }

        logger.log("--> " + request.method() + " " + request.url());
        logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // The body is copied into a separate buffer to be read as text, and the request is
            // then sent on with its own body.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charsetOf(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // Rethrown after logging, so the caller still sees the failure.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        logger.log("<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        logHeaders(response.headers());
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            MediaType contentType = responseBody.contentType();
            if (isText(contentType)) {
                // A body longer than the 64 KB limit appears cut off in the log, while the caller
                // still receives the full body.
                logger.log(response.peekBody(MAX_BODY_LOG).source().readString(charsetOf(contentType)));
            } else {
                // contentLength can be -1 when the size is unknown.
                logger.log("(" + contentType + " body, " + responseBody.contentLength() + " bytes, not logged)");
            }
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // For example, "application/json; charset=GBK" gives GBK, while "application/json" with no
        // charset parameter gives UTF-8.
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }

    //没有Content-Type时按文本处理
    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        String subtype = contentType.subtype();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
