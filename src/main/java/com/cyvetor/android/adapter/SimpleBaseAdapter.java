/*
 * Drives the ListView row cycle. getView inflates or recycles a row, attaches or fetches its
 * ViewHolder, then hands both to the subclass's getItemView for binding. Subclasses supply only
 * the layout id and the binding; count and items come straight from dataList.
 */
package com.cyvetor.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base: each row inflates getItemResource() once, keeps a ViewHolder in its tag
 * and is bound by getItemView. dataList is the caller's list itself, so changes to it show after
 * notifyDataSetChanged.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.dataList = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout attributes on the row's root are not applied.
            convertView = View.inflate(context, getItemResource(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set above, so subclasses must not replace
            // the row's tag.
            holder = (ViewHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    /**
     * 每一行的布局ID
     */
    public abstract int getItemResource();

    /**
     * 绑定一行的数据，返回convertView
     */
    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    /**
     * Looks views up in the row once and caches them by id.
     */
    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int resId) {
            // An id absent from the row is stored as null, and SparseArray returns null for it, so
            // that id is searched again on each call.
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            // The cast is unchecked; asking for the wrong view type fails with ClassCastException
            // where the result is assigned.
            return (V) v;
        }
    }
}
