package cn.norvavio.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Runs the Runnable a message carries (msg.obj) on the net stack's own thread once the message's
 * delay has passed; the strategy schedules its retries with it.
 */
public final class DelayedHandler extends Handler {
    private static volatile DelayedHandler instance;

    private DelayedHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static DelayedHandler getInstance() {
        if (instance == null) {
            synchronized (DelayedHandler.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("KNetLib-Delayed");
                    thread.start();
                    instance = new DelayedHandler(thread);
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
