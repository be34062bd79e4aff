/*
 * Wraps Java reflection around one class and, optionally, one instance of it, so fields, methods
 * and constructors can be reached by name whatever their access modifiers. A helper built from a
 * class name starts with no instance and gets one later through newInstance2 or setTarget; a
 * helper built from an object starts with that object. Methods that call checkTarget refuse to run
 * until an instance is set, while the others use target as it stands, so static members work
 * without one. Lookups walk the class and its superclasses over declared members, making them
 * accessible, then try public members of the interfaces the class implements directly. Parameter
 * types come from explicit Class arrays, from Pair lists, or are inferred from the argument
 * values.
 */
package com.example.platform_profile.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.bridge.Pair;

public class ReflectHelper {
    /**
     * Kept for the message in setTarget; the Object constructor fills it with the canonical name.
     */
    private final String className;
    private final ClassLoader classLoader;
    /**
     * Left null if the named class cannot be loaded, so every later lookup then starts from null.
     */
    private Class<?> targetClass;
    /**
     * The instance that fields are read from and methods invoked on; null until newInstance2,
     * setTarget or the Object constructor supplies one.
     */
    private Object target;

    public ReflectHelper(String className) {
        // Uses the current thread's context class loader, which can differ from the loader of this
        // class.
        this(className, Thread.currentThread().getContextClassLoader());
    }

    public ReflectHelper(String className, ClassLoader classLoader) {
        this.className = className;
        this.classLoader = classLoader;
        try {
            // The true flag initializes the class, so its static initializers run here; a load
            // failure is only printed.
            targetClass = Class.forName(className, true, classLoader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReflectHelper(Object target) {
        this.target = target;
        // target must be non-null, as getClass is called on it.
        targetClass = target.getClass();
        className = targetClass.getCanonicalName();
        classLoader = targetClass.getClassLoader();
    }

    /**
     * Guard used by the instance-only operations; it throws IllegalStateException when no instance
     * has been set yet.
     */
    private void checkTarget() {
        if (target == null) {
            throw new IllegalStateException("please call newInstance() first.");
        }
    }

    private Field findField(String fieldName) {
        // Walks from targetClass up through its superclasses so inherited private fields are
        // found; the first declaring class wins, so a subclass field hides a same-named superclass
        // field.
        for (Class<?> clazz = targetClass; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }
        Field result = null;
        // Only interfaces that targetClass implements directly are checked, through getField; when
        // several declare the name the last one in declaration order wins, and null is returned
        // when none does.
        for (Class<?> clazz : targetClass.getInterfaces()) {
            try {
                result = clazz.getField(fieldName);
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }
        return result;
    }

    /**
     * Same search order as findField; parameter types must match the declared ones exactly, so int
     * and Integer are different signatures.
     */
    private Method findMethod(String methodName, Class<?>... parameters) {
        for (Class<?> clazz = targetClass; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameters);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }
        Method result = null;
        for (Class<?> clazz : targetClass.getInterfaces()) {
            try {
                result = clazz.getMethod(methodName, parameters);
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }
        return result;
    }

    /**
     * Constructors are not inherited, so only targetClass is tried: the loop breaks on the first
     * miss and null is returned, which newInstance2 treats as leaving target unchanged.
     */
    private Constructor findConstructor(Class<?>... constructorTypes) throws NoSuchMethodException {
        NoSuchMethodException lastException = null;
        for (Class<?> clazz = targetClass; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Constructor constructor = clazz.getDeclaredConstructor(constructorTypes);
                if (!constructor.isAccessible()) {
                    constructor.setAccessible(true);
                }
                return constructor;
            } catch (NoSuchMethodException e) {
                lastException = e;
                break;
            }
        }
        if (lastException == null) {
            targetClass.getDeclaredConstructor(constructorTypes);
        }
        return null;
    }

    /**
     * Maps boxed values to primitive Class objects, so callMethod("setSize", 5) looks up
     * setSize(int) rather than setSize(Integer); other values keep their runtime class, and a null
     * argument has no class to read and throws NullPointerException.
     */
    private static Class<?> getPrimitiveType(Object arg) {
        Class<?> clazz;
        if (arg instanceof Boolean) {
            clazz = Boolean.TYPE;
        } else if (arg instanceof Integer) {
            clazz = Integer.TYPE;
        } else if (arg instanceof Byte) {
            clazz = Byte.TYPE;
        } else if (arg instanceof Character) {
            clazz = Character.TYPE;
        } else if (arg instanceof Long) {
            clazz = Long.TYPE;
        } else if (arg instanceof Float) {
            clazz = Float.TYPE;
        } else if (arg instanceof Double) {
            clazz = Double.TYPE;
        } else {
            clazz = arg.getClass();
        }
        return clazz;
    }

    private Class<?>[] argTypes(Object[] args) {
        Class<?>[] result = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = getPrimitiveType(args[i]);
        }
        return result;
    }

    /**
     * Does not call checkTarget, so with no instance it can still read static fields, since
     * Field.get ignores the receiver for them; null is returned when no field matches.
     */
    public final <T> T getFieldValue(String fieldName) throws IllegalAccessException {
        Field field = findField(fieldName);
        T value = null;
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            value = (T) field.get(target);
        }
        return value;
    }

    public final void setFieldValue(String fieldName, Object value) throws IllegalAccessException {
        Field field = findField(fieldName);
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(target, value);
        }
    }

