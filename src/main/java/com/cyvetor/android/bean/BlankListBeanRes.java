/*
 * Wraps a BlankListBean as data; getData returns null until the field is filled, so check it
 * first.
 */
package com.cyvetor.android.bean;

/**
 * Response wrapper for the bank card; data is the same BlankListBean the legacy call parses.
 */
public class BlankListBeanRes extends Res implements Imark {
    private BlankListBean data;

    public BlankListBean getData() {
        return data;
    }
}
