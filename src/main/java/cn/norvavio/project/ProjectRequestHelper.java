package cn.norvavio.project;

import android.os.Handler;
import android.os.Looper;

import cn.norvavio.net.HttpResult;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Retries comb requests that the server turned away for a while: a reply with a Retry-After
 * header (seconds) is repeated after that delay, one pending retry per kind of request.
 */
public class ProjectRequestHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Class<?>> pending = new HashSet<>();

    /**
     * The delay in seconds the reply asks for, or 0 for none.
     */
    public int getRetryDelay(HttpResult response) {
        if (response == null) {
            return 0;
        }
        Map<String, String> headers = response.getHeaders();
        if (headers == null) {
            return 0;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Retry-After".equalsIgnoreCase(header.getKey())) {
                try {
                    return Integer.parseInt(header.getValue().trim());
                } catch (Exception e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Runs task after delaySeconds; false when a retry of this kind is already pending.
     */
    public synchronized boolean scheduleRetry(int delaySeconds, final Class<?> kind, final Runnable task) {
        if (!pending.add(kind)) {
            return false;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (ProjectRequestHelper.this) {
                    pending.remove(kind);
                }
                task.run();
            }
        }, delaySeconds * 1000L);
        return true;
    }
}
