package cn.norvavio.retry.policy;

/**
 * Tells whether a failure may be retried.
 */
public interface ExceptionRetryHandler {
    boolean handle(Throwable throwable);
}
