/*
 * Adds a service code and message to a wrapped YunException. The wrapped exception's own code is
 * exposed as the HTTP code, and getCode returns the service code.
 */
package cn.norvavio.yunkit.exception;

public class PlusException extends YunException {
    private final YunException mYunException;
    private final int mCode;
    private final String mMsg;

    public PlusException(int code, String msg, YunException yunException) {
        super(yunException);
        this.mYunException = yunException;
        this.mCode = code;
        this.mMsg = msg;
    }

    public int getHttpCode() {
        return mYunException.getCode();
    }

    @Override
    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    @Override
    public String getServiceIdentify() {
        return "plus";
    }
}
