/*
 * Response type extending Res and tagged with Imark, carrying one HistoryRentDate payload in data.
 */
package com.cyvetor.android.bean;

/**
 * 历史租期
 */
public class HistoryRentDateRes extends Res implements Imark {
    private HistoryRentDate data;

    public HistoryRentDate getData() {
        return data;
    }

    public void setData(HistoryRentDate data) {
        this.data = data;
    }
}
