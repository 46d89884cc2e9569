/*
 * Gives empty bodies to both in-thread ResultCallback hooks, so subclasses need not override them.
 */
package com.pridador.xian.benlaiapp.http.base;

public abstract class SimpleResultCallback<T> implements ResultCallback<T>{


    @Override
    public void onSuccessInThread(T response) {

    }

    @Override
    public void onFaultInThread(int code, String msg) {

    }
}
