/*
 * Resolves bridge method names requested by JavaScript to reflected Methods and decides whether
 * the page loaded in the WebView may call them. The name-to-Method map is built once per instance
 * by ProtocolHelper and reused by init, which reports every name to the page, and by getMethod.
 * getMethod then checks the declaring class's NativeBridge whitelist against the page URL through
 * checkValidApiByUrl, isMatchUrl and getRegPath, and caches the classes that passed for each URL.
 * The free-auth host list is static and shared by all instances.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BridgeHelper {
    private Bridgeable mBridgeable;
    /**
     * Filled by parseMethod; stays null while ProtocolHelper finds no methods.
     */
    private Map<String, Method> mMapCache;
    /**
     * Maps a full page URL to the names of bridge classes already matched for it; only passing
     * results are stored, so failures are rechecked on every call.
     */
    private final HashMap<String, HashSet<String>> sWhiteListCache = new HashMap<>();
    /**
     * Shared by every instance and created on the first addFreeAuthHost; duplicate hosts are kept.
     */
    private static List<String> mFreeAuthList;

    public BridgeHelper(Bridgeable bridgeable) {
        mBridgeable = bridgeable;
    }

    public static void addFreeAuthHost(String host) {
        if (mFreeAuthList == null) {
            mFreeAuthList = new ArrayList<>();
        }
        mFreeAuthList.add(host);
    }

    /**
     * Answers the page once with status success and an apis list holding every registered bridge
     * name.
     */
    public void init(Callback callback) throws Exception {
        parseMethod();
        List<String> apis = new ArrayList<>();
        for (String k : mMapCache.keySet()) {
            apis.add(k);
        }
        InitCallbackParam initCallbackParam = new InitCallbackParam();
        initCallbackParam.apis = apis;
        callback.call("success", initCallbackParam);
    }

    /**
     * False for an empty URL or when no host was ever added; otherwise true as soon as
     * WpsUrlUtil.isUrlAttributed accepts the URL for one registered host.
     */
    public boolean isFreeAuthHost(String url) {
        if (mFreeAuthList == null || TextUtils.isEmpty(url)) {
            return false;
        }
        for (String el : mFreeAuthList) {
            if (WpsUrlUtil.isUrlAttributed(url, el)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for an unknown name or when the page URL fails the whitelist of the class that
     * declares the method.
     */
    public Method getMethod(String method) throws Exception {
        parseMethod();
        Method m = (mMapCache != null) ? mMapCache.get(method) : null;
        Class<?> clz = m != null ? m.getDeclaringClass() : null;
        if (clz == null) {
            return null;
        }
        WebView webView = mBridgeable.getWebView();
        String url = webView != null ? webView.getUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            if (checkValidApiByUrl(url, clz) == false) {
                return null;
            }
        }
        return m;
    }

    /**
     * While the map is still null it is rebuilt on each call; once non-null it is reused.
     */
    private void parseMethod() throws Exception {
        if (mMapCache == null) {
            mMapCache = ProtocolHelper.getAllBridgeMethod(mBridgeable);
        }
    }

    private boolean checkValidApiByUrl(String url, Class<?> clz) {
        if (TextUtils.isEmpty(url) || clz == null) {
            return false;
        }
        // A URL that already passed for this class skips the annotation and pattern work.
        HashSet<String> whiterList = sWhiteListCache.get(url);
        if (whiterList != null && whiterList.contains(clz.getName())) {
            return true;
        }
        // In debuggable runtimes every class passes, and nothing is cached.
        if (WAppRuntime.isDebugable()) {
            return true;
        }
        // A class without NativeBridge is refused.
        Annotation ann = clz.getAnnotation(NativeBridge.class);
        if (ann == null || !(ann instanceof NativeBridge)) {
            return false;
        }
        // Passing classes are remembered under the exact URL string, so the same page with a
        // different query is matched again.
        boolean ret = isMatchUrl(url, ((NativeBridge) ann).whiterList());
        if (ret) {
            whiterList = sWhiteListCache.get(url);
            if (whiterList == null) {
                whiterList = new HashSet<>();
            }
            whiterList.add(clz.getName());
            sWhiteListCache.put(url, whiterList);
        }
        return ret;
    }

    // Matches the url against whitelist patterns: "*" matches within one path segment,
    // "**" matches across segments, "?" matches any single character.
    private boolean isMatchUrl(String url, String[] whiterList) {
        boolean ret = false;
        try {
            // A missing or empty pattern list admits any URL; a malformed URL or pattern throws
            // and the catch turns it into false.
            if (whiterList == null || whiterList.length == 0) {
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            url = url.trim();
            URL target = new URL(url);
            for (String wl : whiterList) {
                if (TextUtils.isEmpty(wl)) {
                    continue;
                }
                boolean bHasProtocol = wl.contains("://");
                URL source = bHasProtocol ? new URL(wl) : new URL("http://" + wl);
                if (!TextUtils.equals(target.getPath(), source.getPath())) {
                    wl += "/**";
                }
                if (!bHasProtocol && !TextUtils.isEmpty(target.getProtocol())) {
                    wl = "*://" + wl;
                }
                // Port, query and fragment are dropped, so only scheme, host and path are
                // compared.
                String targetUrl = target.getProtocol() + "://" + target.getHost() + target.getPath();
                boolean bMatch = false;
                // The regex branch ignores case; the two exact branches below compare
                // case-sensitively.
                if (wl.contains("*") || wl.contains("?")) {
                    String regUrl = getRegPath(wl);
                    Pattern pattern = Pattern.compile(regUrl, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(targetUrl);
                    if (matcher.matches()) {
                        bMatch = true;
                    }
                } else if (bHasProtocol) {
                    bMatch = TextUtils.equals(targetUrl, wl);
                } else {
                    String t = target.getHost() + target.getPath();
                    bMatch = TextUtils.equals(t, wl);
                }
                if (bMatch) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception excep) {
            ret = false;
        }
        return ret;
    }

    private String getRegPath(String url) {
        final char[] chars = url.toCharArray();
        final int len = chars.length;
        boolean bStartStar = false;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (chars[i] == '*') {
                if (bStartStar) {
                    builder.append(".*");
                    bStartStar = false;
                } else {
                    // A final lone * can't be followed by a second one, so it is emitted at once.
                    if (i + 1 == len) {
                        builder.append("[^/]*");
                    } else {
                        bStartStar = true;
                    }
                }
                continue;
            }
            if (bStartStar) {
                builder.append("[^/]*");
                bStartStar = false;
            }
            if (chars[i] == '?') {
                builder.append('.');
            } else {
                if ("\\.[]{}()<>+-=!^$|".indexOf(chars[i]) >= 0) {
                    builder.append('\\');
                }
                builder.append(chars[i]);
            }
        }
        return builder.toString();
    }

    public Bridgeable getBridgeable() {
        return mBridgeable;
    }
}
