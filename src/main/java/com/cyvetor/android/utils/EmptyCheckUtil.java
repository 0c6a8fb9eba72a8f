/*
 * Static checks that treat null, zero-length text and the word "null" in any case as empty
 * strings, and null or zero-size lists as empty.
 */
package com.cyvetor.android.utils;

import java.util.ArrayList;

public class EmptyCheckUtil {
    public static boolean isEmpty(String str) {
        return isEmpty(str, false);
    }

    /**
     * With allSpaceEmpty, text made only of spaces also counts as empty; only ' ' is removed, so a
     * tab stays non-empty. Example: "   " gives false without the flag and true with it.
     */
    public static boolean isEmpty(String str, boolean allSpaceEmpty) {
        if (str == null || str.length() == 0 || str.toLowerCase().equals("null")) {
            return true;
        } else {
            if (allSpaceEmpty) {
                String trim = str.replaceAll(" ", "");
                return trim.length() == 0;
            } else {
                return false;
            }
        }
    }

    /**
     * Takes exactly ArrayList<Object>; Java generics do not allow an ArrayList<String> to be
     * passed here.
     */
    public static boolean isEmpty(ArrayList<Object> list) {
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }
}
