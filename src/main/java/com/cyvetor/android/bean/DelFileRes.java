/*
 * Wraps the delete reply; getData gives a bean whose single fileUrl names the next request's
 * target, and it is null until filled.
 */
package com.cyvetor.android.bean;

/**
 * Step one of deleting a file (deletefile): fileUrl is the address the DELETE request goes to.
 */
public class DelFileRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
