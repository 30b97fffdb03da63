/*
 * Carries only a message, no cause, and its needRetry answers false whatever the failure was.
 */
package cn.norvavio.yunkit.exception;

/**
 * The reply failed its security signature check.
 */
public class YunSecurityException extends YunException {

    public YunSecurityException(String msg) {
        super(msg);
    }

    @Override
    public boolean needRetry() {
        return false;
    }

    @Override
    public String getSimpleName() {
        return "YunSecurityException";
    }
}
