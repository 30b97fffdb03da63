package cn.norvavio.yunkit.exception;

/**
 * A failure of the RSA encryption or decryption.
 */
public class YunRSAException extends YunException {

    public YunRSAException(Throwable cause) {
        super(cause);
    }

    @Override
    public boolean needRetry() {
        return false;
    }

    @Override
    public String getSimpleName() {
        return "YunRSAException";
    }
}
