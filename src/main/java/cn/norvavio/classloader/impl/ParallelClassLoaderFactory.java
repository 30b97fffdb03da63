/*
 * Constructs one PathClassLoader per dex file concurrently, waits for all of them to succeed, then
 * has the wrapped factory build the loader that is actually returned. The per-file loaders are not
 * kept; each one only has to be constructed without error before the delegate runs. The time taken
 * by each of the two phases is logged.
 */
package cn.norvavio.classloader.impl;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.moffice.util.CommonLogger;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ParallelClassLoaderFactory extends ClassLoaderFactory {

    protected ExecutorService executor;
    protected ClassLoaderFactory delegate;

    /**
     * The delegate supplies both the returned loader and this factory's availability; the thread
     * pool is owned by this instance.
     */
    public ParallelClassLoaderFactory(ClassLoaderFactory factory) {
        delegate = factory;
        executor = Executors.newCachedThreadPool();
    }

    /**
     * synchronized, so concurrent calls on one instance run one after another.
     */
    @Override
    public synchronized ClassLoader createClassLoader(Collection<File> dexFiles, Collection<File> libraryFiles, final ClassLoader parent) throws Exception {
        long start = System.currentTimeMillis();
        final ArrayList<Callable<ClassLoader>> tasks = new ArrayList<>();

        for (final File dexFile : dexFiles) {
            tasks.add(new Callable<ClassLoader>() {
                @Override
                public ClassLoader call() throws Exception {
                    CommonLogger.d("WPS_LITE_TAG_PLUGIN", "ParallelClassloaderFactory construct class loader for file: " + dexFile);
                    return new PathClassLoader(dexFile.getAbsolutePath(), parent);
                }
            });
        }

        final List<Future<ClassLoader>> futures = executor.invokeAll(tasks);
        for (Future<ClassLoader> future : futures) {
            // future.get blocks until that task ends and rethrows a construction failure as
            // ExecutionException, so one bad file stops the build before the delegate is called.
            if (future.isCancelled() || future.get() == null) {
                throw new IllegalStateException("task failed for future: " + future);
            }
        }

        long assemblyStart = System.currentTimeMillis();
        CommonLogger.d("WPS_LITE_TAG_PLUGIN", StringBuilders.newBuilder("ParallelClassloaderFactory all dex file has been loaded, start to assembly dex files to a single classloader, cost: ").append(assemblyStart - start).toString());

        final ClassLoader finalLoader = delegate.createClassLoader(dexFiles, libraryFiles, parent);

        long end = System.currentTimeMillis();
        CommonLogger.d("WPS_LITE_TAG_PLUGIN", StringBuilders.newBuilder("ParallelClassloaderFactory final classloader construct cost: ").append(end - assemblyStart).toString());

        return finalLoader;
    }

    @Override
    protected boolean isPlatformSupported() {
        // Availability follows the delegate's isAvailable, which includes its enabled flag and not
        // just its platform check.
        return delegate.isAvailable();
    }

    @Override
    public String getName() {
        return StringBuilders.newBuilder("ParallelClassloaderFactory-").append(delegate.getName()).toString();
    }
}
