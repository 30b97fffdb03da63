package cn.norvavio.yunkit.exception;

import java.io.IOException;

/**
 * A request that failed on the wire: no HTTP status came back, so the code is 0.
 */
public class YunHttpIOException extends YunException {

    public YunHttpIOException(IOException cause) {
        super(cause != null ? cause.getMessage() : null, cause);
    }

    public YunHttpIOException(IOException cause, String identify) {
        this(cause);
        setIdentify(identify);
    }

    @Override
    public boolean needRetry() {
        return !isCancelException();
    }

    @Override
    public String getSimpleName() {
        return "YunHttpIOException";
    }
}
