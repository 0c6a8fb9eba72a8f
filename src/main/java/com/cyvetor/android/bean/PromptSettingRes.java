/*
 * Maps the saved reminder settings response; data wraps a list of type and value pairs.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The saved reminder settings (promptsetting), one entry per type.
 */
public class PromptSettingRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TipConfigsBean> tipConfigs;

        public List<TipConfigsBean> getTipConfigs() {
            return tipConfigs;
        }

        /**
         * Has the same two fields as PromptSetting, so an entry can be turned into one with new
         * PromptSetting(getConfigValue(), getType()) when settings are sent back.
         */
        public static class TipConfigsBean {
            private String configValue;
            private String type;

            public String getConfigValue() {
                return configValue;
            }

            public String getType() {
                return type;
            }
        }
    }
}
