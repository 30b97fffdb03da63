package cn.norvavio.classloader.impl;

import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.classloader.SystemFirstDexClassLoader;
import cn.norvavio.plugin.PluginRegistry;

import java.io.File;
import java.util.Collection;

/**
 * Builds a SystemFirstDexClassLoader over the dex files, with the libraries' folders as search
 * path, so platform classes always win over copies in the plugin.
 */
public class AssetScanner extends ClassLoaderFactory {

    @Override
    public ClassLoader createClassLoader(Collection<File> dexFiles, Collection<File> libraryFiles, ClassLoader parent) throws Exception {
        return new SystemFirstDexClassLoader(PluginRegistry.joinFilePaths(dexFiles),
                PluginRegistry.joinParentDirectories(libraryFiles), parent);
    }

    @Override
    protected boolean isPlatformSupported() {
        return true;
    }

    @Override
    public String getName() {
        return "AssetScanner";
    }
}
