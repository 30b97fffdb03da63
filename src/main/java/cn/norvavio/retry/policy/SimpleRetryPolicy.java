package cn.norvavio.retry.policy;

import cn.norvavio.retry.context.RetryContext;

/**
 * Allows the first attempt and then retries up to a fixed number of attempts in all (3 unless
 * set), for the failures the retry handler accepts (all of them without a handler).
 */
public class SimpleRetryPolicy {
    public static final int DEFAULT_MAX_ATTEMPTS = 3;

    private int mMaxAttempts = DEFAULT_MAX_ATTEMPTS;
    private ExceptionRetryHandler mRetryHandler;

    public boolean canRetry(RetryContext context) {
        Throwable t = context.getLastThrowable();
        if (t == null) {
            return true;
        }
        if (context.getRetryCount() + 1 >= mMaxAttempts) {
            return false;
        }
        return mRetryHandler == null || mRetryHandler.handle(t);
    }

    public void setRetryHandler(ExceptionRetryHandler handler) {
        mRetryHandler = handler;
    }

    public void setMaxAttempts(int maxAttempts) {
        mMaxAttempts = maxAttempts;
    }
}
