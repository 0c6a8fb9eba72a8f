/*
 * Three display modes: show all, show expanded, or show default.
 */
package com.cyvetor.android.adapter;

public enum TreeRecyclerType {
    SHOW_ALL,
    SHOW_EXPAND,
    SHOW_DEFAULT
}
