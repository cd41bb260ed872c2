/*
 * Creates an instance, through its no-arg constructor, of the i-th type argument given to o's
 * direct generic superclass. Instantiation, access and cast failures print a trace and return
 * null.
 */
package com.cyratro.library.utils;

import java.lang.reflect.ParameterizedType;

/**
 * 通过类的泛型参数反射创建实例
 */
public class InstanceUtil {

    public static Object getInstance(Object o, int i) {
        try {
            Class<?> clazz = (Class<?>) ((ParameterizedType) o.getClass().getGenericSuperclass()).getActualTypeArguments()[i];
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }
}
