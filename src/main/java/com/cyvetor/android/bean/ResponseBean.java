/*
 * Generic result holder for one request: a status code, a message and a payload of type T. All
 * three are settable, so the payload can be replaced after parsing.
 */
package com.cyvetor.android.bean;

import java.io.Serializable;

/**
 * Result of a request on the OkHttp/BaseTask path: status = the response's "code", info = its
 * "msg", object = its "data" (first as raw JSON text, replaced by the parsed bean in UserBiz).
 */
public class ResponseBean<T> implements Serializable {
    private String status;
    private String info;
    /**
     * Starts as the raw data text and is later swapped for the parsed bean. Code that reads it
     * before the bean is parsed still finds the raw text.
     */
    private T object;

    /**
     * The no-argument constructor lets the fields be filled one by one through the setters; the
     * three-argument one sets all of them at once.
     */
    public ResponseBean() {
    }

    public ResponseBean(String status, String info, T object) {
        this.status = status;
        this.info = info;
        this.object = object;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
