/*
 * Response type that adds one UpdateFileInfo data field, null until setData runs, to its Res base.
 */
package com.cyvetor.android.bean;

public class UpdateFileInfoRes extends Res implements Imark{
    private UpdateFileInfo data;

    public UpdateFileInfo getData() {
        return data;
    }

    public void setData(UpdateFileInfo data) {
        this.data = data;
    }
}
