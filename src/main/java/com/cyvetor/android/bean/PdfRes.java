/*
 * Maps the contract PDF preview response, whose data carries a single url string.
 */
package com.cyvetor.android.bean;

/**
 * The signed contract's PDF (elecontract/previewpdf): url is empty, or the encoded address the
 * caller decodes.
 */
public class PdfRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Check for empty before decoding; an empty url means there is nothing to show.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
