/*
 * Keeps a per-view record of which resource, stored by name, backs each theme-dependent attribute,
 * so a later light/dark switch can resolve and apply those resources again. Each setter applies a
 * value to a view at once and then records the attribute and resource name in mResourcesCache;
 * clearing a value resets that attribute instead. attach installs an inflater factory that records
 * attributes during inflation, apply hands the cache to mUiModeAppliers, and detach walks a view
 * tree to clean both stores. Recording, registration and applying are skipped until init is called
 * with enable true, so init must run first.
 */
package com.norvavio.woa.lib.wui.uimode

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.appliers.UiModeAppliers
import com.norvavio.woa.lib.wui.uimode.appliers.UiModeImageViewApplier
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnGlobalUiModeChangeListener
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IOnUiModeChangeListener
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IUiModeApplier
import com.norvavio.woa.lib.wui.uimode.appliers.abs.IUiModeApplyInterceptor
import com.norvavio.woa.lib.wui.uimode.appliers.ext.findFragment
import com.norvavio.woa.lib.wui.uimode.appliers.ext.uiModeLifecycleOwnerTag
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrs
import com.norvavio.woa.lib.wui.uimode.cache.UiModeAttrsItem
import com.norvavio.woa.lib.wui.uimode.cache.UiModeResourcesCache
import com.norvavio.woa.lib.wui.util.WDarkModeUtil

/**
 * 改变的 Res 属性在内部缓存；
 * 属性是否需要改变内部判断；
 */
object UiModeHelper {
    private const val TAG = "UiModeHelper"

    /**
     * Defaults to false and is written only by init, so every isEnabled check fails until
     * init(application, true) has run.
     */
    private var enable: Boolean = false

    /**
     * Holds registered appliers, listeners and interceptors, walks view trees and performs the
     * apply pass; the inflate factory below shares this instance.
     */
    internal val mUiModeAppliers = UiModeAppliers()

    /**
     * Per-view UiModeAttrsItem records, stored with an optional lifecycle owner; the apply methods
     * pass this cache to mUiModeAppliers.
     */
    internal val mResourcesCache = UiModeResourcesCache()

    /**
     * LayoutInflater 拦截工厂，用于源码构建时，记录 View 对应的属性和属性值
     */
    private val mInflateFactory = UiModeInflateFactory(
        mResourcesCache,
        mUiModeAppliers
    )

