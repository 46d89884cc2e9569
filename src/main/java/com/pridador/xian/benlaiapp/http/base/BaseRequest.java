/*
 * Template for an asynchronous task: a subclass supplies an Observable and decides how to
 * subscribe to it.
 */
package com.pridador.xian.benlaiapp.http.base;

import io.reactivex.Observable;

/**
 * 请求封装的基类，可以封装网络请求或本地耗时任务，
 */

public abstract class BaseRequest<T> {
    /**
     * 子类实现该方法，根据需求创建相应的Observable
     */
    protected abstract Observable<T> createObservable();

    /**
     * 子类实现回调的订阅，http请求可以参考{@link HttpRequestHandler} 的实现
     */
    protected abstract void subscribeObservable(Observable<T> observable);

    /**
     * 执行任务
     */
    public final void execute() {
        // Each call creates a new Observable before subscribing.
        subscribeObservable(createObservable());
    }
}
