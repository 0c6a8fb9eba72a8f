/*
 * Response wrapper that holds a public BatchMeterRoomBean payload next to what Res already
 * carries.
 */
package com.cyvetor.android.bean;

public class BatchMeterRoomBeanRes extends Res implements Imark {
    public BatchMeterRoomBean data;

    public BatchMeterRoomBean getData() {
        return data;
    }

    public void setData(BatchMeterRoomBean data) {
        this.data = data;
    }
}
