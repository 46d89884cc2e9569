/*
 * Retrofit layer that turns a ResponseBody stream into a typed result and reports it to a
 * ResultCallback twice: first on an IO thread, then on the Android main thread. A subclass
 * supplies createObservable and parseBody. subscribeObservable parses on IO, fires the in-thread
 * callback through doOnNext or doOnError, then switches to the main thread for the UI callback.
 * handleError maps each failure to a code and message, and deliverSuccess and deliverFault choose
 * the callback method by the inThread flag. With a null callback, results are only logged.
 */
package com.pridador.xian.benlaiapp.http.base;

import android.text.TextUtils;

import com.pridador.xian.benlaiapp.util.LogUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 封装retrofit请求的融合层
 */

public abstract class HttpRequestHandler<T> extends BaseRequest<ResponseBody> {


    protected ResultCallback<T> callback;

    public HttpRequestHandler(ResultCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * The doOnNext and doOnError hooks sit before the main-thread observeOn, so onSuccessInThread
     * or onFaultInThread runs on an IO thread before the matching UI callback is queued.
     */
    @Override
    protected void subscribeObservable(Observable<ResponseBody> observable) {
        //融合逻辑，不设置callback也可以在子类进行订阅
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws JSONException, IOException {

                        // Anything parseBody throws ends the stream as an error, which handleError
                        // then classifies.
                        return parseBody(responseBody);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(new io.reactivex.functions.Consumer<T>() {
                    @Override
                    public void accept(T t) {

                        deliverSuccess(t, true);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        handleError(throwable, true);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<T>() {

                    @Override
                    public void onNext(T t) {
                        deliverSuccess(t, false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable, false);
                    }

                    // Nothing to do here, because each result is already delivered in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    protected abstract T parseBody(ResponseBody responseBody) throws JSONException, IOException;

    /**
     * Runs once per path, so every fault is classified twice. Codes: -103 for a timeout or refused
     * connection, -104 for a certificate failure, -105 for an unknown host, -101 for JSON, and
     * -100 for anything else. HTTP errors keep their status code.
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
            // For example, a 500 is neither 504 nor 404, so its message comes from the error body
            // text.
            int resultCode = ((HttpException) throwable).code();
            if (resultCode == 504) {
                //服务器连接超时
                deliverFault(resultCode, "网络异常，请检查您的网络状态", inThread);
            } else if (resultCode == 404) {
                deliverFault(resultCode, "请求的地址不存在", inThread);
            } else {
                try {
                    // A missing error body gives "", which deliverFault replaces with its generic
                    // message.
                    ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                    // peek: handleError runs twice (in thread, then on the main thread), and
                    // string() would leave the second run an empty body.
                    String errorMsg = errorBody != null ? errorBody.source().peek().readUtf8() : "";
                    deliverFault(resultCode, errorMsg, inThread);

                } catch (IOException e) {
                    // Reading the body failed, so the status code is kept with a generic message.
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
            // The code and message come from the thrown exception, for example -102 from
            // JsonRequestHandler's empty-body checks.
            deliverFault(e.getCode(), e.getMsg(), inThread);
        } else {
            //都不是
            deliverFault(-100, "error:" + throwable.getMessage(), inThread);
        }
    }


    /**
     * Logs which path ran, then calls the in-thread or UI success method, so the same result
     * object reaches both.
     */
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

    /**
     * TextUtils.isEmpty also covers null, so callbacks never receive a null or empty errorMsg.
     */
    private void deliverFault(int errorCode, String errorMsg, boolean inThread) {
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
