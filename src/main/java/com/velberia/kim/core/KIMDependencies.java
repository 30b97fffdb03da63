/*
 * Holds the SDK's process-wide dependencies in static fields: an Application and a Provider
 * installed by init2, and four services (job manager, message repository, chat repository, message
 * block-node check task manager). Each service is created lazily by asking the Provider the first
 * time its getter runs, then cached. Every getter first calls assertInitialized, which throws
 * while the application or provider is missing. clear stops or releases the cached services and
 * nulls them, so the next getter call builds fresh ones. refresh lets the Provider refresh itself
 * before clearing, and init2 must run before any getter is used.
 */
package com.velberia.kim.core;

import android.app.Application;
import android.text.TextUtils;

import com.velberia.kim.core.repository.ChatRepository;
import com.velberia.kim.core.repository.MsgRepository;
import com.velberia.kim.core.repository.msgsync.MsgBlockNodeCheckTaskManager;
import com.norvavio.woa.lib.jobmanager.JobManager;
import com.norvavio.woa.lib.wlog.WLog;

public class KIMDependencies {
    /**
     * Written only by init2 under the class lock; while either this or provider is null, every
     * getter throws.
     */
    private static Application application;

    private static Provider provider;

    /**
     * Volatile so the unlocked first read in the double-checked getters sees a fully published
     * reference.
     */
    private static volatile JobManager jobManager;

    private static volatile MsgRepository msgRepository;

    private static volatile ChatRepository chatRepository;

    private static volatile MsgBlockNodeCheckTaskManager msgBlockNodeCheckTaskManager;

    /**
     * Synchronized on the class, the same lock the getters take to create services, so no service
     * is built while clear runs. The application and provider are kept, so getters still work
     * afterwards and recreate each service on demand.
     */
    public synchronized static void clear() {
        WLog.log("KIMDependencies", "clear, start.");
        if (jobManager != null) {
            WLog.log("KIMDependencies", "clear, start. jobManager");
            jobManager.stopJobLoop();
            jobManager = null;
        }

        if (msgBlockNodeCheckTaskManager != null) {
            WLog.log("KIMDependencies", "clear, start. msgBlockNodeCheckTaskManager");
            msgBlockNodeCheckTaskManager.stop();
            msgBlockNodeCheckTaskManager = null;
        }

        if (chatRepository != null) {
            chatRepository.releaseInstance();
            chatRepository = null;
        }

        if (msgRepository != null) {
            msgRepository.release();
            msgRepository = null;
        }

        WLog.log("KIMDependencies", "clear, end.");
    }

    public static Application getApplication() {
        assertInitialized();
        return application;
    }

    public static ChatRepository getChatRepository() {
        assertInitialized();

        // Double-checked locking: the cheap unlocked read serves the common case, and the re-read
        // inside the lock stops two racing threads from each asking the provider for an instance.
        ChatRepository reference = KIMDependencies.chatRepository;
        if (reference == null) {
            synchronized (KIMDependencies.class) {
                reference = KIMDependencies.chatRepository;
                if (reference == null) {
                    WLog.log("KIMDependencies", "getChatRepository ini");
                    reference = provider.getChatRepository();
                    KIMDependencies.chatRepository = reference;
                }
            }
        }

        return reference;
    }

    /**
     * UninitializedException extends IllegalStateException, so this throws clause is unchecked and
     * callers are not forced to catch it.
     */
    public static JobManager getJobManager() throws UninitializedException {
        assertInitialized();

        JobManager reference = KIMDependencies.jobManager;

        if (reference == null) {
            synchronized (KIMDependencies.class) {
                reference = KIMDependencies.jobManager;
                if (reference == null) {
                    WLog.log("KIMDependencies", "getJobManager ini");
                    reference = provider.getJobManager();
                    KIMDependencies.jobManager = reference;
                }
            }
        }

        return reference;
    }

    public static MsgBlockNodeCheckTaskManager getMsgBlockNodeCheckTaskManager() {
        assertInitialized();

        MsgBlockNodeCheckTaskManager reference = KIMDependencies.msgBlockNodeCheckTaskManager;

        if (reference == null) {
            synchronized (KIMDependencies.class) {
                reference = KIMDependencies.msgBlockNodeCheckTaskManager;
                if (reference == null) {
                    WLog.log("KIMDependencies", "getMsgBlockNodeCheckTaskManager ini");
                    reference = provider.getMsgBlockNodeCheckTaskManager();
                    KIMDependencies.msgBlockNodeCheckTaskManager = reference;
                }
            }
        }
        return reference;
    }

    public static MsgRepository getMsgRepository() {
        assertInitialized();

        MsgRepository reference = KIMDependencies.msgRepository;

        if (reference == null) {
            synchronized (KIMDependencies.class) {
                reference = KIMDependencies.msgRepository;
                if (reference == null) {
                    WLog.log("KIMDependencies", "getMsgRepository ini");
                    reference = provider.getMsgRepository();
                    KIMDependencies.msgRepository = reference;
                }
            }
        }

        return reference;
    }

    /**
     * Used only for logging; an empty uid does not stop a getter from returning.
     */
    private static boolean hasUid() {
        return !TextUtils.isEmpty(KIMLoginDataCache.getBizUid());
    }

    public static void refresh() {
        WLog.log("KIMDependencies", "refresh");
        // Copied to a local so the null check and the call use the same reference even if init2
        // replaces the field concurrently.
        Provider current = KIMDependencies.provider;
        if (current != null) {
            current.refresh();
        }
        // Runs after the provider refresh, so services recreated by later getter calls come from
        // the refreshed provider.
        clear();
    }

    public interface Provider {
        MsgBlockNodeCheckTaskManager getMsgBlockNodeCheckTaskManager();

        ChatRepository getChatRepository();

        JobManager getJobManager();

        MsgRepository getMsgRepository();

        void refresh();
    }

    /**
     * On a repeat call the job loop and check task manager are stopped, and all four cached
     * references are nulled so the new provider supplies fresh services; the repositories are
     * nulled without their release methods being called.
     */
    public synchronized static void init2(Application application, Provider provider) {
        if (KIMDependencies.application != null || KIMDependencies.provider != null) {
            WLog.log("KIMDependencies", "init reset");
            KIMDependencies.application = null;
            KIMDependencies.provider = null;

            if (jobManager != null) {
                jobManager.stopJobLoop();
            }
            if (msgBlockNodeCheckTaskManager != null) {
                msgBlockNodeCheckTaskManager.stop();
            }

            jobManager = null;
            msgBlockNodeCheckTaskManager = null;
            msgRepository = null;
            chatRepository = null;
        }
        KIMDependencies.application = application;
        KIMDependencies.provider = provider;
    }

    private static void assertInitialized() {
        if (!hasUid()) {
            WLog.logError("KIMDependencies", "assertInitialization uid is empty");
        }
        Application app = KIMDependencies.application;
        // Example: application set and provider null gives tag "provider"; provider set and
        // application null gives tag "application".
        if (app == null || provider == null) {
            // only one missing part is reported; "provider" takes precedence
            String tag = app == null ? "application" : "";
            tag = provider == null ? "provider" : tag;
            throw new UninitializedException(tag);
        }
    }

    private static class UninitializedException extends IllegalStateException {
        private UninitializedException(String tag) {
            // The tag is joined directly to "is null", e.g. "tag:provideris null".
            super("You must call init() first! tag:" + tag + "is null -- 请在登录成功之后，再调用sdk接口");
        }
    }
}