    /**
     * Same as getFieldValue, but throws IllegalStateException before any lookup when no instance
     * is set.
     */
    public final <T> T getFieldValueChecked(String fieldName) throws IllegalAccessException {
        checkTarget();
        Field field = findField(fieldName);
        T value = null;
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            value = (T) field.get(target);
        }
        return value;
    }

    public final void setFieldValueChecked(String fieldName, Object value) throws IllegalAccessException {
        checkTarget();
        Field field = findField(fieldName);
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            field.set(target, value);
        }
    }

    /**
     * Empty parameter list shared by the no-argument calls.
     */
    private static final Class<?>[] NO_ARGS = new Class<?>[]{};

    public <T> T callWithNullArgs(String methodName, Class<?>... parameters) throws InvocationTargetException, IllegalAccessException {
        checkTarget();
        Method method = findMethod(methodName, parameters);
        // One null per declared parameter, so this fits methods whose parameters are all reference
        // types.
        Object[] args = new Object[parameters.length];
        return (T) method.invoke(target, args);
    }

    public <T> T callMethodWithTypes(String methodName, Class<?>[] parameterTypes, Object[] args) throws InvocationTargetException, IllegalAccessException {
        checkTarget();
        Method method = findMethod(methodName, parameterTypes);
        // A null or empty args array invokes with no arguments, matching a no-parameter method.
        if (args == null || args.length == 0) {
            return (T) method.invoke(target);
        }
        return (T) method.invoke(target, args);
    }

    public <T> T callNoArg(String methodName) throws InvocationTargetException, IllegalAccessException {
        checkTarget();
        Method method = findMethod(methodName, NO_ARGS);
        return (T) method.invoke(target);
    }

    /**
     * Skips checkTarget, so with target still null only static methods can be invoked.
     */
    public <T> T callNoArgUnchecked(String methodName) throws InvocationTargetException, IllegalAccessException {
        Method method = findMethod(methodName, NO_ARGS);
        return (T) method.invoke(target);
    }

    public final <T> T callMethod(String methodName, Object... args) throws InvocationTargetException, IllegalAccessException {
        checkTarget();
        // Parameter types are inferred from the argument values through argTypes.
        Method method = findMethod(methodName, argTypes(args));
        return (T) method.invoke(target, args);
    }

    public final <T> T callMethodUnchecked(String methodName, Object... args) throws InvocationTargetException, IllegalAccessException {
        Method method = findMethod(methodName, argTypes(args));
        return (T) method.invoke(target, args);
    }

    @SafeVarargs
    public final Object callWithParams(String methodName, Pair<Class<?>, Object>... pairs) throws InvocationTargetException, IllegalAccessException {
        checkTarget();
        // Pair.unzip splits the pairs into a list of types and a list of values in the same order;
        // the sized array keeps the element type Class.
        Pair<List<Class<?>>, List<Object>> unzip = Pair.unzip(pairs);
        Class<?>[] parameterTypes = unzip.first.toArray(new Class[pairs.length]);
        Object[] args = unzip.second.toArray();
        Method method = findMethod(methodName, parameterTypes);
        return method.invoke(target, args);
    }

    @SafeVarargs
    public final Object callStaticWithParams(String methodName, Pair<Class<?>, Object>... pairs) throws InvocationTargetException, IllegalAccessException {
        Pair<List<Class<?>>, List<Object>> unzip = Pair.unzip(pairs);
        Class<?>[] parameterTypes = unzip.first.toArray(new Class[pairs.length]);
        Object[] args = unzip.second.toArray();
        Method method = findMethod(methodName, parameterTypes);
        // The null receiver limits this to static methods, so no instance is needed.
        return method.invoke(null, args);
    }

    @SafeVarargs
    public final ReflectHelper newInstance2(Pair<Class<?>, Object>... pairs) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Without pairs, the no-argument constructor is used through Class.newInstance.
        if (pairs == null || pairs.length == 0) {
            target = targetClass.newInstance();
            return this;
        }
        Pair<List<Class<?>>, List<Object>> unzip = Pair.unzip(pairs);
        Class<?>[] parameterTypes = unzip.first.toArray(new Class[pairs.length]);
        Object[] args = unzip.second.toArray();
        Constructor constructor = findConstructor(parameterTypes);
        if (constructor != null) {
            target = constructor.newInstance(args);
        }
        return this;
    }

    public Object getTarget() {
        return target;
    }

    public final ReflectHelper setTarget(Object target) {
        // Ensures later instance calls see an object of the expected class; the exception message
        // names both the given type and the required one.
        if (!targetClass.isInstance(target)) {
            throw new IllegalArgumentException("传入的实例类型是" + target.getClass().getName() + ", 但是需求类型为" + this.className);
        }
        this.target = target;
        return this;
    }
}
