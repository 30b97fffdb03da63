/*
 * Holds per-request settings: a retry count and an IP-retry flag, connect and read timeouts, a
 * proxy, an API alias, an insecure flag and a map of extra statistics entries. The timeout and
 * alias setters are package-private, so only code in this package can set them.
 */
package cn.norvavio.http;

import java.util.HashMap;
import java.util.Map;

public class RequestOption implements Cloneable{
    private boolean insecure = false;

    private int mRetryCount;
    private boolean mIpRetry;
    private long mConnectTimeout;
    private long mReadTimeout;
    private String mProxy;
    private String mApiAlias;
    //for stat log
    private Map<String,String> mStatExtra = new HashMap<>();

    public boolean isInsecure() {
        return insecure;
    }

    public void setInsecure(boolean insecure) {
        this.insecure = insecure;
    }

    /**
     * Takes only the other option's proxy (when it is non-null) and its stat entries, with the
     * other's entries overwriting equal keys. Retries, timeouts, alias and the insecure flag stay
     * unchanged, and a null argument does nothing.
     */
    public void update(RequestOption option) {
        if (option == null) {
            return;
        }
        if (option.getProxy() != null) {
            mProxy = option.getProxy();
        }
        Map<String, String> extra = option.mStatExtra;
        if (extra != null) {
            this.mStatExtra.putAll(extra);
        }
    }

    public RequestOption clone() {
        // The clone shares the same stat map with the original, so addStat on either changes both.
        try {
            return (RequestOption) super.clone();
        }catch (Exception e){
            return null;
        }
    }

    public void addStat(String key,String value) {
        mStatExtra.put(key,value);
    }

    public Map<String,String> allStat() {
        // Returns a copy, so callers can change it without touching this option's entries.
        return new HashMap<>(mStatExtra);
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int mRetryCount) {
        this.mRetryCount = mRetryCount;
    }

    public boolean isIpRetry() {
        return mIpRetry;
    }

    public long getConnectTimeout() {
        return mConnectTimeout;
    }

    public long getReadTimeout() {
        return mReadTimeout;
    }

    public String getProxy() {
        return mProxy;
    }

    public void setProxy(String proxy) {
        mProxy = proxy;
    }

    public String getApiAlias() {
        return mApiAlias;
    }

    public void setIpRetry(boolean mIpRetry) {
        this.mIpRetry = mIpRetry;
    }

    void setConnectTimeout(long mConnectTimeout) {
        this.mConnectTimeout = mConnectTimeout;
    }

    void setReadTimeout(long mReadTimeout) {
        this.mReadTimeout = mReadTimeout;
    }

    void setApiAlias(String mApiAlias) {
        this.mApiAlias = mApiAlias;
    }
}
