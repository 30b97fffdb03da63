/*
 * Creates views for LayoutInflater and records, for each view it creates, which XML attributes
 * should later be re-applied from UiModeResourcesCache. Both onCreateView overloads go through
 * createView. There, createViewDelegate builds the view, and parseAttrs walks every attribute. It
 * asks UiModeAppliers whether each attribute matches and stores the resource name of each match in
 * a UiModeAttrsItem kept in the shared cache. A null result leaves creation to LayoutInflater's
 * own fallback, and views created that way get no attributes recorded here.
 */
package com.norvavio.woa.lib.wui.uimode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.UiModeAppliers
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache

/**
 * Holds no per-inflation state of its own; everything it records goes into resourcesCache, keyed
 * by the created view.
 */
class UiModeInflateFactory(
    /**
     * 资源缓存
     */
    private val resourcesCache: UiModeResourcesCache,

    /**
     * 适配器
     */
    private val uiModeAppliers: UiModeAppliers
) : LayoutInflater.Factory2 {
    private val TAG = "UiModeInflateFactory"

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return createView(parent, name, context, attrs)
    }

    /**
     * Older Factory entry point, so no parent is known; createView does not read the parent in
     * either case.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return createView(null, name, context, attrs)
    }

    private fun createView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // Null when every creation attempt failed, because createViewDelegate swallows exceptions.
        var view = createViewDelegate(context, name, attrs)

        if (WAppRuntime.isDebugable()) {
            WLog.debugLog(TAG, "createView: " + name + ", " + (view == null) + ", " + view?.id)
        }

        // A ViewStub is replaced by the layout it inflates, so its own attributes are not
        // recorded.
        if (view != null && view !is ViewStub) {
            parseAttrs(attrs, view, context)
        }

        return view
    }

    /**
     * 解析属性
     */
    private fun parseAttrs(attrs: AttributeSet, view: View, context: Context) {
        //属性总数
        val attrCount = attrs.attributeCount
        //当前view的所有资源信息，会有多次修改，所以在这里只获取一次
        var attrsItem = resourcesCache.get(view)
        // A view seen for the first time gets a fresh item, which is stored only if some attribute
        // matches.
        if (attrsItem == null) {
            attrsItem = UiModeAttrsItem()
        }
        // For a style attribute, the style-aware appliers in this package resolve and cache the
        // style's values inside match and return false, so nothing is added to attrsItem for it
        // here.
        for (i in 0 until attrCount) {
            val attrName = attrs.getAttributeName(i)
            // This is -1 when the attribute holds a literal, such as a hex color, rather than a
            // resource reference.
            val attrResVal = attrs.getAttributeResourceValue(i, -1)
            val attrValue = attrs.getAttributeValue(i)

            //判断属性是否用需要
            if (uiModeAppliers.match(view, attrName, attrValue, attrResVal, resourcesCache)) {
                //获取资源id对应的资源名称
                val attrResName = resourcesCache.obtainResNameByResVal(view, attrResVal)
                // The resource entry name is stored under the attribute name, not the numeric
                // resource id.
                attrsItem.putAttr(attrName, attrResName)
                if (WAppRuntime.isDebugable()) {
                    WLog.debugLog(
                        TAG,
                        "  - parseAttrs:" + view.id + ", " + attrName + ", " + attrResVal + ", " + attrValue + ", " + attrResName
                    )
                }
            }
        }
        // Views with no matching attribute are left out of the cache.
        if (attrsItem.hasAttrs()) {
            resourcesCache.put(view, attrsItem)
        }
    }

    private fun createViewDelegate(context: Context, name: String, attrs: AttributeSet): View? {
        var view: View? = null
        try {
            // Bare TextView and ImageView tags are built directly as their AppCompat subclasses.
            if (name == "TextView") {
                view = createTextView(context, attrs)
            } else if (name == "ImageView") {
                view = createImageView(context, attrs)
            } else if (-1 == name.indexOf('.')) {
                // 无包名的系统控件，View 用 android.view，其余依次尝试 android.widget、android.webkit、android.view
                if ("View" == name) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs)
                }
                // Each prefix is tried only while the previous one found no class; for example,
                // WebView fails under android.widget. and is found under android.webkit.
                if (view == null) {
                    view = tryCreateView(context, name, "android.widget.", attrs)
                }
                if (view == null) {
                    view = tryCreateView(context, name, "android.webkit.", attrs)
                }
                if (view == null) {
                    view = tryCreateView(context, name, "android.view.", attrs)
                }
            } else {
                // A dotted name is already a full class name, so no prefix is added.
                view = LayoutInflater.from(context).createView(name, null, attrs);
            }
        } catch (ignore: Exception) {

        }
        // Any exception in the chain ends up here as null, such as a missing fully qualified class
        // or a failing constructor.
        return view
    }

    /**
     * Only ClassNotFoundException is turned into null so the next prefix can be tried; any other
     * exception reaches the catch in createViewDelegate and stops the chain.
     */
    private fun tryCreateView(
        context: Context,
        name: String,
        prefix: String,
        attrs: AttributeSet
    ): View? {
        return try {
            LayoutInflater.from(context).createView(name, prefix, attrs)
        } catch (ignore: ClassNotFoundException) {
            null
        }
    }

    private fun createTextView(context: Context, attrs: AttributeSet): AppCompatTextView {
        return AppCompatTextView(context, attrs)
    }

    private fun createImageView(context: Context, attrs: AttributeSet): AppCompatImageView {
        return AppCompatImageView(context, attrs)
    }
}