    /**
     * 初始化 UiModeHelper
     * @param application 应用上下文
     * @param enable 是否开启视觉风格切换功能
     */
    @JvmStatic
    fun init(application: Application, enable: Boolean) {
        // Stored even when false, so a later init(app, false) turns recording off; an earlier
        // callback then returns early because syncApplicationUiMode checks isEnabled.
        this.enable = enable
        if (enable) {
            // 监听系统配置变化，跟随系统应用最新的视觉风格
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    // Runs on every configuration change, not only night-mode changes;
                    // syncApplicationUiMode decides what to do.
                    syncApplicationUiMode()
                }

                override fun onLowMemory() {}
            })
        }
    }

    /**
     * 设置 TextView 的 textColor 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setTextColor(view: TextView?, resId: Int) {
        if (view == null) return
        // The color is resolved now from the view's context; the record keeps the resource so it
        // can be resolved again after a mode switch.
        view.setTextColor(ContextCompat.getColor(view.context, resId))
        // If resId has no resource name, nothing is recorded but the color stays applied.
        recordApplicableView(view, "textColor", resId)
    }

    /**
     * 设置 TextAppearance 后动态改变了 TextColor
     * 设置一个 TextAppearance 后，读取其中 textColor 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setStyledTextColor(view: TextView?, resId: Int) {
        if (view == null) return
        // Reads the style resId through the TextAppearance styleable and hands the typed
        // attributes to the block.
        mUiModeAppliers.useStyledAttributes(
            view,
            resId,
            R.styleable.TextAppearance
        ) { a ->
            val textColorResId = a.getResourceId(
                R.styleable.TextAppearance_android_textColor,
                -1
            )
            // getResourceId returns -1 when the style has no textColor or holds a literal color,
            // so the view keeps its current color. Otherwise the record points at the color
            // resource, not at the style.
            if (textColorResId != -1) {
                setTextColor(view, textColorResId)
            }
        }
    }

    /**
     * 设置 TextView 的 textColorHint 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setHintTextColor(view: TextView?, resId: Int) {
        if (view == null) return
        view.setHintTextColor(ContextCompat.getColor(view.context, resId))
        recordApplicableView(view, "textColorHint", resId)
    }

    /**
     * 设置 TextAppearance 后动态改变了 HintTextColor
     * 设置一个 TextAppearance 后，读取其中 textColorHint 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setStyledHintTextColor(view: TextView?, resId: Int) {
        if (view == null) return
        mUiModeAppliers.useStyledAttributes(
            view,
            resId,
            R.styleable.TextAppearance
        ) { a ->
            val textHintResId = a.getResourceId(
                R.styleable.TextAppearance_android_textColorHint,
                -1
            )
            // Same as setStyledTextColor: a missing or literal textColorHint leaves the view
            // unchanged and unrecorded.
            if (textHintResId != -1) {
                setHintTextColor(view, textHintResId)
            }
        }
    }

    /**
     * 设置 View 的 background 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setBackgroundResource(view: View?, resId: Int?) {
        if (view == null) return
        if (resId != null) {
            view.setBackgroundResource(resId)
            recordApplicableView(view, "background", resId)
        } else {
            // Resource id 0 removes the background, and the recorded entry is reset so the cache
            // matches the view.
            view.setBackgroundResource(0)
            mResourcesCache.resetAttr(view, "background")
        }
    }

    /**
     * 设置 ImageView 的 src 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setImageResource(view: ImageView?, resId: Int?) {
        if (view == null) return
        if (resId != null) {
            view.setImageResource(resId)
            recordApplicableView(view, "src", resId)
        } else {
            // A null resId clears the image. Both src and srcCompat are reset, as in
            // removeImageSrcAttr, because an image record may sit under either name.
            view.setImageResource(0)
            mResourcesCache.resetAttr(view, "src")
            mResourcesCache.resetAttr(view, "srcCompat")
        }
    }

    /**
     * 设置 ImageView 的 tint 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setImageTint(view: ImageView?, resId: Int?) {
        if (view == null) return
        if (resId == null) {
            // A null tint list removes the tint.
            ImageViewCompat.setImageTintList(view, null)
            mResourcesCache.resetAttr(view, "tint")
        } else {
            ImageViewCompat.setImageTintList(
                view,
                ColorStateList.valueOf(ContextCompat.getColor(view.context, resId))
            )
            // Recorded under "tint", the same key setCompoundDrawableTint uses.
            recordApplicableView(view, "tint", resId)
        }
    }

    /**
     * 设置 TextView 的 drawableLeft 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setDrawableLeft(view: TextView?, resId: Int?) {
        if (view == null) return
        val drawable = if (resId != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to
            // the intrinsic size first. If the drawable cannot be loaded, the method returns
            // without changing the view or the record.
            ContextCompat.getDrawable(view.context, resId)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } ?: return
        } else {
            null
        }
        // The inner method replaces only the left slot and keeps the other three drawables.
        setDrawableLeftInner(view, resId, drawable)
    }

    /**
     * 设置 TextView 的 drawableLeft 属性，支持跟随视觉风格变化
     * @param width 要设置 Drawable 绘制宽，触发 setBounds
     * @param height 要设置 Drawable 绘制长，触发 setBounds
     */
    @JvmStatic
    fun setDrawableLeft(view: TextView?, resId: Int?, width: Int, height: Int) {
        if (view == null) return
        if (resId == null) {
            setDrawableLeftInner(view, null, null)
        } else {
            // Bounds come from the arguments, e.g. 0,0,24,24 whatever the intrinsic size. The
            // record keeps only the resource name, not the size. If the drawable cannot be loaded,
            // nothing changes.
            val drawable = ContextCompat.getDrawable(view.context, resId)
                ?.apply { setBounds(0, 0, width, height) } ?: return
            setDrawableLeftInner(view, resId, drawable)
        }
    }

    @JvmStatic
    private fun setDrawableLeftInner(view: TextView, resId: Int?, drawable: Drawable?) {
        // compoundDrawables is ordered left, top, right, bottom; the slots not being set are
        // passed back unchanged.
        val compoundDrawables = view.compoundDrawables
        view.setCompoundDrawables(
            drawable,
            compoundDrawables[1],
            compoundDrawables[2],
            compoundDrawables[3]
        )
        // The public setters reach this with a null drawable only when resId is null too, so this
        // reset is the "clear" path.
        if (drawable == null || resId == null) {
            mResourcesCache.resetAttr(view, "drawableLeft")
        } else {
            recordApplicableView(view, "drawableLeft", resId)
        }
    }

    /**
     * 设置 TextView 的 drawableTop 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setDrawableTop(view: TextView?, resId: Int?) {
        if (view == null) return
        val drawable = if (resId != null) {
            // Sized to its intrinsic bounds like setDrawableLeft; if it cannot be loaded, the
            // method returns without changing the view or the record.
            ContextCompat.getDrawable(view.context, resId)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } ?: return
        } else {
            null
        }
        // Only the top slot (index 1) is replaced.
        setDrawableTopInner(view, resId, drawable)
    }

    @JvmStatic
    private fun setDrawableTopInner(view: TextView, resId: Int?, drawable: Drawable?) {
        val compoundDrawables = view.compoundDrawables
        // Left, right and bottom drawables are passed back as they are.
        view.setCompoundDrawables(
            compoundDrawables[0],
            drawable,
            compoundDrawables[2],
            compoundDrawables[3]
        )
        // A missing drawable or resId resets the drawableTop record; otherwise the resource is
        // recorded.
        if (drawable == null || resId == null) {
            mResourcesCache.resetAttr(view, "drawableTop")
        } else {
            recordApplicableView(view, "drawableTop", resId)
        }
    }

    /**
     * 设置 TextView 的 drawableRight 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setDrawableRight(view: TextView?, resId: Int?) {
        if (view == null) return
        val drawable = if (resId != null) {
            // Intrinsic bounds, with an early return if loading fails, as in the other drawable
            // setters.
            ContextCompat.getDrawable(view.context, resId)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) } ?: return
        } else {
            null
        }
        setDrawableRightInner(view, resId, drawable)
    }

    /**
     * 设置 TextView 的 drawableRight 属性，支持跟随视觉风格变化
     * @param width 要设置 Drawable 绘制宽，触发 setBounds
     * @param height 要设置 Drawable 绘制长，触发 setBounds
     */
    @JvmStatic
    fun setDrawableRight(view: TextView?, resId: Int?, width: Int, height: Int) {
        if (view == null) return
        if (resId != null) {
            val drawable = ContextCompat.getDrawable(view.context, resId)
                ?.apply { setBounds(0, 0, width, height) } ?: return
            setDrawableRightInner(view, resId, drawable)
        } else {
            setDrawableRightInner(view, null, null)
        }
    }

    @JvmStatic
    private fun setDrawableRightInner(view: TextView, resId: Int?, drawable: Drawable?) {
        val compoundDrawables = view.compoundDrawables
        // Only index 2, the right slot, is replaced.
        view.setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            drawable,
            compoundDrawables[3]
        )
        // A missing drawable or resId resets the drawableRight record; otherwise the resource is
        // recorded.
        if (drawable == null || resId == null) {
            mResourcesCache.resetAttr(view, "drawableRight")
        } else {
            recordApplicableView(view, "drawableRight", resId)
        }
    }

    /**
     * 设置 TextView 左右 Drawable 的 tint 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setCompoundDrawableTint(view: TextView?, resId: Int) {
        if (view == null) return
        // The tint list is set on every compound drawable of the view, not only left and right.
        TextViewCompat.setCompoundDrawableTintList(
            view,
            ColorStateList.valueOf(ContextCompat.getColor(view.context, resId))
        )
        // Uses the same "tint" key as setImageTint.
        recordApplicableView(view, "tint", resId)
    }

    /**
     * 设置 ImageView 设置变更透明度
     */
    @JvmStatic
    fun setImageAlphaChangeOnDarkMode(view: ImageView?, alphaChangeOnDarkMode: Boolean) {
        // The applier is looked up by class. If none is registered, or it is not a
        // UiModeImageViewApplier, the call does nothing. There is no isEnabled check here.
        if (view == null) return
        (mUiModeAppliers.getGlobalUiModeApplier(UiModeImageViewApplier::class.java) as? UiModeImageViewApplier)?.setImageAlphaChangeOnDarkMode(
            mResourcesCache,
            view,
            alphaChangeOnDarkMode
        )
    }

    /**
     * 设置 CardView 的 cardBackgroundColor 属性，支持跟随视觉风格变化
     */
    @JvmStatic
    fun setCardBackgroundColor(cardView: CardView?, resId: Int?) {
        if (cardView == null) return
        if (resId != null) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.context, resId))
            recordApplicableView(cardView, "cardBackgroundColor", resId)
        } else {
            cardView.setCardBackgroundColor(null)
            mResourcesCache.resetAttr(cardView, "cardBackgroundColor")
        }
    }

    /**
     * 注册全局的 UiModeApplier 应用
     */
    @JvmStatic
    fun registerGlobalUiModeApplier(applier: IUiModeApplier) {
        // While disabled the applier is dropped rather than queued, so appliers registered before
        // init(…, true) are never kept.
        if (!isEnabled) {
            return
        }
        mUiModeAppliers.registerGlobalUiModeApplier(applier)
    }

    /**
     * 注销全局的 UiModeApplier 注册
     */
    fun unregisterGlobalUiModeApplier(applierClz: Class<out IUiModeApplier>) {
        // Skipped while disabled, like registration.
        if (!isEnabled) {
            return
        }
        mUiModeAppliers.unregisterGlobalUiModeApplier(applierClz)
    }

    /**
     * 注册全局的视觉风格切换监听
     * @param invokeImmediately 是否立即调用一次监听
     * @param listener 监听
     */
    @JvmStatic
    fun registerGlobalUiModeChangeListener(
        lifecycleOwner: LifecycleOwner?,
        invokeImmediately: Boolean = false,
        listener: IOnGlobalUiModeChangeListener
    ) {
        // The immediate call happens before the enable check, so the listener runs once even when
        // disabled; only the registration is skipped.
        if (invokeImmediately) {
            listener.onUiModeChange()
        }
        if (!isEnabled) {
            return
        }
        mUiModeAppliers.registerGlobalUiModeChangeListener(lifecycleOwner, listener)
    }

    /**
     * 注销全局的视觉风格切换监听
     * @param listener 监听
     */
    @JvmStatic
    fun unregisterGlobalUiModeChangeListener(listener: IOnGlobalUiModeChangeListener) {
        // Not gated on isEnabled, so a listener can still be removed after recording is turned
        // off.
        mUiModeAppliers.unregisterGlobalUiModeChangeListener(listener)
    }

    /**
     * 注销 ui 变化时的监听
     */
    @JvmStatic
    fun unregisterUiModeChangeListener(view: View?) {
        if (view == null) return
        // Removes the listeners registered for this view from mUiModeAppliers.
        mUiModeAppliers.unregisterUiModeChangeListener(view)
    }

    /**
     * 注册 UiModeChangeListener，当前 View 的 Ui 变化时的监听
     * @param listener 监听
     */
    @JvmStatic
    fun registerUiModeChangeListener(
        view: View?,
        listener: IOnUiModeChangeListener
    ) {
        // Delegates with invokeImmediately false.
        registerUiModeChangeListener(view, false, listener)
    }

    /**
     * 注册 UiModeChangeListener，当前 View 的 Ui 变化时的监听
     * @param view 生命周期所有者为该 view 所在的 Fragment
     * @param invokeImmediately 是否立即调用一次监听
     * @param listener 监听
     */
    @JvmStatic
    fun registerUiModeChangeListener(
        view: View?,
        invokeImmediately: Boolean,
        listener: IOnUiModeChangeListener
    ) {
        // The owner is whatever findFragment returns for the view; a null view passes null, and
        // the final overload then returns early.
        registerUiModeChangeListener(
            view?.findFragment(),
            view,
            invokeImmediately,
            listener
        )
    }

    /**
     * 注册 UiModeChangeListener，当前 View 的 Ui 变化时的监听
     * @param invokeImmediately 是否立即调用一次监听
     * @param listener 监听
     */
    @JvmStatic
    fun registerUiModeChangeListener(
        lifecycleOwner: LifecycleOwner?,
        view: View?,
        invokeImmediately: Boolean,
        listener: IOnUiModeChangeListener
    ) {
        if (view == null) return
        if (invokeImmediately) {
            // Called before the enable check, so it runs even when the feature is off.
            listener.onUiModeChange(view)
        }
        if (!isEnabled) {
            return
        }
        // Gives the view a cache entry, empty if nothing was recorded yet, before the listener is
        // attached; an existing record is left as is.
        if (mResourcesCache.get(view) == null) {
            mResourcesCache.put(lifecycleOwner, view, UiModeAttrsItem())
        }
        mUiModeAppliers.registerUiModeChangeListener(lifecycleOwner, view, listener)
    }

    /**
     * 因底层适配产生 View 的属性在这里拦截，以实现自动适配深色模式
     */
    @JvmStatic
    fun registerInterceptor(interceptor: IUiModeApplyInterceptor) {
        if (!isEnabled) {
            return
        }
        // Interceptors are registered only while enabled; unregisterInterceptor has no such check.
        mUiModeAppliers.registerUiModeApplyInterceptor(interceptor)
    }

    /**
     * 因底层适配产生 View 的属性在这里反注册拦截器，以实现自动适配深色模式
     */
    @JvmStatic
    fun unregisterInterceptor(interceptor: IUiModeApplyInterceptor) {
        mUiModeAppliers.unregisterUiModeApplyInterceptor(interceptor)
    }

    /**
     * 记录 View 属性和属性值，则记录当前属性的资源 id
     */
    @JvmStatic
    fun recordApplicableView(
        view: View?,
        @UiModeAttrs
        attrName: String,
        resId: Int,
    ) {
        // Passes a null owner, so the attachLifecycleOnViews step at the end returns at once and
        // only the record is written.
        recordApplicableView(null, view, attrName, resId)
    }

    /**
     * 记录 View 属性和属性值，则记录当前属性的资源 id
     */
    @JvmStatic
    fun recordApplicableView(
        lifecycleOwner: LifecycleOwner?,
        view: View?,
        @UiModeAttrs
        attrName: String,
        resId: Int,
    ) {
        if (!isEnabled) {
            return
        }
        if (view == null) {
            return
        }
        // getResourceName throws Resources.NotFoundException for an unknown id such as 0. That
        // case becomes null, and nothing is recorded.
        val resName = try {
            view.resources.getResourceName(resId)
        } catch (e: Exception) {
            null
        }
        if (resName == null) {
            return
        }
        // An existing record is updated in place and put again with the current lifecycleOwner;
        // otherwise a new item holding just this attribute is stored.
        val uiIM = mResourcesCache.get(view)
        if (uiIM != null) {
            uiIM.putAttr(attrName, resName)
            mResourcesCache.put(lifecycleOwner, view, uiIM)
        } else {
            mResourcesCache.put(lifecycleOwner, view, UiModeAttrsItem().putAttr(attrName, resName))
        }
        // Walks the subtree under view and moves already-recorded views to this owner; it does
        // nothing for a null owner.
        attachLifecycleOnViews(lifecycleOwner, view)
    }

    /**
     * 记录 View 属性和属性值
     */
    @JvmStatic
    fun recordApplicableView(
        view: View?,
        attrItem: UiModeAttrsItem,
    ) {
        // Null owner, so this only merges the record.
        recordApplicableView(null, view, attrItem)
    }

    /**
     * 记录 View 属性和属性值
     */
    @JvmStatic
    fun recordApplicableView(
        lifecycleOwner: LifecycleOwner?,
        view: View?,
        attrItem: UiModeAttrsItem,
    ) {
        if (!isEnabled) {
            return
        }
        if (view == null) {
            return
        }
        val uiIM = mResourcesCache.get(view)
        if (uiIM != null) {
            // The new item's attributes are merged into the existing record; with no record,
            // attrItem itself is stored.
            uiIM.mergeFrom(attrItem)
            mResourcesCache.put(lifecycleOwner, view, uiIM)
        } else {
            mResourcesCache.put(lifecycleOwner, view, attrItem)
        }
        attachLifecycleOnViews(lifecycleOwner, view)
    }

    /**
     * 记录 View 属性和属性值
     */
    @JvmStatic
    fun recordApplicableView(attrItems: List<Pair<View, UiModeAttrsItem>>) {
        // Null owner: records only, with no lifecycle walk.
        recordApplicableView(null, attrItems)
    }

    /**
     * 记录 View 属性和属性值
     */
    @JvmStatic
    fun recordApplicableView(
        lifecycleOwner: LifecycleOwner?,
        attrItems: List<Pair<View, UiModeAttrsItem>>
    ) {
        if (!isEnabled) {
            return
        }
        // Each pair is recorded on its own, so every view in the list gets its own merge and
        // subtree walk.
        attrItems.forEach {
            recordApplicableView(lifecycleOwner, it.first, it.second)
        }
    }

    /**
     * 移除当前属性的资源记录
     */
    @JvmStatic
    fun removeApplicableViewAttr(view: View?, attrName: String?) {
        // Not gated on isEnabled; a null view or attrName is ignored.
        if (view == null) {
            return
        }
        if (attrName == null) {
            return
        }
        // Uses removeAttr, while the setters' clear paths use resetAttr.
        mResourcesCache.removeAttr(view, attrName)
    }

    /**
     * 移除 ImageView 的图片相关属性支持
     */
    @JvmStatic
    fun removeImageSrcAttr(view: View?) {
        // Both names go, because an image record may be stored under either.
        removeApplicableViewAttr(view, "src")
        removeApplicableViewAttr(view, "srcCompat")
    }

    @JvmStatic
    fun attach(activity: Activity) {
        if (!isEnabled) {
            return
        }
        // The two dark-mode values are only logged; the factory installation below is the only
        // effect.
        val systemDarkMode = isDarkMode(Resources.getSystem().configuration)
        val activityDarkMode = isDarkMode(activity.resources.configuration)
        WLog.log(
            TAG, "attach, darkMode:(" +
                    "$systemDarkMode, " +
                    "$activityDarkMode, " +
                    "${WDarkModeUtil.isDarkMode()}, " +
                    "$activity)"
        )
        // A LayoutInflater takes one factory, and setting factory2 a second time throws
        // IllegalStateException. This must run before any other factory is installed, and views
        // inflated before it are not recorded.
        activity.layoutInflater.factory2 = mInflateFactory
    }

    @JvmStatic
    fun attach(fragment: Fragment, rootView: View?) {
        // The fragment is used as the lifecycle owner for its view tree.
        attachLifecycleOnViews(fragment, rootView)
    }

    @JvmStatic
    fun attachLifecycleOnViews(lifecycleOwner: LifecycleOwner?, rootView: View?) {
        if (!isEnabled) {
            return
        }
        if (lifecycleOwner == null) {
            return
        }
        if (rootView == null) {
            return
        }
        WLog.log(TAG, "attachLifecycleOnViews, $lifecycleOwner")
        val start = System.currentTimeMillis()
        // Only views that already have a record are touched. Example: a view recorded with a null
        // owner and later found under fragment F is stored again with F.
        mUiModeAppliers.recursiveView(rootView) { v ->
            // 已记录的 View 若所属 lifecycleOwner 不同，更新为当前 lifecycleOwner
            if (mResourcesCache.get(v) != null && lifecycleOwner != v.uiModeLifecycleOwnerTag) {
                mResourcesCache.put(lifecycleOwner, v, mResourcesCache.get(v)!!)
            }
        }
        WLog.log(
            TAG,
            "attachLifecycleOnViews, $lifecycleOwner, cost:${System.currentTimeMillis() - start}"
        )
    }

    /**
     * 根据 Activity ，清理该对象下的所有缓存
     */
    @JvmStatic
    fun detach(activity: Activity) {
        if (!isEnabled) {
            return
        }
        // Only the content frame's subtree is cleaned; views outside android.R.id.content keep
        // their records.
        val rootView = activity.findViewById<View>(android.R.id.content)
        detach(rootView)
        WLog.log(TAG, "detach ($activity)")
    }

    @JvmStatic
    fun detach(rootView: View?) {
        if (!isEnabled) {
            return
        }
        if (rootView == null) {
            return
        }
        WLog.log(TAG, "detach ($rootView)")
        // For each view in the tree, both the applier-side state and the cached record are
        // cleaned.
        mUiModeAppliers.recursiveView(rootView) {
            mUiModeAppliers.clean(it)
            mResourcesCache.clean(it)
        }
    }

    /**
     * 应用记录的视觉风格资源
     */
    @JvmStatic
    fun apply(activity: Activity, root: View?) {
        if (!isEnabled) {
            return
        }
        if (root == null) {
            return
        }
        // Activity 的视觉风格与系统不一致时不应用
        if (!isUiModeSyncedWithSys(activity)) {
            return
        }
        // The appliers walk the tree under root and apply the records from the cache.
        mUiModeAppliers.apply(activity, root, mResourcesCache)
    }

    /**
     * 应用记录的视觉风格资源
     */
    @JvmStatic
    fun apply(root: View?) {
        if (!isEnabled) {
            return
        }
        // Works only when root's context is the Activity itself; a wrapped context, such as a
        // ContextThemeWrapper, makes this return silently.
        val activity = root?.context as? Activity ?: return
        apply(activity, root)
    }

    /**
     * 应用记录的视觉风格资源
     */
    @JvmStatic
    fun apply(activity: Activity) {
        if (!isEnabled) {
            return
        }
        // Activity 的视觉风格与系统不一致时不应用
        if (!isUiModeSyncedWithSys(activity)) {
            return
        }
        // Applies the cached records through the Activity overload instead of a given root.
        mUiModeAppliers.apply(activity, mResourcesCache)
    }

    @JvmStatic
    fun isDarkMode(configuration: Configuration): Boolean {
        // Only the night bits count: UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both give false.
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun syncApplicationUiMode() {
        WLog.log(TAG, "syncApplicationUiMode, isEnable:$isEnabled")
        if (!isEnabled) {
            return
        }
        // The context comes from WAppRuntime, so that runtime must already hold the application.
        val context = WAppRuntime.getApplication().applicationContext
        // When following the system, AppCompat's default night mode is set from the system
        // configuration; otherwise WDarkModeUtil corrects the application mode.
        if (WDarkModeUtil.isFollowSystemMode(context)) {
            val systemConfiguration = Resources.getSystem().configuration
            val mode = if (isDarkMode(systemConfiguration)) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
            AppCompatDelegate.setDefaultNightMode(mode)
            // 更新应用的 Configuration
            WDarkModeUtil.updateApplicationConfiguration(-1)
        } else {
            WDarkModeUtil.correctApplicationUiMode(context)
        }
    }

    /**
     * 当前 Activity 是否已经和系统 UI 同步
     */
    private fun isUiModeSyncedWithSys(context: Context): Boolean {
        // An app not following the system is always treated as synced, so apply goes ahead.
        if (!WDarkModeUtil.isFollowSystemMode(context)) {
            return true
        }
        val activityDarkMode =
            isDarkMode(context.resources.configuration)
        val systemDarkMode = isDarkMode(Resources.getSystem().configuration)
        // Synced when the Activity's night bits match the system's.
        if (activityDarkMode == systemDarkMode) {
            return true
        }
        return false
    }

    /**
     * Read-only view of enable, exposed to Java as a static getter.
     */
    @JvmStatic
    val isEnabled: Boolean
        get() = enable
}
