package com.pridador.xian.benlaiapp.http.base;

/**
 * 请求结果回调
 */

public interface ResultCallback<T> {
    /**
     * 请求成功，在ui线程回调
     */
    void onSuccess(T data);

    /**
     * 请求成功，在子线程回调
     * 大数据解析等耗时操作可在此方法回调
     */
    void onSuccessInThread(T data);

    /**
     * 请求失败，在ui线程回调
     */
    void onFault(int errorCode, String errorMsg);

    /**
     * 请求失败，在子线程回调
     * 大数据解析等耗时操作可在此方法回调
     */
    void onFaultInThread(int errorCode, String errorMsg);

}
