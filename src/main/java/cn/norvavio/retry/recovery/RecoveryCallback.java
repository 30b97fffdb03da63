package cn.norvavio.retry.recovery;

import cn.norvavio.retry.context.RetryContext;

/**
 * Runs when a retried operation gave up: returns a result instead, or throws the final error.
 */
public interface RecoveryCallback<T> {
    T recover(RetryContext context) throws Exception;
}
