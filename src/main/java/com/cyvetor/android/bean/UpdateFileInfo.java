/*
 * fileCount is text, so "3" must be parsed before it can be counted or compared with the number of
 * comma-separated entries that splitting thumbnail yields.
 */
package com.cyvetor.android.bean;

public class UpdateFileInfo {
    /**
     * fileCount : 3
     * thumbnail : comma-separated image URLs
     */

    private String fileCount;
    private String thumbnail;

    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
