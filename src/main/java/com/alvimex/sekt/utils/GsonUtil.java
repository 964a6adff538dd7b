package com.alvimex.sekt.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Converts between JSON text and beans with one shared Gson.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * Null or empty text gives null; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String BeanToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Parses a JSON array into a list of cls; null or empty text gives null.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String mapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }
}
