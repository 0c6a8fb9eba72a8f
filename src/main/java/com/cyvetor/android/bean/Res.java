/*
 * Base response type holding the code and msg from a JSON reply, plus a methed int that only its
 * setter changes.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Res {
    /**
     * code and msg start as "" so they are never null, even after a failed parse.
     */
    private String code = "";
    private String msg = "";
    /**
     * Never read from JSON, so it stays 0 unless setMethed is called.
     */
    private int methed;

    public int getMethed() {
        return methed;
    }

    public void setMethed(int methed) {
        this.methed = methed;
    }

    public Res() {

    }

    /**
     * On malformed JSON the stack trace is printed, and code and msg keep their "" defaults.
     * Missing keys also give "".
     */
    public Res(String jsonSrc) {
        try {
            JSONObject jSon = new JSONObject(jsonSrc);
            code = jSon.optString("code", "");
            msg = jSon.optString("msg", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
