/*
 * Holds the login result for the rest of the session: the token, the role, the push alias and a
 * bound-card flag, all read through getters only.
 */
package com.cyvetor.android.bean;

import java.io.Serializable;

/**
 * The login result (login). Stored in preferences as a whole, so it is Serializable. role "M" is
 * a manager; bankCardBinded tells whether a bank card is bound.
 */
public class UserInfoBean implements Serializable {
    /**
     * The token is kept inside the stored object, so it lasts as long as the stored copy does.
     */
    private String token;
    private String role;
    private String jpushAlias;
    /**
     * Text flag; compare it as a string.
     */
    private String bankCardBinded;

    public String getToken() {
        return token;
    }

    public String getRole() {
        return role;
    }

    public String getJpushAlias() {
        return jpushAlias;
    }

    public String getBankCardBinded() {
        return bankCardBinded;
    }
}
