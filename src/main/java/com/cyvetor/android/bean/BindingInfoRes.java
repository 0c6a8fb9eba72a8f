/*
 * Response wrapper whose private BindingInfo payload is reached only through getData and setData.
 */
package com.cyvetor.android.bean;

public class BindingInfoRes extends Res implements Imark {
    private BindingInfo data;

    public BindingInfo getData() {
        return data;
    }

    public void setData(BindingInfo data) {
        this.data = data;
    }
}
