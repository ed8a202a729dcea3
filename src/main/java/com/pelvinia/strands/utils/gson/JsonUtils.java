package com.pelvinia.strands.utils.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Json转换工具
 * <p>
 * Gson leaves out null fields, so an object turned into a {@code Map<String, String>} through
 * {@code toMap(toJson(vo), type)} has no null values (Retrofit's @QueryMap rejects them); numbers
 * and booleans come back as their text.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @param type the map type, e.g. {@code new TypeToken<HashMap<String, String>>(){}.getType()}
     */
    public static <T> T toMap(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
