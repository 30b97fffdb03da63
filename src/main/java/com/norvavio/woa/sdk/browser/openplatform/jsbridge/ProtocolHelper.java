/*
 * Builds the table of native methods that JavaScript can call, by reflection. A generated finder
 * class is loaded once by name and lists bridge classes as JSON strings holding a className; each
 * class annotated NativeBridge adds its declared methods annotated BridgeMethod, keyed by the
 * annotation name or the Java method name. Name clashes are settled by version, and a method is
 * kept only if the Bridgeable accepts its access level. Class-loading and JSON errors reach the
 * caller as exceptions.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge;

import android.text.TextUtils;

import com.norvavio.processor.annotation.BridgeMethod;
import com.norvavio.processor.annotation.NativeBridge;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.INativeProtocolFinder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

public class ProtocolHelper {
    /**
     * Cached after the first successful load; stays null, and loading is retried, if the loaded
     * class is not an INativeProtocolFinder.
     */
    private static INativeProtocolFinder sFinder = null;

    /**
     * Returns null when there is no finder, no bridge list or no accepted method.
     */
    public static HashMap<String, Method> getAllBridgeMethod(Bridgeable bridgeable) throws Exception {
        INativeProtocolFinder finder = getNativeProtocolFinder();
        Collection<String> bridges = null;
        if (finder != null) {
            bridges = finder.getBridges();
        }
        if (bridges == null) {
            return null;
        }
        HashMap<String, Method> mapApis = null;
        for (String lv1 : bridges) {
            Class<?> clz = findBridgeClass(lv1);
            if (clz != null) {
                Annotation annotation = clz.getAnnotation(NativeBridge.class);
                if (annotation == null) {
                    continue;
                }
                // getDeclaredMethods skips inherited methods and returns them in no set order,
                // which decides the winner when two methods share a name and version.
                Method[] arrayMethod = clz.getDeclaredMethods();
                if (arrayMethod == null || arrayMethod.length == 0) {
                    continue;
                }
                for (Method method : arrayMethod) {
                    BridgeMethod bridgeMethodInfo = method.getAnnotation(BridgeMethod.class);
                    if (bridgeMethodInfo != null) {
                        String name = bridgeMethodInfo.name();
                        if (TextUtils.isEmpty(name)) {
                            name = method.getName();
                        }
                        if (!TextUtils.isEmpty(name))
                        {
                            if (mapApis == null) {
                                mapApis = new HashMap<>();
                            }
                            // For one name, a lower version than the stored one is skipped, a
                            // higher one replaces it, and an equal one is logged and then replaces
                            // it; e.g. stored open v1 is replaced by open v2 or another open v1
                            // but not by open v0.
                            Method mPrev = mapApis.get(name);
                            BridgeMethod bridgeMethodInfoPrev = (mPrev != null) ? mPrev.getAnnotation(BridgeMethod.class) : null;
                            if (bridgeMethodInfoPrev != null) {
                                if (bridgeMethodInfo.version() < bridgeMethodInfoPrev.version()) {
                                    continue;
                                } else {
                                    if (bridgeMethodInfo.version() == bridgeMethodInfoPrev.version()) {
                                        WLog.debugErrorLog("browser-KMOWebView", "存在同名且同版本的Bridge api 定义:" +
                                                mPrev.getDeclaringClass().getName() + "." + name + "==" +
                                                method.getDeclaringClass().getName() + "." + name);
                                        WLog.debugErrorLog("browser-KMOWebView", "同名的Bridge api定义可能会导致方法被覆盖，导致业务执行出错，请指定重新定义方法或者更改方法的别名或者更改方法生效版本");
                                    }
                                }
                            }
                            // Lets private or package-private bridge methods be invoked later.
                            if (!method.isAccessible()) {
                                method.setAccessible(true);
                            }
                            // The version comparison runs before this check, so a method rejected
                            // here leaves the earlier entry in place.
                            if (checkMethodAccess(bridgeable, method)) {
                                mapApis.put(name, method);
                            }
                        }
                    }
                }
            }
        }
        return mapApis;
    }

    /**
     * A method without BridgeMethod is rejected; otherwise the Bridgeable decides from the
     * annotated level.
     */
    private static boolean checkMethodAccess(Bridgeable bridgeable, Method method) {
        BridgeMethod bridgeMethodInfo = method.getAnnotation(BridgeMethod.class);
        boolean ret = false;
        if (method == null) {
            ret = false;
        } else if (bridgeMethodInfo != null) {
            ret = bridgeable.checkMethodAccess(bridgeMethodInfo.level());
        }
        return ret;
    }

    /**
     * Created with its no-argument constructor; ClassLoader.loadClass throws
     * ClassNotFoundException when the generated class is absent.
     */
    private static INativeProtocolFinder getNativeProtocolFinder() throws Exception {
        if (sFinder == null) {
            Class<?> clz = getClassByName("com.norvavio.processor.build.WoaNativeProtocol");
            if (clz != null) {
                Object obj = clz.newInstance();
                if (obj != null && obj instanceof INativeProtocolFinder) {
                    sFinder = (INativeProtocolFinder) obj;
                }
            }
        }
        return sFinder;
    }

    private static Class<?> getClassByName(String className) throws Exception {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        return ProtocolHelper.class.getClassLoader().loadClass(className);
    }

    /**
     * Each entry is a JSON object; an empty entry or one without className gives null, and invalid
     * JSON throws JSONException.
     */
    private static Class<?> findBridgeClass(String lv1ClassInfo) throws Exception {
        if (TextUtils.isEmpty(lv1ClassInfo)) {
            return null;
        }
        JSONObject lv1 = new JSONObject(lv1ClassInfo);
        String lv1ClassName = lv1.optString("className");
        if (TextUtils.isEmpty(lv1ClassName)) {
            return null;
        }
        return getClassByName(lv1ClassName);
    }
}
