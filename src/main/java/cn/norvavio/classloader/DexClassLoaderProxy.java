/*
 * Wraps a BaseDexClassLoader in a plain ClassLoader that searches three places in order: the
 * loader of Object, then the wrapped dex loader, then the parent. Classes are fetched from the dex
 * loader by calling its protected findClass through reflection. The Method for that call is a
 * static field that the constructor sets up, and all instances share it. Resources come from the
 * same three places, merged into one CompositeEnumeration.
 */
package cn.norvavio.classloader;

import dalvik.system.BaseDexClassLoader;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;

public class DexClassLoaderProxy extends ClassLoader {
    private final BaseDexClassLoader dexLoader;

    public DexClassLoaderProxy(BaseDexClassLoader dexLoader, ClassLoader parent) {
        super(parent);
        this.dexLoader = dexLoader;
        // Runs on every construction and overwrites the shared static Method. findClass depends on
        // it being set before any lookup.
        initReflection();
    }

    public static void initReflection() {
        try {
            BaseDexClassLoader.class.getDeclaredField("pathList").setAccessible(true);
            // findClass(name)
            findClassMethod = BaseDexClassLoader.class.getDeclaredMethod("findClass", String.class);
            findClassMethod.setAccessible(true);
        } catch (NoSuchFieldException | NoSuchMethodException e) {
            // A missing field or method surfaces from the constructor as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private static Method findClassMethod;

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            // Any failure, including the dex loader's own ClassNotFoundException wrapped in
            // InvocationTargetException, is rethrown as ClassNotFoundException with the cause
            // kept.
            return (Class<?>) findClassMethod.invoke(dexLoader, name);
        } catch (Exception ex) {
            throw new ClassNotFoundException("unable to find class: " + name + ", in proxy", ex);
        }
    }

    @Override
    public URL getResource(String name) {
        // Object's loader is asked first, so a name it can resolve shadows the same name in the
        // dex path or the parent.
        URL url = Object.class.getClassLoader().getResource(name);
        if (url != null) {
            return url;
        }
        url = this.findResource(name);
        if (url != null) {
            return url;
        } else {
            ClassLoader parent = getParent();
            return parent == null ? null : parent.getResource(name);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        // The slot order sets the result order: Object's loader, then this loader, then the
        // parent. With no parent, slot 2 stays null and CompositeEnumeration skips it.
        Enumeration[] enumerations = new Enumeration[3];
        enumerations[0] = Object.class.getClassLoader().getResources(name);
        enumerations[1] = this.findResources(name);
        enumerations[2] = getParent() == null ? null : getParent().getResources(name);

        return new CompositeEnumeration<URL>(enumerations);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // First, check if the class has already been loaded
        Class<?> c = findLoadedClass(name);
        if (c == null) {
            try {
                c = Object.class.getClassLoader().loadClass(name);
            } catch (ClassNotFoundException ignored) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    // With no parent, the dex loader's ClassNotFoundException is rethrown
                    // unchanged.
                    if (getParent() == null) {
                        throw e;
                    }
                    try {
                        c = getParent().loadClass(name);
                    } catch (ClassNotFoundException ignored1) {
                        // If the parent also fails, the caller gets the error from findClass, not
                        // the parent's.
                        throw e;
                    }
                }
            }
        }
        return c;
    }
}
