/*
 * Holds an optional proxy IP; hasProxy is true only when it is set and non-empty.
 */
package cn.norvavio.yunkit.api;

import cn.norvavio.yunkit.util.TextUtil;

public class RequestConfig {

    private String mProxyIp;

    public boolean hasProxy() {
        return !TextUtil.isEmpty(mProxyIp);
    }

    public String getProxyIp() {
        return mProxyIp;
    }

    public void setProxyIp(String ip) {
        mProxyIp = ip;
    }
}
