package cn.norvavio.yunkit.exception;

/**
 * Tells the strategy executor to run the request once more.
 */
public class YunRetryException extends YunException {

    public YunRetryException() {
        super("retry");
    }

    @Override
    public boolean needRetry() {
        return true;
    }

    @Override
    public String getSimpleName() {
        return "YunRetryException";
    }
}
