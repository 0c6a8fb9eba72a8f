/*
 * Two modes, Single and Multiple, read and set through SwipeItemMangerInterface.
 */
package com.cyvetor.android.bean;

public enum  SwipeMode {
    Single,
    Multiple
}
