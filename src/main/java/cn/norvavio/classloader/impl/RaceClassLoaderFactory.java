/*
 * Runs a primary and a fallback factory at the same time on a cached pool and returns a loader
 * from whichever task first finishes successfully. A CountDownLatch links the two: the fallback
 * holds its result until a deadline fixed at call time, or until the primary succeeds and opens
 * the latch.
 */
package cn.norvavio.classloader.impl;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.check.ClassLoaderFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RaceClassLoaderFactory extends ClassLoaderFactory {

    private final long timeoutMillis;
    private final ExecutorService executor;
    private final ClassLoaderFactory primaryFactory;
    private final ClassLoaderFactory fallbackFactory;

    public RaceClassLoaderFactory(long waitTimeoutMillis, ClassLoaderFactory delegate, ClassLoaderFactory fallbackFactory) {
        this.timeoutMillis = waitTimeoutMillis;
        executor = Executors.newCachedThreadPool();
        this.primaryFactory = delegate;
        this.fallbackFactory = fallbackFactory;
    }

    @Override
    public synchronized ClassLoader createClassLoader(
            final Collection<File> dexFiles,
            final Collection<File> libraryFiles,
            final ClassLoader parent
    ) throws Exception {
        final ArrayList<Callable<ClassLoader>> tasks = new ArrayList<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        // The deadline is measured from the start of the call, not from when the fallback
        // finishes; with a 500 ms timeout and a fallback ready at 200 ms, the fallback waits about
        // 300 ms more.
        final long deadline = System.currentTimeMillis() + timeoutMillis;
        // the fallback result is held back until the deadline unless the primary factory finishes first
        tasks.add(new Callable<ClassLoader>() {
            @Override
            public ClassLoader call() throws Exception {
                final ClassLoader loader = fallbackFactory.createClassLoader(dexFiles, libraryFiles, parent);
                if (loader == null) {
                    throw new Exception(StringBuilders.newBuilder("factory construct a classloader, factory: ").append(fallbackFactory).toString());
                }

                long remaining = deadline - System.currentTimeMillis();
                if (remaining > 0) {
                    // await returns early when the primary counts down; if the primary fails, the
                    // fallback returns once the deadline passes.
                    countDownLatch.await(remaining, TimeUnit.MILLISECONDS);
                }
                return loader;
            }
        });

        tasks.add(new Callable<ClassLoader>() {
            @Override
            public ClassLoader call() throws Exception {
                final ClassLoader loader = primaryFactory.createClassLoader(dexFiles, libraryFiles, parent);
                if (loader == null) {
                    throw new Exception(StringBuilders.newBuilder("factory construct a classloader, factory: ").append(primaryFactory).toString());
                }

                // Opening the latch also releases a waiting fallback, so both tasks may complete,
                // and invokeAny takes whichever finishes first.
                countDownLatch.countDown();
                return loader;
            }
        });

        // invokeAny returns the first successful result and cancels the other task; it throws
        // ExecutionException only if both tasks fail.
        return executor.invokeAny(tasks);
    }

    @Override
    public boolean isPlatformSupported() {
        return primaryFactory.isAvailable() && fallbackFactory.isAvailable();
    }

    @Override
    public String getName() {
        return StringBuilders.newBuilder("RaceClassLoaderFactory-").append(primaryFactory.getName()).append("-").append(fallbackFactory.getName()).toString();
    }
}
