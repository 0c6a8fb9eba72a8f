package com.cyvetor.android.mvp.v;

/**
 * A view with two results: T through IView.showData (Presenter casts such views to IView, so this
 * interface extends it) and K through showKData.
 */
public interface IView1<T, K> extends IView<T> {
    void showKData(K k);
}
