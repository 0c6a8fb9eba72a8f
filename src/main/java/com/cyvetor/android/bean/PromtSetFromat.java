/*
 * Response type whose only extra state is a mutable name-to-PromptSetting map.
 */
package com.cyvetor.android.bean;

import java.util.HashMap;

public class PromtSetFromat extends Res {
    /**
     * The final reference is created empty, and the getter hands out this same live map for
     * callers to fill.
     */
    final HashMap<String, PromptSetting> map = new HashMap<String, PromptSetting>();

    public HashMap<String, PromptSetting> getMap() {
        return map;
    }
}
