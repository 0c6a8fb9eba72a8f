/*
 * Holds one contract template: an id, a display name, and a type that the code may overwrite.
 */
package com.cyvetor.android.bean;

/**
 * A contract template. type "1" is a user template that may be deleted; the settings screen adds
 * a local tile of type "2" for creating one.
 */
public class TemplateBean {
    private String templateId;
    private String templateName;
    private String type;

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter, so a locally made tile gets its "2" type through here while its id and name
     * stay null.
     */
    public void setType(String type) {
        this.type = type;
    }
}
