package cn.norvavio.moffice.open.sdk;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the class loader each assembly was last given; an assembly without one uses the loader
 * of the one asking.
 */
public enum AssemblyClassLoaderHolder {
    INSTANCE;

    private final Map<Assembly, ClassLoader> loaders = new EnumMap<>(Assembly.class);

    public synchronized ClassLoader getClassLoader(Assembly assembly, ClassLoader holderLoader) {
        ClassLoader loader = loaders.get(assembly);
        return loader != null ? loader : holderLoader;
    }

    public synchronized void setClassLoader(Assembly assembly, ClassLoader loader) {
        if (loader == null) {
            loaders.remove(assembly);
        } else {
            loaders.put(assembly, loader);
        }
    }
}
