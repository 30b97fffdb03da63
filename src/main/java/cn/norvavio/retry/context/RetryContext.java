package cn.norvavio.retry.context;

/**
 * The state of one retried operation: how many retries it had, what failed last, and attributes
 * the attempts share.
 */
public interface RetryContext {
    /**
     * The context of the retried operation this one runs inside, or null.
     */
    RetryContext getParent();

    /**
     * 0 during the first attempt, 1 during the first retry, and so on.
     */
    int getRetryCount();

    /**
     * What the latest attempt threw, or null before any failure.
     */
    Throwable getLastThrowable();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
