/*
 * Ties a failure to a store name and an optional store URL. It passes the socket and connect
 * checks and the service identifier on to the wrapped cause.
 */
package cn.norvavio.yunkit.exception;

public class YunStoreException extends YunException {

    private final YunException mYunExcep;
    private final String mStore;
    private String mStoreUrl;

    public YunStoreException(String store, YunException cause) {
        // Uses an empty store URL when none is given.
        this(store, "", cause);
    }

    public YunStoreException(String store, String storeUrl, YunException cause) {
        super(cause);
        mYunExcep = cause;
        mStore = store;
        mStoreUrl = storeUrl;
    }

    @Override
    public boolean isCancelException() {
        // True only when the cause is itself a YunCancelException that reports cancellation. A
        // cancel wrapped in another type, such as YunCommitException, gives false here.
        return (mYunExcep instanceof YunCancelException) ? mYunExcep.isCancelException() : false;
    }

    @Override
    public boolean isSocketException() {
        return mYunExcep.isSocketException();
    }

    @Override
    public boolean isConnectException() {
        return mYunExcep.isConnectException();
    }

    @Override
    public String getServiceIdentify() {
        // Falls back to the inherited identifier when the cause is null.
        return mYunExcep != null ? mYunExcep.getServiceIdentify() : super.getServiceIdentify();
    }

    @Override
    public String getSimpleName() {
        return "YunStoreException";
    }

    public String getStore() {
        return mStore;
    }

    public String getStoreUrl() {
        return mStoreUrl;
    }

    public YunException getYunException() {
        return mYunExcep;
    }
}
