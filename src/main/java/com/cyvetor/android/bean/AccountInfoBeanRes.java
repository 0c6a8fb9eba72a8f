/*
 * Response wrapper whose private AccountInfoBean payload is reached only through getData and
 * setData.
 */
package com.cyvetor.android.bean;

public class AccountInfoBeanRes extends Res implements Imark {
    private AccountInfoBean data;

    public AccountInfoBean getData() {
        return data;
    }

    public void setData(AccountInfoBean data) {
        this.data = data;
    }
}
