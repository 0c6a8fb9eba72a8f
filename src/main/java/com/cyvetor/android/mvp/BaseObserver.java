/*
 * Adapts RxJava observer callbacks to two app-level ones. Each emitted value goes to onSucess, and
 * any error is turned into a Res with a code and message that is passed to onStauts.
 */
package com.cyvetor.android.mvp;

import com.cyvetor.android.bean.Res;
import com.cyvetor.android.configs.ConfigServer;
import com.cyvetor.android.mvp.http.ResultException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for Presenter requests. A value goes to onSucess. A ResultException (the server
 * answered with a code other than "0") goes to onStauts with the server's code and msg; any other
 * error (network, parsing) goes to onStauts with code RESPONSE_STATUS_FAIL and the error's message.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    public abstract void onSucess(T t);

    public abstract void onStauts(Res res);

    @Override
    public void onNext(T t) {
        onSucess(t);
    }

    @Override
    public void onError(Throwable e) {
        Res res = new Res();
        // Example: a ResultException with code "101" reaches onStauts as "101", which the base
        // views treat as a token error. An IOException becomes RESPONSE_STATUS_FAIL with its own
        // message.
        if (e instanceof ResultException) {
            res.setCode(((ResultException) e).getCode());
            res.setMsg(((ResultException) e).getMsg());
        } else {
            // Only unexpected errors are logged; codes reported by the server are not.
            e.printStackTrace();
            res.setCode(ConfigServer.RESPONSE_STATUS_FAIL);
            res.setMsg(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        onStauts(res);
    }

    @Override
    public void onComplete() {
    }
}
