/*
 * Marks a failure in the commit step for one store. It reports the wrapped exception's code,
 * result, retry and network checks as its own, so callers that test those see the underlying
 * cause. The store and the wrapped exception stay available to callers.
 */
package cn.norvavio.yunkit.exception;

public class YunCommitException extends YunException {

    private final YunException mException;
    private String mStore;

    public YunCommitException(YunException cause, String store) {
        super(cause);
        mException = cause;
        mStore = store;
    }

    @Override
    public int getCode() {
        return mException.getCode();
    }

    @Override
    public String getResult() {
        return mException.getResult();
    }

    @Override
    public boolean needRetry() {
        return mException.needRetry();
    }

    @Override
    public boolean isSocketTimeoutException() {
        return mException.isSocketTimeoutException();
    }

    @Override
    public boolean isConnectTimeoutException() {
        return mException.isConnectTimeoutException();
    }

    @Override
    public boolean isSocketException() {
        return mException.isSocketException();
    }

    @Override
    public boolean isConnectException() {
        return mException.isConnectException();
    }

    @Override
    public boolean isCancelException() {
        return mException.isCancelException();
    }

    @Override
    public String getServiceIdentify() {
        // Falls back to the inherited identifier when the cause is null. The other delegating
        // methods read the cause without this check.
        return mException != null ? mException.getServiceIdentify() : super.getServiceIdentify();
    }

    @Override
    public String getSimpleName() {
        return "YunCommitException";
    }

    public String getStore() {
        return mStore;
    }

    public YunException getYunException() {
        return mException;
    }
}
