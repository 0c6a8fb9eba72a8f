/*
 * Response type that extends Res, implements Imark and carries one SafePayBean as its data.
 */
package com.cyvetor.android.bean;

public class ServicePayRes  extends Res implements Imark{

    private SafePayBean data;

    public SafePayBean getData() {
        return data;
    }

    public void setData(SafePayBean data) {
        this.data = data;
    }
}
