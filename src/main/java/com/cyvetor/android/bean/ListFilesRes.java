/*
 * Holds a target's stored files: getData gives a list that pairs each file's id with its address,
 * both as text.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The files stored for one target (listfiles).
 */
public class ListFilesRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null unless filled, so check it before iterating.
         */
        private List<FileListBean> fileList;

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public static class FileListBean {
            private String fileId;
            private String fileUrl;

            public String getFileId() {
                return fileId;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
