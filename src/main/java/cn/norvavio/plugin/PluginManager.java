/*
 * Installs, loads, unloads and uninstalls plugins keyed by PluginType. The public calls install,
 * uninstall and error queue their work on one single-thread executor, so those tasks run one at a
 * time in the order they were submitted. Each task holds the plugin's process lock from
 * PluginStore while it works. An install either keeps the current loader, rebuilds a class loader
 * from the recorded files, or deletes, re-downloads and re-extracts the archive before loading it.
 * Success saves the state and posts the success callback on the main thread. Failure goes through
 * handlePluginError, which drops the loader and may delete files, and then posts the error
 * callback.
 */
package cn.norvavio.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.norvavio.check.ClassLoaderFactory;
import cn.norvavio.lite.io.shrink.ShrinkInputStream;
import cn.norvavio.moffice.common.statistics.KStatAgentUtil;
import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.open.sdk.interf.DownloadException;
import cn.norvavio.moffice.open.sdk.interf.function.BiConsumer;
import cn.norvavio.moffice.open.sdk.interf.function.Consumer;
import cn.norvavio.moffice.open.sdk.interf.plugin.IPlugin;
import cn.norvavio.moffice.open.sdk.interf.plugin.IPluginManager;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginConfig;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginType;
import cn.norvavio.moffice.plugin.app.util.FileUtil;
import cn.norvavio.moffice.util.CommonLogger;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginManager implements IPluginManager {
    /**
     * Single worker thread shared by install, uninstall, error tasks and the background full
     * update checks queued by checkUpdate. They never run in parallel, so a queued check waits for
     * the install that queued it.
     */
    private final ExecutorService        executor;
    /**
     * Bound to the main looper, so the success and error callbacks always run on the UI thread,
     * never on the worker.
     */
    private final Handler                mainHandler;
    private final PluginStore            store;
    /**
     * Running install futures by type. install() adds each entry after submit, and the task's
     * finally block removes it. cancel() empties the map, and handlePluginError reads a missing
     * entry as interruption.
     */
    private final Map<PluginType, Future<?>> pendingFutures;

    /**
     * Application context, held for the singleton's whole lifetime. It is used for getDir and as
     * the source of the parent class loader.
     */
    private final Context                appContext;

    /**
     * Written only inside the synchronized getInstance, so concurrent first calls still build a
     * single manager.
     */
    private static PluginManager         instance;

    /**
     * 获取 PluginManager 单例实例
     * @param context 上下文
     * @return PluginManager 实例
     */
    public static synchronized PluginManager getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new PluginManager(context);
        }
        return instance;
    }

    /**
     * 私有构造函数，初始化存储、线程池和消息队列
     * @param context 上下文
     */
    private PluginManager(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an Activity.
        appContext = context.getApplicationContext();
        store = new PluginStore(context.getApplicationContext());
        // One thread gives install, uninstall and error handling a strict first-in, first-out
        // order.
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        pendingFutures = new ConcurrentHashMap<>();
        CommonLogger.i("PluginManager", "plugin manager constructed");

        // 清理旧的插件文件
        cleanOldPluginFiles();
    }

    /**
     * 进行网络请求，安装插件
     *
     * @param config 描述需要安装插件的配置信息
     * @return 安装任务的 Future
     */
    @Override
    public synchronized Future<IPlugin> install(final PluginConfig config) {
        // Both checks run on the caller's thread before anything is queued, so a bad config throws
        // right away and never produces a future.
        if (config.type == null) {
            throw new IllegalArgumentException("PluginConfig.type must not null");
        }
        if ((config.url == null) || (config.url.isEmpty())) {
            throw new IllegalArgumentException("PluginConfig.url must not empty");
        }
        CommonLogger.i("PluginManager", "request install plugin with config: " + config);
        final Future<IPlugin> future = executor.submit(new Callable<IPlugin>() {
            @Override
            public IPlugin call() throws Exception {
                final PluginLoader plugin;
                // Waits until install() has returned, so this future is already in pendingFutures.
                synchronized (PluginManager.this) {
                    plugin = store.get(config.type);
                }
                // The start time is read later by onPluginLoaded, notifyError and
                // handlePluginError to report the total elapsed time.
                plugin.startLoadTime = System.currentTimeMillis();

                try {
                    // Paired with unlockProcess in the finally block, so the lock is released on
                    // every exit path, including failures.
                    plugin.lockProcess(5 * 60 * 1000);

                    // Besides returning freshness, checkUpdate may queue a full update check that
                    // runs after this task finishes.
                    boolean isUpToDate = checkUpdate(plugin, config);
                    boolean isValid = plugin.checksumsMatch();

                    // Any Throwable from verifyClasses, including a LinkageError, counts as not
                    // loaded. This is also the result when no class loader has been built yet.
                    boolean isLoaded;
                    try {
                        plugin.verifyClasses();
                        isLoaded = true;
                    } catch (final Throwable e) {
                        isLoaded = false;
                    }

                    // Three cases. Loaded, up to date and valid: nothing is rebuilt. Not loaded
                    // but with valid, current files: loadPlugin rebuilds the loader from the
                    // recorded checksums. Stale or invalid files: deleteOldPlugin downloads again
                    // before loading.
                    if (isLoaded && isUpToDate && isValid) {
                        plugin.url = config.url;
                        plugin.config = config;
                        CommonLogger.i("PluginManager", "plugin is loaded and up to date, ignore request");
                    } else {
                        if (isValid && isUpToDate) {
                            plugin.url = config.url;
                            plugin.config = config;
                            CommonLogger.i("PluginManager", "plugin is installed and up to date, start load plugin");
                            loadPlugin(plugin);
                        } else {
                            CommonLogger.i("PluginManager","plugin is not installed or need update, start install plugin, is up to date: " + isUpToDate);
                            plugin.url = config.url;
                            plugin.config = config;
                            // deleteOldPlugin refills plugin.checksums with the new archive and
                            // extracted files, and loadPlugin reads those entries next.
                            deleteOldPlugin(plugin);
                            loadPlugin(plugin);
                        }
                    }

                    // Reached by all three branches, so even an already loaded plugin is saved
                    // again and fires its success callback.
                    onPluginLoaded(plugin);
                } catch (final Throwable e) {
                    // handlePluginError runs before finally removes the future. If a cancel
                    // emptied the map first, the failure is logged as interrupted. Returning null
                    // makes the future complete with null instead of throwing.
                    handlePluginError(plugin.pluginType, e);
                    notifyError(plugin, config, e);
                    return null;
                } finally {
                    plugin.unlockProcess();
                    // Runs on both success and failure, so cancel() never targets a finished task.
                    pendingFutures.remove(plugin.pluginType);

                    // The callbacks were already read and captured by the posted Runnables, so
                    // clearing them here does not stop delivery. It only drops the config's
                    // references to the caller's callbacks.
                    if (plugin.config != null) {
                        plugin.config.progressCallback.clear();
                        plugin.config.successCallback.clear();
                        plugin.config.errorCallback.clear();
                    }
                }

                return plugin;
            }
        });

        // Runs while the install monitor is still held. The task's synchronized read waits for
        // this put, so its later remove cannot come first and leave a stale entry.
        pendingFutures.put(config.type, future);
        return future;
    }

    /**
     * 卸载插件，包括删除文件
     * @param type 插件类型
     * @param deleteFiles 是否删除文件
     */
    @Override
    public synchronized void uninstall(final PluginType type, final boolean deleteFiles) {
        CommonLogger.i("PluginManager", "submit uninstall plugin request, type: " + type + ", delete files: " + deleteFiles);
        // Queued behind any pending installs. No future is stored, so cancel() does not affect an
        // uninstall.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final PluginLoader plugin = store.get(type);

                try {
                    plugin.lockProcess(5 * 60 * 1000);
                    uninstallPlugin(plugin, deleteFiles);
                } finally {
                    plugin.unlockProcess();
                }
            }
        });
    }

    /**
     * 取消插件的下载或安装
     */
    @Override
    public void cancel() {
        // The map is copied and then cleared before the futures are cancelled. An interrupted task
        // then finds its type missing in handlePluginError and reports itself as interrupted.
        Collection<Future<?>> collection = new ArrayList<>(pendingFutures.values());
        pendingFutures.clear();

        for (Future<?> future : collection) {
            // Passing true interrupts a task that is already running on the worker. Tasks still
            // queued never start.
            future.cancel(true);
        }
    }

    /**
     * 检查插件是否加载成功
     * @param type 插件类型
     * @return 是否已加载
     */
    @Override
    public boolean isPluginLoad(final PluginType type) {
        // Runs on the caller's thread without the process lock, so it reports the loader state at
        // the moment of the call.
        final PluginLoader plugin = store.get(type);

        try {
            plugin.verifyClasses();
            return true;
        } catch (final Throwable ignore) {
            // ignore
        }
        return false;
    }

    /**
     * 标记插件加载失败，需要重置状态重新加载
     * @param type 插件类型
     * @param e 异常
     */
    @Override
    public void error(final PluginType type, final Throwable e) {
        // Queued so the cleanup is ordered with installs. It uses a much smaller lock argument
        // (30) than the 5 * 60 * 1000 used by install and uninstall.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final PluginLoader plugin = store.get(type);

                try {
                    plugin.lockProcess(30);
                    handlePluginError(type, e);
                } finally {
                    plugin.unlockProcess();
                }
            }
        });
    }

    /**
     * 清理旧的插件文件
     */
    private void cleanOldPluginFiles() {
        // Runs on its own thread rather than the executor, so deleting the old directory does not
        // delay the first queued install. Failures are only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Mode 0 is Context.MODE_PRIVATE. getDir creates the directory if it is
                    // missing, so the deletion always gets a path.
                    File pluginFile = appContext.getDir("wps_dex_download", 0);
                    CommonLogger.i("PluginManager", "remove old plugin file: " + pluginFile);
                    boolean result = FileUtil.delAllFile(pluginFile.getAbsolutePath());
                    CommonLogger.i("PluginManager", "delete old plugin file: " + pluginFile.getAbsolutePath() + ", delete: " + result);
                } catch (final Exception e) {
                    CommonLogger.w("PluginManager", "unable to delete old plugin files", e);
                }
            }
        }).start();
    }

    /**
     * 下载插件文件
     * @param plugin 插件加载器
     * @throws Exception 下载异常
     */
    private void downloadPlugin(final PluginLoader plugin) throws Exception {
        CommonLogger.i("PluginManager", "download plugin file to: " + plugin.archivePath);

        final long begin = System.currentTimeMillis();
        final File file = new File(plugin.archivePath);
        final File parent = file.getParentFile();

        if (parent != null) {
            // mkdirs() returns false when the directory already exists, so isDirectory separates
            // that case from a real failure. A real failure is only logged, and the download
            // itself will then fail.
            if ((!parent.mkdirs()) && (!parent.isDirectory())) {
                CommonLogger.w("PluginManager", "unable to create dir: " + parent);
            }
        }

        // The provider writes the file to archivePath and returns its md5. The progress callback
        // is looked up on every tick and skipped while it is null.
        final String md5 = plugin.config.pluginProvider.download(
                plugin.url,
                plugin.archivePath,
                new Consumer<Float>() {
                    @Override
                    public void accept(final Float progress) {
                        final BiConsumer<? super PluginLoader, ? super Float> callback = plugin.config.progressCallback.get();

                        if (callback != null) {
                            callback.accept(plugin, progress);
                        }
                    }
                }
        );
        // A null md5 means the download failed. Throwing here sends the error through install's
        // catch block.
        if (md5 == null) {
            throw new DownloadException("download failed, md5 is null");
        } else {
            // Keyed by archivePath. checkUpdate, onPluginLoaded and handlePluginError read the
            // archive digest back under that key.
            plugin.checksums.put(plugin.archivePath, md5);
        }

        final long end = System.currentTimeMillis();
        final long cost = end - begin;
        CommonLogger.i("PluginManager", "plugin download completed, cost: " + cost + ", size: " + file.length() + ", md5: " + md5 + ", file: " + file);
    }

    /**
     * 解压插件文件到指定目录
     * @param plugin 插件加载器
     * @throws Exception 解压异常
     */
    private void extractPlugin(final PluginLoader plugin) throws Exception {
        CommonLogger.i("PluginManager", "extract plugin to installation dir: " + plugin.installationPath);
        final long begin = System.currentTimeMillis();
        final File dir = new File(plugin.installationPath);

        if ((!dir.mkdirs()) && (!dir.isDirectory())) {
            CommonLogger.w("PluginManager", "unable to create dir: " + dir);
        }

        // One ZipFile is shared by all entry tasks. It is closed in finally, only after invokeAll
        // has returned.
        final ZipFile zipFile = new ZipFile(plugin.archivePath);
        final Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
        final ArrayList<Callable<String>> tasks = new ArrayList<>();
        final Map<String, String> result = new ConcurrentHashMap<>();
        final List<Exception> exceptions = Collections.synchronizedList(new ArrayList<Exception>());
        // This is the calling worker thread. When any entry task fails, it interrupts this thread
        // so that invokeAll throws InterruptedException.
        final Thread thread = Thread.currentThread();

        while (enumeration.hasMoreElements()) {
            final ZipEntry entry = enumeration.nextElement();

            // Directory entries are skipped. The parent directories of each file are created when
            // that file is written.
            if (entry.isDirectory()) {
                continue;
            }

            final Callable<String> task = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    try {
                        CommonLogger.i("PluginManager", "extract archive: " + entry.getName());

                        final ShrinkInputStream inputStream = new ShrinkInputStream(zipFile.getInputStream(entry));
                        // Backslashes in entry names become the platform separator, so entries
                        // stored with Windows-style paths land in subdirectories.
                        final File dest = new File(dir, entry.getName().replaceAll("\\\\", File.separator));

                        // 拒绝解压到安装目录之外的条目
                        if (dest.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                            // Reached only when the canonical destination lies strictly inside
                            // dir. With dir /d/p, the entry ../x resolves to /d/x and is rejected.
                            // The trailing separator also rejects a sibling such as /d/p2/a.
                            final File parent = dest.getParentFile();

                            if (parent != null) {
                                if ((!parent.mkdirs()) && (!parent.isDirectory())) {
                                    CommonLogger.w("PluginManager", "unable to create dir: " + parent);
                                }
                            }

                            // Returns the checksum of the written file. It is stored under the
                            // absolute path so that loadPlugin can sort files by suffix.
                            final String checksums = FileUtil.transferInputStreamToFile(inputStream, dest);
                            result.put(dest.getAbsolutePath(), checksums);
                            CommonLogger.i("PluginManager", "file extracted, md5: " + checksums + ", dest: " + dest);
                            return checksums;
                        } else {
                            CommonLogger.i("PluginManager", "zip entry name is not valid: " + entry.getName());
                            // A rejected entry is skipped rather than failing the extraction, and
                            // it adds nothing to the result.
                            return null;
                        }
                    } catch (final Exception e) {
                        CommonLogger.i("PluginManager", "error extract file, interrupt thread", e);
                        // The list is synchronized because many pool threads may append to it at
                        // once.
                        exceptions.add(e);
                        thread.interrupt();
                    }
                    return null;
                }
            };

            tasks.add(task);
        }

        // A cached pool may start one thread per entry. invokeAll blocks until every task has
        // finished or the caller is interrupted.
        final ExecutorService executor = Executors.newCachedThreadPool();
        try {
            executor.invokeAll(tasks);
            // Merged only after all tasks succeed. On interruption the partial results are
            // dropped.
            plugin.checksums.putAll(result);
        } catch (final InterruptedException e) {
            CommonLogger.i("PluginManager", "interrupted when extract plugin archive");
            // An interruption with no recorded entry failure came from outside, for example
            // cancel(). If failures were recorded, they are thrown below instead.
            if (exceptions.isEmpty()) {
                throw new IllegalStateException("executor interrupted by unknown error");
            }
        } finally {
            executor.shutdown();
            zipFile.close();
        }

        if (!exceptions.isEmpty()) {
            // The last recorded failure is thrown, with the others attached as suppressed. Three
            // failures, for example, throw the third with the first two suppressed.
            final Exception exception = exceptions.remove(exceptions.size() - 1);
            for (final Exception suppressed : exceptions) {
                exception.addSuppressed(suppressed);
            }

            CommonLogger.i("PluginManager", "extract plugin failed", exception);
            throw exception;
        }

        // An archive that holds only directories or rejected entries extracts nothing and is
        // reported as an IOException.
        if (result.isEmpty()) {
            CommonLogger.i("PluginManager", "no file extract from plugin archive");
            throw new IOException("Failed to extract plugin files, no files extracted from plugin archive: " + plugin.archivePath);
        }

        final long end = System.currentTimeMillis();
        final long cost = end - begin;
        CommonLogger.i("PluginManager", "plugin archive extracted, cost: " + cost + ", files: " + result);
    }

    /**
     * 加载插件，构建并验证插件 ClassLoader
     * @param plugin 插件加载器
     * @throws Throwable 加载异常
     */
    private void loadPlugin(final PluginLoader plugin) throws Throwable {
        final long begin = System.currentTimeMillis();
        // A live key view of the checksums, including the archive path itself. That path ends in
        // neither .dex nor .so, so it is ignored.
        final Set<String> files = plugin.checksums.keySet();

        CommonLogger.i("PluginManager", "start load plugin, files: " + files);

        // Fresh maps on every load, so files from an earlier install never reach the new class
        // loader.
        plugin.installedFiles = new ConcurrentHashMap<File, String>();
        plugin.pendingFiles = new ConcurrentHashMap<File, String>();

        final String abiType = plugin.config.abiType;
        final Map<File, String> mismatchSoFiles = new HashMap<>();

        for (final String filename : files) {
            if (filename.endsWith(".dex")) {
                plugin.installedFiles.put(new File(filename), plugin.checksums.get(filename));
            } else if (filename.endsWith(".so")) {
                final File soFile = new File(filename);

                // The ABI is matched as a substring of the whole path. For example, abiType
                // arm64-v8a selects .../lib/arm64-v8a/libx.so.
                if (filename.contains(abiType)) {
                    plugin.pendingFiles.put(soFile, plugin.checksums.get(filename));
                } else {
                    mismatchSoFiles.put(soFile, plugin.checksums.get(filename));
                }
            }
        }

        CommonLogger.i("PluginManager", "dex files: " + plugin.installedFiles);
        CommonLogger.i("PluginManager", "so files: " + plugin.pendingFiles);
        CommonLogger.i("PluginManager", "abi type: " + plugin.config.abiType);

        // Fallback: if no native library path contains the ABI, every .so file is offered instead.
        if (plugin.pendingFiles.isEmpty()) {
            CommonLogger.i("PluginManager", "matched abi so files is empty, using unmatched so files instead");
            plugin.pendingFiles.putAll(mismatchSoFiles);
        }

        // 构建 ClassLoader
        ClassLoader classLoader = null;
        // 插件文件有效但类型与路径不匹配时，不再尝试其他 factory
        boolean mismatched = false;
        final List<Throwable> errors = new ArrayList<>();
        // Factories are tried in registry order. The first one whose loader passes verifyClasses
        // wins.
        final List<ClassLoaderFactory> factories = PluginRegistry.getAvailableProviders();
        for (final ClassLoaderFactory factory : factories) {
            if (!factory.isAvailable()) {
                // 跳过不可用的 classloader factory
                continue;
            }

            try {
                // 构建 classloader
                classLoader = constructClassLoader(factory, plugin);

                // A null loader is turned into an exception, so it is recorded with the errors and
                // the next factory is tried.
                if (classLoader == null) {
                    throw new NullPointerException("factory return null classloader");
                }
            } catch (Exception e) {
                CommonLogger.w("PluginManager", "unable construct classloader using factory: " + factory.getName(), e);
                errors.add(e);
                CommonLogger.i("PluginManager", "retry next factory");
                continue;
            }

            try {
                // 验证是否加载了 Plugin
                CommonLogger.i("PluginManager", "verify plugin classloader: " + classLoader);
                // The loader is set on the plugin before verification. Failure paths below either
                // overwrite it on retry or clear the local reference.
                plugin.classLoader = classLoader;
                plugin.verifyClasses();
                CommonLogger.i("PluginManager", "verify success, plugin classloader contains plugin classes");
                break;
            } catch (final Throwable e) {
                CommonLogger.w("PluginManager", "verify failed, plugin classloader does not contains plugin classes", e);
                errors.add(e);

                // The checksum result separates two causes. Intact files that still lack the
                // classes point to a type and path mismatch, so the plugin is uninstalled and no
                // more factories are tried. Changed files lead to one re-download and a single
                // retry with the same factory.
                final boolean isValid = plugin.checksumsMatch();

                if (isValid) {
                    CommonLogger.i("PluginManager", "plugin files is valid, plugin type and plugin path may be mismatched. uninstall plugin");
                    uninstallPlugin(plugin, true);
                    errors.add(new IllegalStateException("plugin files is valid, plugin type and plugin path may be mismatched."));
                    classLoader = null;
                    mismatched = true;
                    break;
                } else {
                    CommonLogger.w("PluginManager", "plugin files is not valid, some dex files may be deleted by dex2oat process");
                    CommonLogger.i("PluginManager", "re-download plugin");

                    try {
                        // The retry reuses the installedFiles and pendingFiles sets built above.
                        // download and extract only refresh the checksums.
                        store.uninstall(plugin.pluginType, true);
                        downloadPlugin(plugin);
                        extractPlugin(plugin);
                    } catch (Exception downloadAndExtractException) {
                        CommonLogger.w("PluginManager", "extract failed", downloadAndExtractException);
                        // A failed download or extraction aborts the whole load. Remaining
                        // factories are not tried.
                        throw new IOException("extract failed", downloadAndExtractException);
                    }

                    CommonLogger.i("PluginManager", "retry construct classloader");
                    classLoader = null;
                    try {
                        classLoader = constructClassLoader(factory, plugin);

                        if (classLoader == null) {
                            throw new NullPointerException("factory return null classloader");
                        }
                    } catch (final Exception e1) {
                        CommonLogger.w("PluginManager", "unable construct classloader using factory: " + factory, e1);
                        errors.add(e1);
                    }

                    try {
                        CommonLogger.i("PluginManager", "verify plugin classloader: " + classLoader);
                        plugin.classLoader = classLoader;
                        plugin.verifyClasses();
                        CommonLogger.i("PluginManager", "verify success, plugin classloader contains plugin classes");
                    } catch (final Throwable e2) {
                        CommonLogger.w("PluginManager", "verify failed, plugin classloader does not contains plugin classes", e2);
                        errors.add(e2);
                        CommonLogger.i("PluginManager", "retry next factory");
                        classLoader = null;
                    }

                    // A retry that still fails moves on to the next factory. A successful retry
                    // ends the loop.
                    if (classLoader == null) {
                        continue;
                    }
                    break;
                }
            }
        }

        // The final check decides the outcome. It also catches an empty or entirely unavailable
        // factory list, and it throws with every collected error attached as suppressed.
        try {
            CommonLogger.i("PluginManager", "verify plugin: " + plugin.pluginType);
            plugin.verifyClasses();
        } catch (final Throwable e) {
            if (!mismatched) {
                CommonLogger.w("PluginManager", "unable to load plugin. all classloader factories have been tried");
            }

            for (final Throwable suppressed : errors) {
                e.addSuppressed(suppressed);
            }

            throw e;
        }

        CommonLogger.i("PluginManager", "plugin classloader is constructed and verified, update assembly's classloader");

        // Every assembly of the type gets the new loader, but only after verification has passed.
        for (final Assembly assembly : plugin.pluginType.getSupportedAssemblies()) {
            assembly.setClassLoader(classLoader);
        }

        final long end = System.currentTimeMillis();
        final long cost = end - begin;
        CommonLogger.i("PluginManager", "plugin load complete, cost: " + cost + ", classloader: " + classLoader);
    }

    /**
     * 使用 Factory 构建 classloader
     * @param factory factory
     * @return classloader
     * @throws Exception 异常
     */
    private ClassLoader constructClassLoader(final ClassLoaderFactory factory, final PluginLoader plugin) throws Exception {
        CommonLogger.i("PluginManager", "construct classloader with factory: " + factory.getName());

        final long begin = System.currentTimeMillis();

        // The setReadOnly results are ignored. A file that cannot be made read-only is still
        // passed to the factory.
        for (final File file : plugin.installedFiles.keySet()) {
            file.setReadOnly();
        }

        for (final File file : plugin.pendingFiles.keySet()) {
            file.setReadOnly();
        }

        // The host app's class loader is the parent, so plugin classes can resolve classes from
        // the host.
        final ClassLoader classLoader = factory.createClassLoader(
                plugin.installedFiles.keySet(),
                plugin.pendingFiles.keySet(),
                appContext.getClassLoader()
        );

        final long end = System.currentTimeMillis();

        final long cost = end - begin;
        CommonLogger.i("PluginManager", "construct completed in " + cost + ", classloader: " + classLoader);

        return classLoader;
    }

    /**
     * 加载插件成功，保存状态，并通知界面进行回调
     * @param plugin 插件加载器
     */
    private void onPluginLoaded(final PluginLoader plugin) {
        // State is saved before the version lookup, so a reflection failure below cannot leave the
        // load unsaved.
        store.save(plugin);

        KStatAgentUtil.setPluginDigest(plugin.checksums.get(plugin.archivePath));

        try {
            // 反射读取 BuildConfig 配置
            final ClassLoader classLoader = plugin.classLoader;
            // Reflective read through the plugin's own loader. Any failure is only logged and does
            // not fail the load.
            final Class<?> BuildConfig = classLoader.loadClass("cn.norvavio.moffice.common.BuildConfig");
            final Field VERSION_CODE = BuildConfig.getDeclaredField("VERSION_CODE");
            final Field VERSION_NAME = BuildConfig.getDeclaredField("VERSION_NAME");
            final String versionName = (String) VERSION_NAME.get(/*static*/ null);
            final Object codeObject = VERSION_CODE.get(/*static*/ null);
            // A null VERSION_CODE becomes 0. The cast unboxes an Integer.
            final int code = codeObject == null ? 0 : (int) codeObject;
            KStatAgentUtil.setPluginVersion(versionName, code);
            CommonLogger.i("PluginManager", "plugin version: " + codeObject + ", " + versionName);
        } catch (final Exception e) {
            CommonLogger.w("PluginManager", "error get plugin version", e);
        }

        final long cost = System.currentTimeMillis() - plugin.startLoadTime;
        CommonLogger.i("PluginManager", "plugin: " + plugin.pluginType + " is loaded, cost: " + cost);

        // The callback is captured here, before posting, so install's finally block can clear the
        // holder without cancelling delivery.
        final Consumer<? super PluginLoader> callback = plugin.config.successCallback.get();

        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(plugin);
                }
            });
        }
    }

    /**
     * 插件加载失败，通知界面进行回调
     * @param plugin 插件加载器
     * @param config 插件配置
     * @param throwable 异常
     */
    private void notifyError(final PluginLoader plugin, PluginConfig config, final Throwable throwable) {
        // Read from the config passed by install, because plugin.config may still hold an older
        // config if the failure happened early.
        final BiConsumer<? super PluginLoader, ? super Throwable> callback = config.errorCallback.get();
        final long cost = System.currentTimeMillis() - plugin.startLoadTime;
        CommonLogger.i("PluginManager", "error load plugin: " + plugin.pluginType + ", cost: " + cost);

        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(plugin, throwable);
                }
            });
        }
    }

    /**
     * 卸载插件，包括删除文件
     * @param plugin 插件加载器
     * @param deleteFiles 是否删除文件
     */
    private void uninstallPlugin(final PluginLoader plugin, final boolean deleteFiles) {
        CommonLogger.i("PluginManager", "uninstall plugin: " + plugin.pluginType + " delete files: " + deleteFiles);
        // Only the store entry and, optionally, its files are removed. The assemblies keep their
        // loaders unless handlePluginError clears them.
        store.uninstall(plugin.pluginType, deleteFiles);
    }

    /**
     * 删除旧的插件，重新下载并解压安装
     * @param plugin 插件加载器
     * @throws Exception 安装异常
     */
    private void deleteOldPlugin(final PluginLoader plugin) throws Exception {
        CommonLogger.i("PluginManager", "start delete old plugin: " + plugin);

        // Delete, download, extract, then save. Any step that throws propagates to install's catch
        // block.
        store.uninstall(plugin.pluginType, true);

        CommonLogger.i("PluginManager", "plugin deleted: " + plugin.pluginType);

        downloadPlugin(plugin);
        extractPlugin(plugin);
        store.save(plugin);
    }

    /**
     * 检查插件是否需要更新
     * @param plugin 插件加载器
     * @param pluginConfig 插件配置
     * @return 是否为最新
     */
    private boolean checkUpdate(final PluginLoader plugin, final PluginConfig pluginConfig) {
        // With the flag off, the plugin counts as up to date and no background check is queued.
        if (!pluginConfig.isNeedCheckUpdate) {
            CommonLogger.i("PluginManager", "don't check update flag is set, ignore update check");
            return true;
        }

        // The md5 may be null when nothing has been downloaded yet. It is passed to the provider
        // unchanged.
        final String md5 = plugin.checksums.get(plugin.archivePath);
        CommonLogger.i("PluginManager", "check update, archive: " + plugin.archivePath + ", md5: " + md5 + ", url: " + plugin.url);
        boolean upToDateQuick = pluginConfig.pluginProvider.isUpToDateQuick(pluginConfig.url, plugin.archivePath, md5);
        CommonLogger.i("PluginManager", "quick check update result, is up to date: " + upToDateQuick);
        CommonLogger.i("PluginManager", "need full update check flag: " + plugin.needUpdate);

        // A needUpdate flag set by an earlier background check forces a synchronous full check and
        // then resets the flag. If that check returns false, install re-downloads.
        if (plugin.needUpdate) {
            boolean upToDate = pluginConfig.pluginProvider.isUpToDate(pluginConfig.url, plugin.archivePath, md5);
            upToDateQuick = upToDate;
            plugin.needUpdate = false;
        }

        // The full check is queued on the same single thread, so it runs after this install
        // completes. Its result is persisted for the next install.
        if (upToDateQuick) {
            CommonLogger.i("PluginManager", "submit full update check task to scheduler");
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final boolean upToDate = pluginConfig.pluginProvider.isUpToDate(pluginConfig.url, plugin.archivePath, md5);
                        final boolean needUpdate = !upToDate;
                        plugin.needUpdate = needUpdate;
                        store.setNeedUpdate(plugin.pluginType, needUpdate);
                        CommonLogger.i("PluginManager", "full update check completed, plugin: " + plugin.pluginType + ", need update: " + needUpdate);
                    } catch (final Exception e) {
                        // do nothing
                    }
                }
            });
        }

        CommonLogger.i("PluginManager", "check update complete, is up to date: " + plugin.pluginType + ", " + upToDateQuick);
        return upToDateQuick;
    }

    /**
     * 处理插件错误，卸载插件
     * @param type 插件类型
     * @param e 异常
     */
    private void handlePluginError(final PluginType type, final Throwable e) {
        final PluginLoader plugin = store.get(type);
        // A LinkageError, such as NoClassDefFoundError, is the only kind of error that can leave
        // the files in place.
        boolean isClassError = e instanceof LinkageError;
        // Performs a full provider check during error handling. If the plugin has no config, it
        // counts as not up to date.
        boolean isUpToDate = (plugin.config != null) && plugin.config.pluginProvider.isUpToDate(plugin.url, plugin.archivePath, plugin.checksums.get(plugin.archivePath));
        boolean isValid = plugin.checksumsMatch();
        // True when cancel() cleared the map or when no install for this type is running, for
        // example a call to error().
        boolean isInterrupted = !pendingFutures.containsKey(type);
        CommonLogger.i("PluginManager", "handle plugin error, is class error: " + isClassError
                + ", is up to date: " + isUpToDate
                + ", is valid: " + isValid
                + ", is interrupted: " + isInterrupted, e);

        CommonLogger.i("PluginManager", "unload plugin, type: " + plugin.pluginType + ", classloader: " + plugin.classLoader);
        // The loader is dropped and every assembly is reset, so later lookups cannot use classes
        // from a failed load.
        plugin.classLoader = null;

        for (final Assembly assembly : plugin.pluginType.getSupportedAssemblies()) {
            assembly.setClassLoader(null);
        }

        if (plugin.installedFiles != null) {
            plugin.installedFiles.clear();
        }
        if (plugin.pendingFiles != null) {
            plugin.pendingFiles.clear();
        }
        if (plugin.checksums != null) {
            plugin.checksums.clear();
        }

        store.remove(plugin.pluginType);

        CommonLogger.i("PluginManager", "plugin unloaded, type: " + plugin.pluginType);

        // Files are kept only for a class error on files that are current and valid. Any other
        // exception, or stale or invalid files, deletes them.
        if (!isUpToDate || !isValid || !isClassError) {
            uninstallPlugin(plugin, true);
        }

        final long cost = System.currentTimeMillis() - plugin.startLoadTime;
        // Reports the result with the elapsed time since startLoadTime. For a call to error(),
        // that time comes from the last install.
        KStatAgentUtil.eventOpenResult("", String.valueOf(type), e, cost);
    }
}
