package cn.norvavio.retry.context;

/**
 * State a back-off policy keeps between the back-offs of one retried operation.
 */
public interface BackOffContext {
}
