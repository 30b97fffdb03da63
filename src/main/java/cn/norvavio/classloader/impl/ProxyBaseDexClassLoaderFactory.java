/*
 * Wraps the loader built by another factory in a DexClassLoaderProxy together with the same
 * parent, and takes its availability and name from that factory.
 */
package cn.norvavio.classloader.impl;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.classloader.DexClassLoaderProxy;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.Collection;

public class ProxyBaseDexClassLoaderFactory extends ClassLoaderFactory {

    protected final ClassLoaderFactory delegate;

    public ProxyBaseDexClassLoaderFactory(ClassLoaderFactory factory) {
        delegate = factory;
    }

    @Override
    public ClassLoader createClassLoader(Collection<File> dexFiles, Collection<File> libraryFiles, ClassLoader parent) throws Exception {
        final ClassLoader classLoader = delegate.createClassLoader(dexFiles, libraryFiles, parent);
        // A null result also fails this instanceof test, so it is reported as
        // IllegalArgumentException as well.
        if (!(classLoader instanceof BaseDexClassLoader)) {
            throw new IllegalArgumentException("factory does not produce a BaseDexClassLoader");
        }

        return new DexClassLoaderProxy((BaseDexClassLoader) classLoader, parent);
    }

    @Override
    public boolean isPlatformSupported() {
        // Uses the delegate's isAvailable, so disabling the delegate makes this factory
        // unavailable too.
        return delegate.isAvailable();
    }

    @Override
    public String getName() {
        return StringBuilders.newBuilder("ProxyBaseDexClassLoaderFactory-").append(delegate.getName()).toString();
    }
}
