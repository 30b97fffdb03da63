/*
 * Defines what a loader factory supplies: a ClassLoader built from dex files, native library files
 * and a parent, plus a name and an availability check that needs both platform support and the
 * enabled flag.
 */
package cn.norvavio.check;

import java.io.File;
import java.util.Collection;

public abstract class ClassLoaderFactory {

    private boolean enabled = true;

    public abstract ClassLoader createClassLoader(
            final Collection<File> dexFiles,
            final Collection<File> libraryFiles,
            final ClassLoader parent
    ) throws Exception;


    public boolean isAvailable() {
        return isPlatformSupported() && enabled;
    }

    protected abstract boolean isPlatformSupported();


    public abstract String getName();

}
