/*
 * Singleton ProxySelector that forwards both calls to the selector that was the platform default
 * when this class loaded. It logs and swallows any Throwable, so neither method throws to its
 * caller.
 */
package cn.norvavio.net2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.log.NetLog;

/**
 * 代理选择器
 *
 */
public class DelegatingProxySelector extends ProxySelector {
    private static final DelegatingProxySelector instance = new DelegatingProxySelector();
    /**
     * Shared fallback that select returns when the delegate throws; every such caller gets this
     * same list instance.
     */
    private static final List<Proxy> emptyProxyList = new ArrayList<Proxy>();
    /**
     * Captured once, when the singleton is built. If no default selector was installed this is
     * null, and both methods then hit a NullPointerException that their catch blocks log.
     */
    protected ProxySelector defaultSelector = ProxySelector.getDefault();

    public static DelegatingProxySelector getInstance() {
        return instance;
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        try {
            defaultSelector.connectFailed(uri, sa, ioe);
        } catch (Throwable t) {
            NetLog.exception("", t);
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        List<Proxy> finalProxies = emptyProxyList;
        try {
            // 获取代理
            finalProxies = defaultSelector.select(uri);

        } catch (Throwable t) {
            NetLog.exception("", t);
            // 获取代理异常，忽略
        }
        return finalProxies;
    }

}
