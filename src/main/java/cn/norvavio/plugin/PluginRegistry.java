/*
 * Keeps a static registry of class loader factories that cannot be instantiated.
 * getAvailableProviders builds the factories and their fixed order on the first call, sharing
 * single instances: primaryWrapper feeds both race factories and one parallel factory, and
 * directoryScanner is wrapped by cachedScanner and by a race factory. Each call then returns a
 * fresh list of the stored providers whose isAvailable is true, in stored order. The two join
 * helpers turn files into separator-terminated path strings.
 */
package cn.norvavio.plugin;

import android.os.Build;

import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.classloader.impl.AssetScanner;
import cn.norvavio.classloader.impl.DelegateLastClassLoaderFactory;
import cn.norvavio.classloader.impl.InMemoryClassLoaderFactory;
import cn.norvavio.classloader.impl.ParallelClassLoaderFactory;
import cn.norvavio.classloader.impl.ProxyBaseDexClassLoaderFactory;
import cn.norvavio.classloader.impl.RaceClassLoaderFactory;
import cn.norvavio.classloader.impl.ResourceScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class PluginRegistry {
    private static AssetScanner assetScanner;
    private static RaceClassLoaderFactory timedDirectoryScanner;
    private static ProxyBaseDexClassLoaderFactory cachedScanner;
    private static RaceClassLoaderFactory timedManifestScanner;
    private static ParallelClassLoaderFactory assetWrapper;
    private static DelegateLastClassLoaderFactory primaryWrapper;
    private static ParallelClassLoaderFactory manifestScanner;
    private static ResourceScanner resourceScanner;
    private static ParallelClassLoaderFactory resourceWrapper;
    private static InMemoryClassLoaderFactory directoryScanner;
    /**
     * Filled once under the class lock and never cleared, so later calls skip construction.
     */
    private static final List<ClassLoaderFactory> providers;

    static {
        providers = new ArrayList<>();
    }

    /**
     * Throwing here means the class cannot be instantiated, not even reflectively.
     */
    private PluginRegistry() throws IllegalAccessException {
        throw new IllegalAccessException();
    }

    /**
     * Synchronized so two first callers cannot both fill providers and duplicate its entries.
     */
    public static synchronized List<ClassLoaderFactory> getAvailableProviders() {
        if (providers.isEmpty()) {
            if (primaryWrapper == null) {
                primaryWrapper = new DelegateLastClassLoaderFactory();
            }
            if (directoryScanner == null) {
                directoryScanner = new InMemoryClassLoaderFactory();
            }
            if (cachedScanner == null) {
                cachedScanner = new ProxyBaseDexClassLoaderFactory(directoryScanner);
            }
            if (timedManifestScanner == null) {
                timedManifestScanner = new RaceClassLoaderFactory(1500L, primaryWrapper, cachedScanner);
            }
            if (timedDirectoryScanner == null) {
                timedDirectoryScanner = new RaceClassLoaderFactory(1500L, primaryWrapper, directoryScanner);
            }
            if (manifestScanner == null) {
                manifestScanner = new ParallelClassLoaderFactory(primaryWrapper);
            }
            if (assetScanner == null) {
                assetScanner = new AssetScanner();
            }
            if (assetWrapper == null) {
                assetWrapper = new ParallelClassLoaderFactory(assetScanner);
            }
            if (resourceScanner == null) {
                resourceScanner = new ResourceScanner();
            }
            if (resourceWrapper == null) {
                resourceWrapper = new ParallelClassLoaderFactory(resourceScanner);
            }
            // Above API level 29 the delegate-last factory is tried first
            if (Build.VERSION.SDK_INT > 29) {
                // primaryWrapper then appears twice, first and fifth, giving eight entries on API
                // 30 and above against seven otherwise; when available, it is returned twice.
                providers.add(primaryWrapper);
            }
            providers.add(timedManifestScanner);
            providers.add(cachedScanner);
            providers.add(manifestScanner);
            providers.add(primaryWrapper);
            providers.add(assetWrapper);
            providers.add(resourceWrapper);
            providers.add(resourceScanner);
        }
        // Availability is checked on every call, not cached, and the copy lets callers change the
        // returned list without touching providers.
        List<ClassLoaderFactory> availableProviders = new ArrayList<>();
        for (ClassLoaderFactory provider : providers) {
            if (provider.isAvailable()) {
                availableProviders.add(provider);
            }
        }
        return availableProviders;
    }

    /**
     * Each absolute path is followed by File.pathSeparator, so /a/x.dex and /b/y.dex give
     * "/a/x.dex:/b/y.dex:" where the separator is ':'; an empty collection gives an empty string.
     */
    public static String joinFilePaths(Collection<File> files) {
        StringBuilder paths = new StringBuilder();
        for (File file : files) {
            paths.append(file.getAbsolutePath());
            paths.append(File.pathSeparator);
        }
        return paths.toString();
    }

    /**
     * Each parent directory is added once, and files with no parent, such as a bare relative name,
     * are skipped; /a/x.jar and /a/y.jar give "/a:". HashSet iteration does not follow the input
     * order.
     */
    public static String joinParentDirectories(Collection<File> files) {
        StringBuilder dirs = new StringBuilder();
        HashSet<String> uniquePaths = new HashSet<>();
        for (File file : files) {
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                continue;
            }
            uniquePaths.add(parentFile.getAbsolutePath());
        }
        for (String str : uniquePaths) {
            dirs.append(str);
            dirs.append(File.pathSeparator);
        }
        return dirs.toString();
    }
}
