/*
 * Response wrapper that adds a public FragmentAccountBean payload to what Res already carries.
 */
package com.cyvetor.android.bean;

public class AccountBeanRes extends Res implements Imark {
    public FragmentAccountBean data;


    public FragmentAccountBean getData() {
        return data;
    }

    public void setData(FragmentAccountBean data) {
        this.data = data;
    }
}
