/*
 * Wraps one boolean, isGuide, set by the constructor; the field is public, so it can also change
 * without the setter.
 */
package com.cyvetor.android.bean.event;

public class GuideMessage {

    public GuideMessage(boolean isGuide) {
        this.isGuide = isGuide;
    }

    public boolean isGuide() {
        return isGuide;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public boolean isGuide;
}
