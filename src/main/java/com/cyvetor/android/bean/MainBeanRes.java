/*
 * Res subtype tagged with Imark. data is public as well as exposed through accessors.
 */
package com.cyvetor.android.bean;

public class MainBeanRes extends Res implements Imark {
    public MainFragmentBean getData() {
        return data;
    }

    public void setData(MainFragmentBean data) {
        this.data = data;
    }

    public MainFragmentBean data;
}
