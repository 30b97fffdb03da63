package cn.norvavio.moffice.plugin.app.parser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker for the host's file work, run in submission order.
 */
public final class KThread {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private KThread() {
        throw new RuntimeException("cannot invoke");
    }

    public static void threadExecute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
