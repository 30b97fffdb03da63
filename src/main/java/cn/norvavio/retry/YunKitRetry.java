package cn.norvavio.retry;

import cn.norvavio.retry.context.RetryContext;
import cn.norvavio.retry.policy.SimpleRetryPolicy;
import cn.norvavio.retry.recovery.RecoveryCallback;
import cn.norvavio.retry.support.RetrySynchronizationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs an operation again while the retry policy allows it. When the policy gives up, the
 * recovery callback decides the outcome: its result is returned, or what it throws goes to the
 * caller. Without one, the last failure is thrown.
 */
public class YunKitRetry {
    private SimpleRetryPolicy mRetryPolicy = new SimpleRetryPolicy();

    public void setRetryPolicy(SimpleRetryPolicy policy) {
        mRetryPolicy = policy;
    }

    public <T, E extends Throwable> T execute(RetryCallback<T, E> callback, RecoveryCallback<T> recovery) throws E {
        Context context = new Context(RetrySynchronizationManager.getContext());
        RetrySynchronizationManager.register(context);
        try {
            boolean first = true;
            while (mRetryPolicy.canRetry(context)) {
                if (!first) {
                    context.retryCount++;
                }
                first = false;
                try {
                    return callback.doWithRetry(context);
                } catch (Throwable t) {
                    context.lastThrowable = t;
                }
            }
            if (recovery != null) {
                try {
                    return recovery.recover(context);
                } catch (Exception e) {
                    throw YunKitRetry.<E>rethrow(e);
                }
            }
            throw YunKitRetry.<E>rethrow(context.lastThrowable);
        } finally {
            RetrySynchronizationManager.clear();
        }
    }

    /**
     * Passes a failure on unchanged; the callbacks only throw what the caller declared.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    private static class Context implements RetryContext {
        private final RetryContext parent;
        private final Map<String, Object> attributes = new HashMap<>();
        int retryCount;
        Throwable lastThrowable;

        Context(RetryContext parent) {
            this.parent = parent;
        }

        @Override
        public RetryContext getParent() {
            return parent;
        }

        @Override
        public int getRetryCount() {
            return retryCount;
        }

        @Override
        public Throwable getLastThrowable() {
            return lastThrowable;
        }

        @Override
        public Object getAttribute(String name) {
            return attributes.get(name);
        }

        @Override
        public void setAttribute(String name, Object value) {
            attributes.put(name, value);
        }
    }
}
