/*
 * Wraps a lower-level YunException with a service code, result text and a second code. These
 * replace the inherited code and result, while the wrapped exception's own code stays readable as
 * the HTTP code.
 */
package cn.norvavio.yunkit.exception;

public class KfcException extends YunException {

    private final YunException mYunException;
    private int mCode;
    private String mResult;
    private int mUCode;

    /**
     * With this constructor the code and uCode stay 0 and the result stays null.
     */
    public KfcException(YunException yunException) {
        super(yunException);
        this.mYunException = yunException;
    }

    public KfcException(int code, String result, int uCode, YunException yunException) {
        super(yunException);
        this.mYunException = yunException;
        mCode = code;
        mResult = result;
        mUCode = uCode;
    }

    /**
     * Reads the wrapped exception, so it needs a non-null cause.
     */
    public int getHttpCode() {
        return mYunException.getCode();
    }

    @Override
    public int getCode() {
        return mCode;
    }

    public int getUCode() {
        return mUCode;
    }

    @Override
    public String getResult() {
        return mResult;
    }

    @Override
    public String getServiceIdentify() {
        return "kdocs";
    }
}
