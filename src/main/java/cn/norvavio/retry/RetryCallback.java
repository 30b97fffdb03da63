package cn.norvavio.retry;

import cn.norvavio.retry.context.RetryContext;

/**
 * One attempt of a retried operation.
 */
public interface RetryCallback<T, E extends Throwable> {
    T doWithRetry(RetryContext context) throws E;
}
