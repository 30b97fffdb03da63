package cn.norvavio.classloader.impl;

import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.plugin.PluginRegistry;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.Collection;

/**
 * The last resort: a plain PathClassLoader over the dex files and the libraries' folders, which
 * asks the parent first.
 */
public class ResourceScanner extends ClassLoaderFactory {

    @Override
    public ClassLoader createClassLoader(Collection<File> dexFiles, Collection<File> libraryFiles, ClassLoader parent) throws Exception {
        return new PathClassLoader(PluginRegistry.joinFilePaths(dexFiles),
                PluginRegistry.joinParentDirectories(libraryFiles), parent);
    }

    @Override
    protected boolean isPlatformSupported() {
        return true;
    }

    @Override
    public String getName() {
        return "ResourceScanner";
    }
}
