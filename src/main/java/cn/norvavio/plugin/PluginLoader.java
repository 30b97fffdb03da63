/*
 * Tracks one plugin of a given type stored under an installation directory, with its archive and
 * lock file named after the type. lockProcess and unlockProcess take and free an exclusive file
 * lock on the lock file, held in fileLock between the two calls. checksumsMatch hashes every file
 * listed in checksums in parallel and compares each hash with its stored value. verifyClasses, and
 * isLoaded through it, check that every class named by the type's assemblies resolves through
 * classLoader. config and classLoader are never assigned in this class, so their accessors return
 * null unless a subclass or package code sets them.
 */
package cn.norvavio.plugin;

import android.text.TextUtils;

import cn.norvavio.moffice.open.sdk.Assembly;
import cn.norvavio.moffice.open.sdk.interf.plugin.IPlugin;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginConfig;
import cn.norvavio.moffice.open.sdk.interf.plugin.PluginType;
import cn.norvavio.moffice.plugin.app.util.FileUtil;
import cn.norvavio.moffice.util.CommonLogger;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginLoader implements IPlugin {
    /**
     * Maps a file path to its expected MD5 text; checksumsMatch reads it from worker threads, and
     * as a ConcurrentHashMap it rejects null keys and values.
     */
    protected final Map<String, String> checksums;
    protected PluginConfig config;
    protected ClassLoader classLoader;
    protected long startLoadTime;
    protected final String lockPath;
    protected final String archivePath;
    /**
     * Set only while the lock is held; its channel owns the open lock file, so freeing the lock
     * also means closing that channel.
     */
    protected FileLock fileLock;
    public final PluginType pluginType;
    protected String url;
    protected boolean needUpdate;
    protected String installationPath;
    protected Map<File, String> installedFiles;
    protected Map<File, String>  pendingFiles;


    /**
     * Loads each class name of each supported assembly in order; the first failure stops that
     * assembly's scan and is rethrown as is, so later assemblies are not tried.
     */
    public void verifyClasses() throws Throwable {
        if (classLoader == null) {
            throw new ClassNotFoundException("classloader is not found");
        }
        for (Assembly assemble: pluginType.getSupportedAssemblies()) {
            Throwable exception = null;
            for (String name : assemble.getClassNames()) {
                try {
                    classLoader.loadClass(name);
                    CommonLogger.i("PluginManager", "class loaded: " + name);
                } catch (Throwable ex) {
                    CommonLogger.i("PluginManager", "class load error: " + name, ex);
                    exception = ex;
                    break;
                }
            }
            if (exception != null) {
                throw exception;
            }
        }
    }

    /**
     * The archive and lock paths come from the type name: a type whose name() is WORD under
     * /data/plugins gives /data/plugins/WORD.zip and /data/plugins/WORD.lock.
     */
    public PluginLoader(PluginType type, File location) {
        startLoadTime = System.currentTimeMillis();
        pluginType = type;
        checksums = new ConcurrentHashMap<>();
        installationPath = location.getAbsolutePath();
        archivePath = new File(location, type.name() + ".zip").getAbsolutePath();
        lockPath = new File(location, type.name() + ".lock").getAbsolutePath();
    }

    /**
     * Polls tryLock every 30 ms until the timeout in milliseconds passes; errors are logged, not
     * thrown, so callers must check fileLock to learn whether the lock was obtained.
     */
    protected void lockProcess(long timeout) {
        RandomAccessFile randomFile = null;
        try {
            // Frees any lock already held, so the loop starts with fileLock null and actually
            // tries again.
            unlockProcess();
            randomFile = new RandomAccessFile(lockPath, "rw");
            long expirationTime = System.currentTimeMillis() + timeout;
            // With a timeout of 100 this tries about four times, at roughly 0, 30, 60 and 90 ms;
            // with zero or a negative timeout it never tries.
            while (fileLock == null && System.currentTimeMillis() < expirationTime) {
                CommonLogger.i("PluginManager", "try obtain filelock: " + lockPath);
                fileLock = randomFile.getChannel().tryLock();
                if (fileLock == null) {
                    Thread.sleep(30L);
                }
            }
            CommonLogger.i("PluginManager", "process locked: " + fileLock);
        } catch (Exception e) {
            CommonLogger.e("PluginManager", "error lock process", e);
        } finally {
            // On success the file must stay open, since closing it would drop the lock; on failure
            // nothing else refers to it, so it is closed here.
            if (fileLock == null && randomFile != null) {
                try {
                    randomFile.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns false when the archive is missing or unreadable; otherwise it is true only when the
     * number of matching hashes equals the number of entries, so an empty map gives true.
     */
    public boolean checksumsMatch() {
        if (TextUtils.isEmpty(this.archivePath)) {
            return false;
        }
        File targetFile = new File(this.archivePath);
        if (!targetFile.exists() || !targetFile.canRead()) {
            return false;
        }
        Set<String> filePaths = this.checksums.keySet();
        List<Callable<Void>> verificationTasks = new ArrayList<>();
        final AtomicInteger verifiedCount = new AtomicInteger(0);
        // The calling thread is captured so a task can interrupt it; an empty path is never
        // counted, so any empty key makes the result false, and the interrupt can end invokeAll
        // early with an exception that is swallowed below.
        final Thread currentThread = Thread.currentThread();
        for (final String path: filePaths) {
            verificationTasks.add(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (TextUtils.isEmpty(path)) {
                        currentThread.interrupt();
                        return null;
                    }
                    // Only an exact text match with the stored value counts; a mismatch or empty
                    // hash leaves the count below the map size.
                    String md5 = FileUtil.getFileMD5(new File(path));
                    String expected = checksums.get(path);
                    if (TextUtils.isEmpty(md5)) {
                        // A file without checksum interrupts the worker running this task
                        Thread.currentThread().interrupt();
                    } else if (TextUtils.equals(md5, expected)) {
                        verifiedCount.incrementAndGet();
                    }
                    return null;
                }
            });
        }
        ExecutorService service = Executors.newCachedThreadPool();
        try {
            service.invokeAll(verificationTasks);
        } catch (InterruptedException ignored) {
        } finally {
            // invokeAll has already waited for every task unless interrupted; shutdown lets the
            // pool's threads end once idle.
            service.shutdown();
        }
        // Two entries with one matching hash give 1 against 2, so false.
        return verifiedCount.get() == filePaths.size();
    }

    /**
     * Closing the channel also closes the file opened in lockProcess; a failure is only logged,
     * and if release throws, fileLock keeps its value.
     */
    protected void unlockProcess() {
        try {
            if (fileLock != null) {
                fileLock.release();
                fileLock.channel().close();
                fileLock = null;
            }
        } catch (Exception e) {
            CommonLogger.e("PluginManager", "error unlock process", e);
        }
    }

    @Override
    public ClassLoader classloader() {
        return classLoader;
    }

    @Override
    public PluginType type() {
        return pluginType;
    }

    @Override
    public PluginConfig config() {
        return config;
    }

    /**
     * Runs the full class check on each call, so a null class loader or any class that fails to
     * load gives false.
     */
    @Override
    public boolean isLoaded() {
        try {
            verifyClasses();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return "Plugin{" +
                "type=" + pluginType +
                ", config=" + config +
                ", needUpdate=" + needUpdate +
                ", url='" + url + '\'' +
                ", archive='" + archivePath + '\'' +
                ", installation='" + installationPath + '\'' +
                ", lock='" + lockPath + '\'' +
                ", checksums=" + checksums +
                ", filelock=" + fileLock +
                ", startLoadTime=" + startLoadTime +
                '}';
    }
}
