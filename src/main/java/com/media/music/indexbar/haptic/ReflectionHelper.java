package com.media.music.indexbar.haptic;

import java.lang.reflect.Method;

/**
 * Reflection lookups that return null instead of throwing, for methods that exist only on some
 * devices.
 */
class ReflectionHelper {

    /**
     * From API 29 hidden methods are not visible to plain reflection, so getDeclaredMethod is itself
     * called through reflection, which runs it with the framework's access.
     */
    static Method getHiddenMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            return (Method) getDeclaredMethod.invoke(cls, name, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * target is null for a static method. Returns null when the call fails.
     */
    static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
