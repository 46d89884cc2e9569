package com.pridador.xian.benlaiapp.http.base;

/**
 * 只需实现 onSuccess 和 onFault 的请求回调；子线程回调沿用 SimpleResultCallback 的空实现，
 * 因此可以传给任何接收 ResultCallback 或 SimpleResultCallback 的请求
 */
public abstract class HttpCallback<T> extends SimpleResultCallback<T> {
}
