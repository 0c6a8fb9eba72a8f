/*
 * Maps the template list response, where data is a JSON array of templates rather than an object
 * wrapping one.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The user's contract templates (elecontract/templatelist); data is the list itself.
 */
public class TempListRes extends Res implements Imark {
    private List<TemplateBean> data;

    public List<TemplateBean> getData() {
        return data;
    }
}
