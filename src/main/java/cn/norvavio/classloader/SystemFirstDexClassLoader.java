/*
 * Loads classes and resources from its own dex path, but asks the loader of Object first, then its
 * dex path, and only then the parent. This replaces the usual parent-first order for classes,
 * single resources and resource lists alike. Multiple resources from the three sources are merged
 * through CompositeEnumeration.
 */
package cn.norvavio.classloader;

import dalvik.system.BaseDexClassLoader;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

public class SystemFirstDexClassLoader extends BaseDexClassLoader {

    public SystemFirstDexClassLoader(String dexPath,
            ClassLoader parent) {
        // Passes no optimized directory and no native library search path.
        super(dexPath, null, null, parent);
    }

    public SystemFirstDexClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        super(dexPath, null, librarySearchPath, parent);
    }

    @Override
    public URL getResource(String name) {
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
        Enumeration[] enumerations = new Enumeration[3];
        // Results keep the lookup order: Object's loader, this dex path, then the parent. A null
        // parent slot is skipped by CompositeEnumeration.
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
                // Tried first, so classes visible to Object's loader win over same-named classes
                // in the dex path.
                c = Object.class.getClassLoader().loadClass(name);
            } catch (ClassNotFoundException ignored) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    try {
                        if (getParent() == null) {
                            // This throw is caught by the catch just below, which throws e again,
                            // so either way the caller sees the findClass error.
                            throw e;
                        }
                        c = getParent().loadClass(name);
                    } catch (ClassNotFoundException ignored1) {
                        throw e;
                    }
                }
            }
        }
        return c;
    }
}
