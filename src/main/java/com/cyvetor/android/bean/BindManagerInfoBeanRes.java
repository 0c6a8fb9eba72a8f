/*
 * Response wrapper that exposes a public BindManagerInfoBean payload, together with its getter and
 * setter.
 */
package com.cyvetor.android.bean;

public class BindManagerInfoBeanRes extends Res implements Imark {

    public BindManagerInfoBean data;

    public BindManagerInfoBean getData() {
        return data;
    }

    public void setData(BindManagerInfoBean data) {
        this.data = data;
    }
}
