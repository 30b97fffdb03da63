/*
 * Base class for a JavaScript bridge, holding the host screen, web view and permission state the
 * bridge works against. The Activity, the optional Fragment and the KWebView are held through weak
 * references, so each getter may return null once the host is gone, while the lifecycle is read
 * once at construction. Window open and close requests go to the Fragment first when it implements
 * MultiTabAble and fall back to the Activity. Granted scopes live in one mutable list that
 * updateScope edits in place and getUnScopeLists checks. Subclasses supply method access checks
 * and menu and navigation colour handling.
 */
package com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.norvavio.woa.sdk.browser.api.model.Scope
import com.norvavio.woa.sdk.browser.openplatform.JsEnvironment
import com.norvavio.woa.sdk.browser.openplatform.WebAppInfo
import com.norvavio.woa.sdk.browser.widget.webview.KWebView
import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class Bridgeable {

    var REMIND_BLN_LOCATION = 0X00000001
    var REMIND_BLN_DOWNLOAD = 0X00020001
    var webAppInfo: WebAppInfo? = null
    var jsEnvironment: JsEnvironment? = null

    /***
     * 权限列表
     */
    var scopeList: MutableList<Scope>? = null
        private set

    private var mActivityRef: Reference<FragmentActivity?>? = null
    private var mFragmentRef: Reference<Fragment?>? = null
    private var mWebViewRef: Reference<KWebView?>? = null

    /***
     * 生命周期
     */
    val lifecycle: Lifecycle

    /***
     * 构造方法，需要传入Activity或Fragment以及WebView
     */
    constructor(activity: FragmentActivity, webView: KWebView) {
        mActivityRef = WeakReference(activity)
        mWebViewRef = WeakReference(webView)
        // The lifecycle is captured directly rather than weakly, so it stays readable after the
        // activity reference clears.
        lifecycle = activity.lifecycle
    }

    constructor(fragment: Fragment, webView: KWebView) {
        // fragment.activity is null for a fragment not yet attached, so this reference can hold
        // null from the start.
        mActivityRef = WeakReference(fragment.activity)
        mFragmentRef = WeakReference(fragment)
        mWebViewRef = WeakReference(webView)
        lifecycle = fragment.lifecycle
    }

    /***
     * 公共读取Activity和fragment的方法
     */
    fun getActivity(): FragmentActivity? {
        return mActivityRef?.get()
    }

    fun getFragment(): Fragment? {
        return mFragmentRef?.get()
    }

    open fun getWebView(): KWebView? {
        return mWebViewRef?.get()
    }

    /***
     * 获取窗口的Callback
     */
    private fun getMultiTabAble(): MultiTabAble? {
        // Prefers the Fragment when it implements MultiTabAble, then the Activity, else returns
        // null.
        val fragment = getFragment()
        if (fragment is MultiTabAble) {
            return fragment as MultiTabAble
        }
        val activity = getActivity()
        return if (activity is MultiTabAble) {
            activity as MultiTabAble
        } else null
    }

    /***
     * 打开新窗口方法
     */
    fun openWindow(url: String?) {
        val fragment = getFragment()
        // The fragment counts as handling the URL only when openTab returns true; a false return
        // lets the activity try the same URL.
        if (fragment is MultiTabAble && (fragment as MultiTabAble).openTab(url)) {
            return
        }
        val activity = getActivity()
        if (activity is MultiTabAble) {
            (activity as MultiTabAble).openTab(url)
        }
    }

    /***
     * 关闭窗口方法
     */
    open fun closeWindow() {
        val fragment = getFragment()
        // As with openWindow, a false closeTab result from the fragment passes the request on to
        // the activity.
        if (fragment is MultiTabAble && (fragment as MultiTabAble).closeTab()) {
            return
        }
        val activity = getActivity()
        if (activity is MultiTabAble) {
            (activity as MultiTabAble).closeTab()
        }
    }

    /***
     * 权限改变
     * @param scope 权限名字
     * @param auth 是否授权
     */
    fun updateScope(scope: String, auth: Boolean) {
        // The first call creates the list holding just this entry; later calls update a matching
        // entry in place or append a new one.
        if (scopeList == null) {
            scopeList = ArrayList<Scope>()
            scopeList!!.add(Scope(scope, auth))
            return
        }

        scopeList?.forEach {
            if (it.scope == scope) {
                it.auth = auth
                // This is a return from updateScope itself, skipping the append, so a name is
                // never added twice by this method. Example: with [location=false],
                // updateScope("location", true) flips that entry, while updateScope("camera",
                // false) appends a second entry.
                return
            }
        }

        scopeList!!.add(Scope(scope, auth))
    }

    open fun getUnScopeLists(vararg scopes: String): List<String>? {
        // Returns null, not an empty list, when every requested scope is granted or none is
        // passed. Example: with a=true and b=false stored, asking for a, b and c yields [b, c].
        var list: MutableList<String>? = null
        for (sc in scopes) {
            if (!hasScope(sc)) {
                if (list == null) {
                    list = ArrayList()
                }
                list.add(sc)
            }
        }
        return list
    }

    private fun hasScope(scope: String): Boolean {
        // Only the first entry with a matching name decides the result.
        scopeList?.forEach {
            if (it.scope == scope) {
                return it.auth
            }
        } ?: return false
        return false
    }

    fun setScopeLists(scopes: MutableList<Scope>?) {
        // Stores the caller's list object itself, so later updateScope calls change that same
        // list.
        scopeList = scopes
    }

    /***
     * 接口：用于检查权限
     */
    abstract fun checkMethodAccess(methodLevel: Int): Boolean

    abstract fun configureMenu(items: List<MenuItem?>?)

    abstract fun setNavigationColor(navigationColor: NavigationColor?)

    /**
     * Null by default, meaning no navigation button unless a subclass overrides this.
     */
    open fun getNavigationButton(): ImageView? {
        return null
    }

    data class NavigationColor(val backgroundColor: Int?, val frontColor: Int?) {

    }

    data class MenuItem(val text: String, val clickCallback: ClickCallback) {

    }

    interface ClickCallback {
        fun onClick()
    }

}
