/*
 * Callback reporting progress as a current amount out of a total.
 */
package com.cyvetor.android.mvp.http;

public interface ProgressCallback {
    void onProgressChangeListener(long current, long total);
}
