package com.cyvetor.android.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Shared Gson instance. json2Bean is lenient towards failed responses: null, empty or non-object
 * text (e.g. the data of an error reply) gives null instead of an exception.
 */
public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return INSTANCE;
    }

    public <T> T json2Bean(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
