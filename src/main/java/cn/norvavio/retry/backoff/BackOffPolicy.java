package cn.norvavio.retry.backoff;

import cn.norvavio.retry.context.BackOffContext;
import cn.norvavio.retry.context.RetryContext;

/**
 * How long to wait between two attempts of a retried operation.
 */
public interface BackOffPolicy {
    BackOffContext start(RetryContext context);

    void backOff(BackOffContext context) throws BackOffInterruptedException;
}
