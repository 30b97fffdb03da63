/*
 * Dex bytes flow from file reads on a per-instance thread pool into an ordered ByteBuffer array,
 * which createClassLoader hands to ApiModelOutlines, while native library directories come from
 * libraryFiles. The private findField and findMethod helpers serve only the API 27 and 28 branch,
 * which rewrites fields of the loader's DexPathList. A failed file read aborts the whole build.
 */
package cn.norvavio.classloader.impl;

import android.os.Build;

import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.moffice.util.CommonLogger;
import cn.norvavio.plugin.PluginRegistry;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Reads every dex file into memory in parallel and builds an InMemoryDexClassLoader from the
 * buffers. From API 29 it passes the library directories to the constructor; on API 27 and 28 it
 * adds them to that loader by reflection.
 */
public class InMemoryClassLoaderFactory extends ClassLoaderFactory {

    /**
     * A cached pool owned by this instance; idle threads are reused across calls to
     * createClassLoader.
     */
    private final ExecutorService executor;

    public InMemoryClassLoaderFactory() {
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public ClassLoader createClassLoader(Collection<File> dexFiles, Collection<File> libraryFiles, final ClassLoader parent) throws Exception {

        final ArrayList<Callable<ByteBuffer>> tasks = new ArrayList<>();
        for (final File dexFile : dexFiles) {
            tasks.add(new Callable<ByteBuffer>() {
                @Override
                public ByteBuffer call() throws Exception {
                    CommonLogger.d("WPS_LITE_PLUGIN", "InMemoryClassLoaderFactory: read file: " + dexFile);
                    try (final RandomAccessFile raf = new RandomAccessFile(dexFile, "r")) {
                        final FileChannel fc = raf.getChannel();
                        final ByteBuffer buffer = ByteBuffer.allocate((int) fc.size());
                        // read returns 0 once the buffer is full and -1 at end of file, so the
                        // loop stops in either case.
                        while (fc.read(buffer) > 0) {
                        }
                        // flip sets the limit to the bytes read and the position to zero, so the
                        // loader reads the dex from its start.
                        buffer.flip();
                        return buffer;
                    }
                }
            });
        }

        // invokeAll blocks until every read has finished and returns futures in task order, so
        // buffers[i] matches the i-th file of dexFiles.
        final List<Future<ByteBuffer>> futures = executor.invokeAll(tasks);
        final ByteBuffer[] buffers = new ByteBuffer[futures.size()];
        long totalSize = 0;

        int idx = 0;
        for (Future<ByteBuffer> future : futures) {
            if (future.isCancelled()) {
                throw new IllegalStateException("unable to get dex buffer from future: " + future);
            }

            final ByteBuffer byteBuffer = future.get();
            if (byteBuffer == null) {
                throw new IllegalStateException("unable to get dex buffer from future: " + future);
            }

            buffers[idx] = byteBuffer;
            // Used only for the log line; for example, files of 1000 and 500 bytes log a total of
            // 1500.
            totalSize += byteBuffer.capacity();
            idx++;
        }

        CommonLogger.d("WPS_LITE_PLUGIN", "InMemoryClassLoaderFactory: all dex file has been read to bytebuffer, total: " + totalSize);

        final String libPaths = PluginRegistry.joinParentDirectories(libraryFiles);

        // Stays null below API 27, in which case null is returned.
        InMemoryDexClassLoader loader = null;
        if (Build.VERSION.SDK_INT >= 29) {
            CommonLogger.d("WPS_LITE_PLUGIN", "InMemoryClassLoaderFactory: construct InMemoryDexClassLoader with lib search path");
            loader = ApiModelOutlines.newInMemoryDexClassLoader(buffers, libPaths, parent);
        } else if (Build.VERSION.SDK_INT >= 27) {
            CommonLogger.d("WPS_LITE_PLUGIN", "InMemoryClassLoaderFactory: construct InMemoryDexClassLoader without lib search path");
            loader = ApiModelOutlines.newInMemoryDexClassLoader(buffers, parent);

            //add so search path
            try {
                //collect so file parent dir
                Set<File> libDir = new HashSet<>();
                // A set, so several libraries in one directory add that directory once; a file
                // with no parent is skipped.
                for (File libFile : libraryFiles) {
                    final File libFileParent = libFile.getParentFile();
                    if (libFileParent != null) {
                        libDir.add(libFileParent);
                    }
                }
                // pathList is the private DexPathList held by BaseDexClassLoader; findField
                // searches only the declared fields of the class it is given.
                Field pathListField = findField(BaseDexClassLoader.class, "pathList");
                Object dexPathList = pathListField.get(loader);
                Class dexPathListClass = dexPathList.getClass();

                Field nativeLibDirField = findField(dexPathListClass, "nativeLibraryDirectories");
                Field systemNativeLibDirField = findField(dexPathListClass, "systemNativeLibraryDirectories");
                Field nativeLibDirElemField = findField(dexPathListClass, "nativeLibraryPathElements");

                // makePathElements is looked up on the DexPathList class and its superclasses, and
                // it is invoked below with a null receiver because it is static.
                Method makePathElementsMethod = findMethod(dexPathList, "makePathElements", List.class);
                // plugin library directories come before the system ones
                List<File> nativeLibDirs = new ArrayList<>(libDir);

                List<File> systemNativeLibDirList = (List<File>) systemNativeLibDirField.get(dexPathList);
                List<File> libraryDirs = new ArrayList<>(nativeLibDirs);
                libraryDirs.addAll(systemNativeLibDirList);
                // The element list that the loader searches for native libraries is built from the
                // plugin and system directories, while nativeLibraryDirectories itself receives
                // only the plugin directories.
                Object nativeLibDirElements = makePathElementsMethod.invoke(null, libraryDirs);

                nativeLibDirField.set(dexPathList, nativeLibDirs);
                //注意由于调用的makePathElement，所以要显示设置属性为nativeLibraryPathElements
                nativeLibDirElemField.set(dexPathList, nativeLibDirElements);
            } catch (Exception e) {
                // The loader is still returned in this case, but without the plugin library
                // directories.
                CommonLogger.d("WPS_LITE_PLUGIN", "error add so search path to classloader: " + loader, e);
            }
        }

        return loader;
    }

    /**
     * Returns the first declared field of hostClass with the given name, or null if there is none;
     * inherited fields are not searched, and every field visited before the match is also made
     * accessible.
     */
    private static Field findField(Class<?> hostClass, String name) {
        for (Field field : hostClass.getDeclaredFields()) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Walks from the instance's class up through its superclasses and returns the first declared
     * method matching the name and parameter types, made accessible; it throws
     * NoSuchMethodException only after that chain ends.
     */
    private static Method findMethod(Object instance, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class clazz = instance.getClass();
        do {
            try {
                Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (Throwable throwable) {
                clazz = clazz.getSuperclass();
            }
        } while (clazz != null);

        throw new NoSuchMethodException("The Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    @Override
    protected boolean isPlatformSupported() {
        return Build.VERSION.SDK_INT >= 27;
    }

    @Override
    public String getName() {
        return "InMemoryClassLoaderFactory";
    }
}
