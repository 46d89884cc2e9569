package com.pridador.xian.benlaiapp.http.base;

import android.text.TextUtils;

import com.pridador.xian.benlaiapp.util.LogUtil;

import io.reactivex.q;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ab;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 封装retrofit请求的融合层
 */

public abstract class HttpRequestHandler<T> extends BaseRequest<ab> {


    /**
     * May be null; deliveries are then only logged.
     */
    protected ResultCallback<T> callback;

    public HttpRequestHandler(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void subscribeObservable(q<ab> observable) {
        //融合逻辑，不设置callback也可以在子类进行订阅
        observable.b(io.reactivex.f.a_2.b())
                .c(io.reactivex.f.a_2.b())
                .a(new io.reactivex.c.h<ab, T>() {
                    @Override
                    public T a(ab responseBody) throws JSONException {

                        // Failures thrown while parsing, JSONException or ServerException, go to
                        // handleError instead of the success path.
                        return parseBody(responseBody);
                    }
                })
                .a(io.reactivex.f.a_2.b())
                .b(new io.reactivex.c.g<T>() {
                    @Override
                    public void a(T t) {

                        // First delivery, with inThread true; the subscriber below delivers the
                        // same value again with inThread false.
                        deliverSuccess(t, true);
                    }
                })
                .a(new io.reactivex.c.g<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {

                        // Errors are paired the same way: handled here with inThread true, then
                        // again below with false.
                        handleError(throwable, true);
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .b(new io.reactivex.observers.a_2<T>() {

                    @Override
                    public void a_(T t) {
                        deliverSuccess(t, false);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        handleError(throwable, false);
                    }

                    @Override
                    public void b_() {

                    }
                });
    }

    protected abstract T parseBody(ab responseBody) throws JSONException;

    /**
     * Maps a failure to a code: -103 for a timeout or refused connection, -104 for a certificate
     * handshake, -105 for an unknown host, -101 for bad JSON, -100 for anything else.
     * ServerException keeps its own code, and HTTP errors use the status code.
     */
    private void handleError(Throwable throwable, boolean inThread) {

        if (throwable instanceof SocketTimeoutException) {
            //网络连接超时
            deliverFault(-103, "网络连接超时", inThread);
        } else if (throwable instanceof ConnectException) {
            //网络连接超时
            deliverFault(-103, "网络连接超时", inThread);
        } else if (throwable instanceof SSLHandshakeException) {
            //安全证书异常
            deliverFault(-104, "安全证书异常", inThread);
        } else if (throwable instanceof HttpException) {
            int resultCode = ((HttpException) throwable).a();
            if (resultCode == 504) {
                //服务器连接超时
                deliverFault(resultCode, "网络异常，请检查您的网络状态", inThread);
            } else if (resultCode == 404) {
                deliverFault(resultCode, "请求的地址不存在", inThread);
            } else {
                // Other statuses pass on the server's error body text; a null body gives an empty
                // string, which deliverFault replaces with the default message.
                try {
                    // keeps the IOException catch below valid
                    if (false) {
                        throw (IOException) null;
                    }
                    ab errorBody = ((HttpException) throwable).b().e();
                    String errorMsg = errorBody != null ? errorBody.f() : "";
                    deliverFault(resultCode, errorMsg, inThread);

                } catch (IOException e) {
                    deliverFault(resultCode, "请求失败", inThread);
                    e.printStackTrace();
                }
            }

        } else if (throwable instanceof UnknownHostException) {
            //未知服务器
            deliverFault(-105, "无法访问服务器", inThread);

        } else if (throwable instanceof JSONException) {
            deliverFault(-101, "JsonError", inThread);
        } else if (throwable instanceof ServerException) {
            //已经封装好的异常
            ServerException e = (ServerException) throwable;
            deliverFault(e.getCode(), e.getMsg(), inThread);
        } else {
            //都不是
            deliverFault(-100, "error:" + throwable.getMessage(), inThread);
        }
    }


    private void deliverSuccess(T result, boolean inThread) {
        LogUtil.info("http", inThread ? "successInThread" : "onSuccess");
        if (callback != null) {
            if (inThread) {
                callback.onSuccessInThread(result);
            } else {
                callback.onSuccess(result);
            }
        }

    }

    private void deliverFault(int errorCode, String errorMsg, boolean inThread) {
        // isEmpty also covers null, so callbacks never receive a blank message.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "服务异常，请稍后再试";
        }
        String resultString = " resultCode:" + errorCode + " errorMsg:" + errorMsg;
        LogUtil.warn("http", (inThread ? "failInThread" : "onFault") + resultString);
        if (callback != null) {
            if (inThread) {
                callback.onFaultInThread(errorCode, errorMsg);
            } else {
                callback.onFault(errorCode, errorMsg);
            }
        }
    }

}
