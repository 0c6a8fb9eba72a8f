/*
 * Wraps the guide reply; getData gives one bean holding newUserGuidance as text and is null until
 * filled, so check it first.
 */
package com.cyvetor.android.bean;

/**
 * The user's step in the new-user guide (newUserGuidanceInfo).
 */
public class GuideInfoRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String newUserGuidance;

        public String getNewUserGuidance() {
            return newUserGuidance;
        }
    }
}
