package com.dallevex.keke.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns an object's fields into a name → value map for request parameters. Null values, static
 * and transient fields are skipped.
 */
public class ObjectMapUtils {

    /**
     * Fields of the object's class and of its superclasses.
     */
    public static Map<String, Object> toMap(Object object) {
        return toMap(object, true);
    }

    /**
     * @param includeSuperclass false to read only the fields declared by the object's own class
     */
    public static Map<String, Object> toMap(Object object, boolean includeSuperclass) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (object == null) {
            return map;
        }
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            if (!includeSuperclass) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }
}
