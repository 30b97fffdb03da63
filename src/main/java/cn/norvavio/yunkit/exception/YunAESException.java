package cn.norvavio.yunkit.exception;

/**
 * A failure of the AES encryption or decryption.
 */
public class YunAESException extends YunException {

    public YunAESException(Throwable cause) {
        super(cause);
    }

    @Override
    public boolean needRetry() {
        return false;
    }

    @Override
    public String getSimpleName() {
        return "YunAESException";
    }
}
