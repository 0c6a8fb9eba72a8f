package com.cyvetor.android.mvp;

import com.cyvetor.android.configs.ConfigServer;
import com.cyvetor.android.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the attached view and the live subscriptions of a presenter. getView() returns null after
 * detachView(), which also disposes every registered observer so no result reaches a closed view.
 */
public class BasePresenter<V> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        disposables.clear();
    }

    public V getView() {
        return view;
    }

    /**
     * A fresh HashMap on every call (callers cast it to HashMap and add their fields). The path is
     * not part of it: Retrofit takes it from IServives.
     */
    protected Map<String, String> getBaseParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put(ConfigServer.SERVER_LANGUAGE_KEY, SystemUtil.getAppLanguage());
        return params;
    }

    protected void register(BaseObserver observer) {
        disposables.add(observer);
    }

    public void unSubscribe() {
        disposables.clear();
    }
}
