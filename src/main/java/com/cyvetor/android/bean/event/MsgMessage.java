/*
 * Wraps one private boolean, isHave, fixed at construction and read through isHave(); setHave
 * replaces it.
 */
package com.cyvetor.android.bean.event;

public class MsgMessage {

    public boolean isHave() {
        return isHave;
    }

    public void setHave(boolean have) {
        isHave = have;
    }

    private boolean isHave;

    public MsgMessage(boolean isHave) {
        this.isHave = isHave;
    }


}
