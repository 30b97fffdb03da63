package cn.norvavio.retry.backoff;

/**
 * The wait between two attempts was interrupted.
 */
public class BackOffInterruptedException extends RuntimeException {
    public BackOffInterruptedException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
