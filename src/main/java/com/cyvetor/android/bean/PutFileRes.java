/*
 * Maps the first step of a file upload. Its data gives the upload target and the identifiers that
 * the later callback step needs.
 */
package com.cyvetor.android.bean;

/**
 * Step one of an upload (putfile): fileUrl is the address the file is PUT to; fileId, category
 * and filePath go back with the callback.
 */
public class PutFileRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The calls run in order: request this, PUT the file to fileUrl, then send fileId, category
     * and filePath in the callback, whose result is PutFileCallBackRes.
     */
    public static class DataBean {
        private String fileId;
        private String fileUrl;
        private String category;
        private String filePath;

        public String getFileId() {
            return fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getCategory() {
            return category;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
