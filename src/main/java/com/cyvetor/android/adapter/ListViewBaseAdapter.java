/*
 * Adapts SimpleBaseAdapter for raw lists of Object: subclasses give the row layout through
 * getContentViewId, and getItemResource forwards it for inflation.
 */
package com.cyvetor.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * SimpleBaseAdapter whose row layout hook is named getContentViewId().
 */
public abstract class ListViewBaseAdapter extends SimpleBaseAdapter<Object> {

    public ListViewBaseAdapter(Context context, List data) {
        super(context, data);
    }

    public abstract int getContentViewId();

    @Override
    public int getItemResource() {
        return getContentViewId();
    }
}
