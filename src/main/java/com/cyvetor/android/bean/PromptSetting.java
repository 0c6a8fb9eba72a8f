/*
 * Holds one reminder choice as a pair of strings that is fixed at construction and read back
 * through getters.
 */
package com.cyvetor.android.bean;

/**
 * One rent reminder setting. type "0" reminder interval, "1" SMS toggle, "2" advance notice;
 * configValue is the chosen option. Sent back to the server as JSON with these two names.
 */
public class PromptSetting {
    private String configValue;
    private String type;

    /**
     * There are no setters, so changing a choice means building a new PromptSetting.
     */
    public PromptSetting(String configValue, String type) {
        this.configValue = configValue;
        this.type = type;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getType() {
        return type;
    }
}
