/*
 * Maps the response of the second upload step, whose data holds the stored file's address.
 */
package com.cyvetor.android.bean;

/**
 * Registration of an uploaded file (putfilecallback): fileUrl is where the image can be loaded
 * from.
 */
public class PutFileCallBackRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Differs from PutFileRes.DataBean.fileUrl, which is the upload target rather than the
         * address for loading the image.
         */
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
