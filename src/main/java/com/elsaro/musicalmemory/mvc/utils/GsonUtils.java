package com.elsaro.musicalmemory.mvc.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses backend answers into beans.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * The bean, or null when the text is null, empty or not JSON of that shape.
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
