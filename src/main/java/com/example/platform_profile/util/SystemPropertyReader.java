/*
 * Reads Android system properties by calling the android.os.SystemProperties.get(String) method
 * reflectively. getInstance lazily creates one instance, and its constructor looks the method up
 * once and stores it in a static field. getProperty then invokes that method and returns the
 * trimmed value, or "" when the name is null, the method was not found, the value is null or the
 * call throws.
 */
package com.example.platform_profile.util;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 读取手机系统属性的方法
 */
public class SystemPropertyReader {
    private static final String TAG = "OooO";

    private SystemPropertyReader() {
        // A failed class lookup yields null, which findGetMethod passes through, leaving
        // systemPropertiesGet null.
        systemPropertiesGet = findGetMethod(loadClassByName("android.os.SystemProperties"));
    }

    private static SystemPropertyReader instance;
    private static Method systemPropertiesGet;

    private Class loadClassByName(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.getMessage());
            try {
                // Second attempt through the system class loader when Class.forName fails.
                clazz = ClassLoader.getSystemClassLoader().loadClass(name);
            } catch (ClassNotFoundException ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
        return clazz;
    }

    public static SystemPropertyReader getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is still null, and the second check keeps two
            // racing threads from both constructing it.
            synchronized (SystemPropertyReader.class) {
                if (instance == null) {
                    instance = new SystemPropertyReader();
                }
            }
        }
        return instance;
    }

    private Method findGetMethod(Class clazz) {
        Method method = null;
        if (clazz != null) {
            try {
                method = clazz.getMethod("get", String.class);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return method;
    }

    public final String getProperty(String propertyName) {
        if (propertyName == null) {
            return "";
        }
        try {
            // get is static, so it is invoked with a null receiver.
            String val = systemPropertiesGet == null ? null : (String) systemPropertiesGet.invoke(null, propertyName);
            if (val != null) {
                return val.trim();
            }
        } catch (Exception e) {
            // ignored
        }
        return "";
    }
}
