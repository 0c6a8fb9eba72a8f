/*
 * Gives RecyclerView rows cached view lookups plus chainable setters for text, checked state and
 * click listeners, each resolving its view through getView.
 */
package com.cyvetor.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * RecyclerView holder of the tree items, with view-id helpers.
 */
public class ViewHoldert extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public ViewHoldert(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // The first lookup of an id searches itemView; later lookups hit the cache, which lives as
        // long as this holder.
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }

    /**
     * Each setter returns this so calls can chain; setText throws ClassCastException if the id
     * does not name a TextView.
     */
    public ViewHoldert setText(int id, CharSequence text) {
        TextView tv = getView(id);
        tv.setText(text);
        return this;
    }

    public ViewHoldert setChecked(int id, boolean checked) {
        ((Checkable) getView(id)).setChecked(checked);
        return this;
    }

    public ViewHoldert setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
