/*
 * Describes one tile of an image grid, whose from value chooses which fields matter, plus upload
 * progress, delete mark and preview rotation. All fields are Strings or primitives, so the whole
 * bean serializes into a Bundle.
 */
package com.cyvetor.android.bean;

import java.io.Serializable;

/**
 * One entry of the image list. from "0" is the add tile (drawableId), "1" a local image still to
 * upload (path, name, mimeType), "2" a stored file (url, fileId). progress is the upload percent,
 * selDel the delete mark, angle the preview rotation in degrees. Passed to the preview screen in a
 * Bundle.
 */
public class ImgBean implements Serializable {
    private String from;
    private int drawableId;
    private String path;
    private String name;
    private String mimeType;
    private String url;
    private String fileId;
    private int progress;
    private boolean selDel;
    private int angle;

    public String getFrom() {
        return from;
    }

    /**
     * from is compared as a string, and changing it does not clear the fields of the former kind,
     * so old values stay in place.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given; nothing here keeps it within 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isSelDel() {
        return selDel;
    }

    /**
     * selDel only marks the entry; removing it is left to the caller.
     */
    public void setSelDel(boolean selDel) {
        this.selDel = selDel;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Not wrapped here: four 90-degree turns leave 360 unless the caller reduces the angle modulo
     * 360.
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }
}
