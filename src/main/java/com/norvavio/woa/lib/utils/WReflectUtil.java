/*
 * Wraps either a class or an instance and chains reflective steps on it: create, call and field
 * each return a new wrapper around their result, and get unwraps the current value. Methods and
 * fields are looked up from the runtime class upward through superclasses, constructors only in
 * the class itself, and private members are opened with setAccessible. Arguments are matched to
 * parameter lists by their runtime classes, with null fitting any reference parameter and
 * primitives compared through their box types. Reflection failures come out as RuntimeException,
 * with an invoked member's own exception unwrapped as the cause.
 */
package com.norvavio.woa.lib.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具：WReflectUtil.on(对象/类/类名).call(方法, 参数...).field(字段).create(参数...).get()
 * <p>
 * 方法和字段按继承链向上查找，私有成员也可访问。
 */
public final class WReflectUtil {

    /**
     * Holds either the wrapped Class or the wrapped instance, and isClass tells which, so a Class
     * value is looked up as a type rather than as an instance of java.lang.Class.
     */
    private final Object object;
    private final boolean isClass;

    private WReflectUtil(Class<?> type) {
        this.object = type;
        this.isClass = true;
    }

    private WReflectUtil(Object object) {
        this.object = object;
        this.isClass = false;
    }

    public static WReflectUtil on(String className) {
        try {
            return new WReflectUtil(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static WReflectUtil on(Class<?> clazz) {
        return new WReflectUtil(clazz);
    }

    /**
     * A Class passed as Object, such as a field whose value is itself a Class, is still wrapped as
     * a class, so later calls look up its static members.
     */
    public static WReflectUtil on(Object object) {
        if (object instanceof Class) {
            return new WReflectUtil((Class<?>) object);
        }
        return new WReflectUtil(object);
    }

    private Class<?> type() {
        // For an instance, lookups use its runtime class, so a String held as Object searches
        // String's members.
        return isClass ? (Class<?>) object : object.getClass();
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    /**
     * 用与参数匹配的构造方法创建实例
     */
    public WReflectUtil create(Object... args) {
        Class<?>[] types = types(args);
        // Only constructors declared on this class are tried, in the order getDeclaredConstructors
        // gives them; the first whose parameters fit wins, so when two overloads both accept the
        // arguments, that order decides.
        for (Constructor<?> constructor : type().getDeclaredConstructors()) {
            if (match(constructor.getParameterTypes(), types)) {
                try {
                    constructor.setAccessible(true);
                    return on(constructor.newInstance(args));
                } catch (InvocationTargetException e) {
                    // Unwraps the exception the constructor itself threw, so callers see that
                    // exception as the cause rather than the reflection wrapper.
                    throw new RuntimeException(e.getCause());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException("no constructor of " + type().getName()));
    }

    /**
     * 调用方法；返回 void 时结果为当前对象
     */
    public WReflectUtil call(String name, Object... args) {
        Class<?>[] types = types(args);
        Class<?> t = type();
        // Walks from the runtime class up to Object, so a subclass method is found before a
        // same-named, equally fitting one in a superclass.
        while (t != null) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && match(method.getParameterTypes(), types)) {
                    try {
                        method.setAccessible(true);
                        // Method.invoke ignores the receiver for static methods, so null is passed
                        // for those and whenever no instance is wrapped.
                        Object target = Modifier.isStatic(method.getModifiers()) || isClass ? null : object;
                        // A void method yields this same wrapper, so chains like
                        // call("a").call("b") keep working on the same object.
                        if (method.getReturnType() == void.class) {
                            method.invoke(target, args);
                            return this;
                        }
                        return on(method.invoke(target, args));
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            t = t.getSuperclass();
        }
        throw new RuntimeException(new NoSuchMethodException(name + " in " + type().getName()));
    }

    /**
     * 读取字段
     */
    public WReflectUtil field(String name) {
        Class<?> t = type();
        while (t != null) {
            try {
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                // Uses the same receiver rule as call: static fields and class wrappers are read
                // with a null receiver. The value, even null, is wrapped for further chaining.
                return on(field.get(Modifier.isStatic(field.getModifiers()) || isClass ? null : object));
            } catch (NoSuchFieldException e) {
                // If the field is not declared here, the lookup retries in the superclass; once
                // there are no superclasses left, the loop ends and reaches the throw below.
                t = t.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(new NoSuchFieldException(name + " in " + type().getName()));
    }

    private static Class<?>[] types(Object... args) {
        // A null varargs array, as from call(name, (Object[]) null), is treated as no arguments.
        if (args == null) {
            return new Class<?>[0];
        }
        Class<?>[] result = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument has no class; match lets it fit any non-primitive parameter.
            result[i] = args[i] == null ? null : args[i].getClass();
        }
        return result;
    }

    /**
     * Parameter counts must be equal, so varargs methods are not expanded. Example: declared (int,
     * String) with actual (Integer, null) matches; declared (long) with actual (Integer) does not,
     * since Long is not assignable from Integer and no widening is done.
     */
    private static boolean match(Class<?>[] declared, Class<?>[] actual) {
        if (declared.length != actual.length) {
            return false;
        }
        for (int i = 0; i < declared.length; i++) {
            if (actual[i] == null) {
                if (declared[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            if (!wrapper(declared[i]).isAssignableFrom(wrapper(actual[i]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive to its box, so an int parameter accepts the Integer that autoboxing
     * produced; reference types and void pass through unchanged.
     */
    private static Class<?> wrapper(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
