package cn.norvavio.yunkit.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Base of every error the cloud client throws. The checks below look at the cause chain, so a
 * wrapped network error is still reported as one.
 */
public class YunException extends Exception {

    private String mIdentify;

    public YunException() {
        super();
    }

    public YunException(String msg) {
        super(msg);
    }

    public YunException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public YunException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return 0;
    }

    public String getResult() {
        return null;
    }

    /**
     * A plain network failure may succeed when tried again; a cancel never does.
     */
    public boolean needRetry() {
        return !isCancelException() && findCause(IOException.class) != null;
    }

    public boolean isSocketTimeoutException() {
        return findCause(SocketTimeoutException.class) != null
                && !isConnectTimeoutException();
    }

    /**
     * A connect timeout is a SocketTimeoutException raised while connecting.
     */
    public boolean isConnectTimeoutException() {
        SocketTimeoutException e = findCause(SocketTimeoutException.class);
        String msg = e != null ? e.getMessage() : null;
        return msg != null && msg.toLowerCase().contains("connect");
    }

    public boolean isSocketException() {
        return findCause(SocketException.class) != null;
    }

    public boolean isConnectException() {
        return findCause(ConnectException.class) != null;
    }

    public boolean isCancelException() {
        return false;
    }

    public void setIdentify(String identify) {
        mIdentify = identify;
    }

    public String getIdentify() {
        return mIdentify;
    }

    public String getServiceIdentify() {
        return mIdentify;
    }

    public String getSimpleName() {
        return "YunException";
    }

    protected <T extends Throwable> T findCause(Class<T> type) {
        Throwable t = getCause();
        while (t != null) {
            if (type.isInstance(t)) {
                return type.cast(t);
            }
            if (t.getCause() == t) {
                break;
            }
            t = t.getCause();
        }
        return null;
    }
}
