/*
 * Builds a DelegateLastClassLoader, which searches the boot class path, then its own dex files and
 * only then the parent, from joined dex paths and the parent directories of the native libraries;
 * only API 27 and above are supported.
 */
package cn.norvavio.classloader.impl;

import android.os.Build;

import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.plugin.PluginRegistry;

import java.io.File;
import java.util.Collection;

public class DelegateLastClassLoaderFactory extends ClassLoaderFactory {

    @Override
    public ClassLoader createClassLoader(Collection<File> dexFiles, Collection<File> libraryFiles, ClassLoader parent) throws Exception {
        // Guards direct calls even when isAvailable was not checked first.
        if (Build.VERSION.SDK_INT < 27) {
            throw new UnsupportedOperationException();
        }

        ApiModelOutlines.warmUp();

        final String finalDexPaths = PluginRegistry.joinFilePaths(dexFiles);
        final String finalLibPaths = PluginRegistry.joinParentDirectories(libraryFiles);

        return ApiModelOutlines.newDelegateLastClassLoader(finalDexPaths, finalLibPaths, parent);
    }

    @Override
    protected boolean isPlatformSupported() {
        return Build.VERSION.SDK_INT >= 27;
    }

    @Override
    public String getName() {
        return "DelegateLastClassLoaderFactory";
    }
}
