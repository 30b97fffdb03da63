/*
 * Applies a user-chosen font gear to the app by rewriting the DisplayMetrics of the current
 * Activity and the Application, and converts the sizes, paddings, margins, drawable bounds and
 * text sizes of individual views by the ratio that belongs to a gear. The saved scale, flag and
 * gear are read from the "configFile" preferences into private fields and refreshed by the refresh
 * methods. Every conversion reads them together with the global switch set through
 * configGlobalAppFont. The first setScreenConfig call that finds both switches on registers a
 * configuration callback and an ActivityLifeCallback; from then on these reset metrics for
 * excluded activities and reapply them as the activity stack unwinds. The view helpers keep a
 * view's first-seen dimensions in view tags, so repeated calls rescale from the same base instead
 * of compounding. Listeners are held weakly and are told of gear changes through
 * notifyAppFontSizeChanged.
 */
package com.norvavio.woa.lib.wui.font

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat

import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic
import kotlin.math.abs

/**
 *   字号调整框架核心类
 *   主要功能：动态调整Activity及Application的显示配置，并按字号档位换算View的尺寸、边距和字号
 */
object KIMSdkDisplayUtils {

    private const val TAG = "KIMSdkDisplayUtils"

    //FontSize Application全局开关布尔值， false：不修改APP字体适配逻辑 true： 修改APP的字体适配逻辑
    private var sGlobalFontChanged = false

    /**
     * Fully qualified class names of activities that always run at system density.
     * ActivityLifeCallback resets their metrics when they are created and calls setScreenConfig
     * again when one of them is destroyed. Matching is an exact string comparison against
     * componentName.className, so a renamed or moved activity no longer matches.
     */
    private val blackList: List<String> by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf(
            "com.norvavio.woa.moduleapprove.ui.activity.ApproveApplyCenterActivity",
            "com.norvavio.woa.moduleapprove.ui.activity.ApproveMainActivity",
            "com.norvavio.woa.module.calendar.view.activity.CreateMeetingActivity",
            "com.norvavio.woa.module.calendar.view.activity.MeetingDescActivity",
            "com.norvavio.woa.module.calendar.view.activity.MeetingInnerActivity",
            "com.velberia.email.ui.account.EmailAddAccountActivity",
            "com.velberia.email.ui.EmailPrivacyContractActivity",
            "com.velberia.email.ui.account.activity.Exchange.EmailContactDeptActivity",
            "com.velberia.email.ui.account.EmailContactGlobalSearchActivity",
            "com.velberia.email.activity.MailListActivity",
            "com.git.dabang.ui.activity.CommitHistoryDetailActivity",
            "com.git.dabang.ui.activity.PostApplyHistoryActivity"
        )
    }

    //系统显示密度记录
    private var sSystemScaledDensity = 1.0f
    /**
     * Density seen at the last configuration change. Divided by sSystemDensity, it gives the ratio
     * that setScreenConfig compares with sLastScaleRatio.
     */
    private var sRecordSystemDensity = 1.0f
    /**
     * Ratio from the previous setScreenConfig call. Registration sets it to exactly 1, because
     * both recorded densities start out equal.
     */
    private var sLastScaleRatio = 1.0f

    /**
     * System density captured at first registration. The configuration callback moves it forward
     * when the display density changes.
     */
    private var sSystemDensity = 1.0f

    //FontSize系统调整最大位置
    private var sMaxPosition = 5

    //FontSize字号变化监听接口数组
    private val mFontSizeChangeListenerList: CopyOnWriteArrayList<WeakReference<AppFontSizeChange>> by lazy(LazyThreadSafetyMode.NONE) {
        // Copy-on-write list, so notify and unregister can iterate while entries are removed.
        // Entries are weak, so a listener kept alive only by this list can be collected and is
        // then skipped.
        CopyOnWriteArrayList<WeakReference<AppFontSizeChange>>()
    }
    /**
     * Flips once from false to true in setScreenConfig, so the component and lifecycle callbacks
     * are registered a single time per process even when several activities call setScreenConfig.
     * Unlike the other lazies here, it uses the default synchronized mode.
     */
    private val mRegisterCallbacks: AtomicBoolean by lazy {
        AtomicBoolean(false)
    }
    /**
     * Read once on first access and reused as the fallback in refreshFontSize. Later preference
     * writes reach sFontScale only through refreshFontSize.
     */
    private val mDefaultFontScale: Float by lazy(LazyThreadSafetyMode.NONE) {
        WSharedPreferences.get("configFile").getFloat("fontScale", 1.0f)
    }
    /**
     * Read once like mDefaultFontScale; refreshFontChanged re-reads the preference with a plain
     * false as its fallback.
     */
    private val mDefaultFontChange: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        WSharedPreferences.get("configFile").getBoolean("fontChanged", false)
    }
    /**
     * Starting gear for both sRecordPosition and sWorkbenchRecordPosition; STANDARD_GEAR when
     * nothing was saved.
     */
    private val mDefaultRecordPosition: Int by lazy(LazyThreadSafetyMode.NONE) {
        WSharedPreferences.get("configFile").getInt("lastPosition", FontGear.STANDARD_GEAR)
    }

    /**
     * 展示状态下字号放大比例
     */
    val mDefaultRatioMap: ConcurrentHashMap<Int, Float> by lazy(LazyThreadSafetyMode.NONE) {
        // Gear-to-ratio table with entries for all six gears. The conversions below read
        // mDefaultPreviewRatioMap, which holds the same values. A gear outside 0..5 misses, and
        // every lookup in this object then falls back to 1.0.
        ConcurrentHashMap<Int, Float>(hashMapOf(FontGear.LOW_GEAR to 0.85f, FontGear.STANDARD_GEAR to 1.0f, FontGear.FIRST_BIG_GEAR to 1.3f, FontGear.SECOND_BIG_GEAR to 1.7f, FontGear.THIRD_BIG_GEAR to 2.0f, FontGear.FOUR_BIG_GEAR to 2.3f))
    }

    /**
     * 预览状态下字号放大比例
     */
    val mDefaultPreviewRatioMap: ConcurrentHashMap<Int, Float> by lazy(LazyThreadSafetyMode.NONE) {
        // Ratio table read by every conversion in this object. A standard size is multiplied by
        // the ratio to adapt it to a gear, and an adapted size is divided by it to get back the
        // standard size. Being a ConcurrentHashMap, an entry replaced at runtime is seen by all
        // later conversions.
        ConcurrentHashMap<Int, Float>(hashMapOf(
                FontGear.LOW_GEAR to 0.85f,
                FontGear.STANDARD_GEAR to 1.0f,
                FontGear.FIRST_BIG_GEAR to 1.3f,
                FontGear.SECOND_BIG_GEAR to 1.7f,
                FontGear.THIRD_BIG_GEAR to 2.0f,
                FontGear.FOUR_BIG_GEAR to 2.3f))
    }

    //FontSize字体调整系数
    private var sFontScale = mDefaultFontScale

    //FontSize字体调整开关布尔值
    private var sFontChanged = mDefaultFontChange

    //FontSize适配档位
    private var sRecordPosition = mDefaultRecordPosition
    /**
     * Gear used by the workbench helpers. Only refreshRecordPosition changes it, so the switch-off
     * resets of sRecordPosition to STANDARD_GEAR leave it alone.
     */
    private var sWorkbenchRecordPosition = mDefaultRecordPosition

    /**
     * Looked up once from WAppRuntime on first use; setScreenConfig registers its callbacks on
     * this instance.
     */
    val application: Application by lazy(LazyThreadSafetyMode.NONE) {
        WAppRuntime.getApplication()
    }

    /**
     * With the global switch on, returns the app gear; with it off, returns the workbench gear,
     * which may still be above standard.
     */
    @JvmStatic
    fun acquireGearPosition(): Int {
        return if (sGlobalFontChanged) {
            sRecordPosition
        } else {
            sWorkbenchRecordPosition
        }
    }

    /**
     * While the global switch is off, this first forces sRecordPosition to STANDARD_GEAR, so it
     * then returns true only for LOW_GEAR and STANDARD_GEAR. Most conversions below open with the
     * same reset, which writes to shared state.
     */
    @JvmStatic
    fun atLeastGearPosition(@FontGear fontGear: Int): Boolean {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        return sRecordPosition >= fontGear
    }

    /**
     * Exact-gear test with the same reset as atLeastGearPosition; with the switch off, only
     * STANDARD_GEAR matches.
     */
    @JvmStatic
    fun compareGearPosition(@FontGear fontGear: Int): Boolean {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        return sRecordPosition == fontGear
    }

    /**
     * FontGear 字号档位，默认是 STANDARD_GEAR
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class FontGear {
        /**
         * Values 0 to 5 serve both as keys of the ratio tables and as the saved "lastPosition"
         * preference. The annotation has source retention, so it only marks parameters for tooling
         * and checks nothing at runtime.
         */
        companion object {
            const val LOW_GEAR = 0
            const val STANDARD_GEAR = 1
            const val FIRST_BIG_GEAR = 2
            const val SECOND_BIG_GEAR = 3
            const val THIRD_BIG_GEAR = 4
            const val FOUR_BIG_GEAR = 5
        }
    }

    /**
     * When the preference is absent, falls back to the value cached on first access, not to 1.0.
     */
    internal fun refreshFontSize(): Float {
        sFontScale = WSharedPreferences.get("configFile").getFloat("fontScale", mDefaultFontScale)
        return sFontScale
    }

    /**
     * Also copies the gear into sWorkbenchRecordPosition; no other method updates the workbench
     * gear.
     */
    internal fun refreshRecordPosition(): Int {
        sRecordPosition = WSharedPreferences.get("configFile").getInt("lastPosition", FontGear.STANDARD_GEAR)
        sWorkbenchRecordPosition = sRecordPosition
        return sRecordPosition
    }

    internal fun refreshFontChanged(): Boolean {
        sFontChanged = WSharedPreferences.get("configFile").getBoolean("fontChanged",false)
        return sFontChanged
    }

    /**
     * 针对当前App进行当前配置修改
     */
    @JvmStatic
    fun configGlobalAppFont(globalFontChange: Boolean) {
        // Master switch for the whole object. When off, setScreenConfig resets activities to
        // system metrics, and most conversions force sRecordPosition to STANDARD_GEAR first, so
        // they compute at ratio 1. It touches no DisplayMetrics itself; the next setScreenConfig
        // call applies it.
        sGlobalFontChanged = globalFontChange
    }

    /**
     * 设置Activity及Application的显示配置
     */
    @JvmStatic
    fun setScreenConfig(context: Context) {
        // The Activity is found by unwrapping ContextWrapper layers. An Application or other
        // non-Activity context yields null, and the call only logs at the end.
        val activity = acquireActivity(context)

        activity?.apply {
            // Both the app-wide switch and the saved font-changed flag must be set. Otherwise the
            // activity falls through to resetScreenConfig and gets system metrics.
            if (sGlobalFontChanged && sFontChanged) {
                // systemDM is the process-wide metrics of Resources.getSystem(), topDM the
                // Application's and cordiDM this Activity's. The steps below write the last two,
                // and the configuration callback may write the first.
                val systemDM = Resources.getSystem().displayMetrics
                val topDM = application.resources.displayMetrics
                val cordiDM = resources.displayMetrics
                // Runs once per process. It captures the system densities, so sLastScaleRatio
                // starts at exactly 1, then registers the configuration callback and the lifecycle
                // callback that handles excluded activities. Later calls skip this block and only
                // rewrite the metrics.
                if (mRegisterCallbacks.compareAndSet(false, true)) {
                    sSystemScaledDensity = systemDM.scaledDensity
                    sSystemDensity = systemDM.density
                    sRecordSystemDensity = sSystemDensity
                    sLastScaleRatio = sRecordSystemDensity / sSystemDensity
                    KIMSdkDisplayUtils.application.registerComponentCallbacks(object : ComponentCallbacks {
                        override fun onLowMemory() {}
                        override fun onConfigurationChanged(newConfig: Configuration) {
                            // A non-positive font scale is ignored. If the Application's
                            // scaledDensity still equals the one last seen (within 1e-6), the
                            // system metrics' scaledDensity is set back to its density. Otherwise,
                            // when the Application density has also moved, the system metrics take
                            // the Application's scaledDensity and the recorded densities shift one
                            // step.
                            if (newConfig.fontScale > 0) {
                                if (abs(sSystemScaledDensity - KIMSdkDisplayUtils.application.resources.displayMetrics.scaledDensity) <= 1e-6f) {
                                    systemDM.scaledDensity = systemDM.density
                                } else {
                                    if (sRecordSystemDensity != KIMSdkDisplayUtils.application.resources.displayMetrics.density) {
                                        systemDM.scaledDensity = KIMSdkDisplayUtils.application.resources.displayMetrics.scaledDensity
                                        sSystemDensity = sRecordSystemDensity
                                        sRecordSystemDensity = KIMSdkDisplayUtils.application.resources.displayMetrics.density
                                    }
                                }
                                // Recorded after either branch, so the next change is compared
                                // against the current Application value.
                                sSystemScaledDensity = KIMSdkDisplayUtils.application.resources.displayMetrics.scaledDensity
                            }
                        }
                    })
                    // Registered inside the once-only block, so only one ActivityLifeCallback and
                    // one activity stack exist per process.
                    KIMSdkDisplayUtils.application.registerActivityLifecycleCallbacks(ActivityLifeCallback(blackList))
                }
                // The saved fontScale is written as the density itself, not multiplied by the
                // system density. For example, a stored 3.4 makes one dp 3.4 px in this Activity
                // and in the Application.
                cordiDM.density = sFontScale
                topDM.density = cordiDM.density
                // Both branches below give scaledDensity the new density, so sp and dp scale alike
                // and the system font-size setting has no extra effect on this Activity.
                val scaleRatio = sRecordSystemDensity / sSystemDensity
                if (abs(scaleRatio - sLastScaleRatio) <= 1e-6f) {
                    cordiDM.scaledDensity = cordiDM.density
                } else {
                    cordiDM.scaledDensity = cordiDM.density
                }
                sLastScaleRatio = scaleRatio
                // The Application metrics mirror the Activity's, so resources resolved through the
                // Application context get the same density.
                topDM.scaledDensity = cordiDM.scaledDensity
                WLog.log("setScreenConfig density:${cordiDM.density} scaledDensity:${cordiDM.scaledDensity}")
                return
            }
            // One of the switches is off: restore system density, scaledDensity and densityDpi on
            // both metrics.
            resetScreenConfig(this)
            return
        }
        WLog.log("setScreenConfig use must have Activity")
    }

    /**
     * 修复src或background适配图标效果
     * @param drawableId drawable资源文件ID
     * @param context 为空时使用View所在的Activity
     */
    @JvmStatic
    fun standDrawable(view: View, drawableId: Int, context: Context? = null, needRecord: Boolean = true) {
        // Uses the given context or else the View's Activity; if neither is available, nothing
        // happens.
        val systemContext = context ?: acquireActivity(view.context)
        systemContext?.apply {
            // Saves the current dpi and density and switches the resources to system values for
            // the decode. The saved values are put back at the end, so the Activity's metrics
            // differ only for the duration of this call.
            val dpi = resources.displayMetrics.densityDpi
            val del = resources.displayMetrics.density
            resources.displayMetrics.densityDpi = Resources.getSystem().displayMetrics.densityDpi
            resources.displayMetrics.density = Resources.getSystem().displayMetrics.density
            // Decoding at system density loads the drawable at its unscaled size instead of the
            // size implied by the app's changed density.
            val drawable = resources.getDrawable(drawableId)
            //按系统dpi加载时直接使用drawable自带宽高，否则换算尺寸
            val isDpiChanged = resources.displayMetrics.densityDpi == Resources.getSystem().displayMetrics.densityDpi
            val drawableWidthDp = if (isDpiChanged) drawable.minimumWidth else standFontDpSize(drawable.minimumWidth, false)
            val drawableHeightDp = if (isDpiChanged) drawable.minimumHeight else standFontDpSize(drawable.minimumHeight, false)
            drawable?.setBounds(0, 0, drawableWidthDp, drawableHeightDp)
            when (view) {
                is ImageView -> {
                    view.setImageDrawable(drawable)
                    // With needRecord false, the drawable is set without the recordApplicableView
                    // call.
                    if (needRecord) {
                        UiModeHelper.recordApplicableView(view, "src", drawableId)
                    }
                }
                else -> {
                    // A Boolean tag with this id set to false skips the background change; no tag,
                    // or true, applies it. The UiModeHelper record still happens when needRecord
                    // is set.
                    val needFitAppFont = view.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean
                    if (needFitAppFont == null || needFitAppFont) view.setBackgroundDrawable(drawable)
                    if (needRecord) {
                        UiModeHelper.recordApplicableView(view, "background", drawableId)
                    }
                }
            }
            resources.displayMetrics.density = del
            resources.displayMetrics.densityDpi = dpi
        }
    }

    /**
     * Walks baseContext until an Activity appears. Any context that is not a ContextWrapper ends
     * the walk with null, which is how an Application context, whose bases are not activities,
     * comes out as null.
     */
    private fun acquireActivity(context: Context?): Activity? {
        var reContext: Context? = context ?: return null
        while (reContext is ContextWrapper) {
            if (reContext is Activity) {
                return reContext
            }
            reContext = reContext.baseContext
        }
        return null
    }

    /**
     * 修复src或background适配图标效果
     * @param drawableId drawable资源文件ID
     */
    @JvmStatic
    fun adapterDrawable(view: View, drawableId: Int, context: Context? = null) {
        // Counterpart of standDrawable that decodes at 160 × current density instead of system
        // dpi. With density 3.4 the dpi becomes 544, so the drawable is sized for the app's scaled
        // density.
        val systemContext = context ?: acquireActivity(view.context)
        systemContext?.apply {
            val del = resources.displayMetrics.density
            resources.displayMetrics.densityDpi = (DisplayMetrics.DENSITY_DEFAULT * del).toInt()
            val drawable = resources.getDrawable(drawableId)
            //按系统dpi加载时直接使用drawable自带宽高，否则换算尺寸
            val isDpiChanged = resources.displayMetrics.densityDpi == Resources.getSystem().displayMetrics.densityDpi
            val drawableWidthDp = if (isDpiChanged) drawable.minimumWidth else adaptFontDpSize(drawable.minimumWidth, false)
            val drawableHeightDp = if (isDpiChanged) drawable.minimumHeight else adaptFontDpSize(drawable.minimumHeight, false)
            drawable?.setBounds(0, 0, drawableWidthDp, drawableHeightDp)
            when (view) {
                is ImageView -> {
                    view.setImageDrawable(drawable)
                    UiModeHelper.recordApplicableView(view, "src", drawableId)

                }
                else -> {
                    val needFitAppFont = view.getTag(R.id.wui_kim_font_need_fit_app_font_tag) as? Boolean
                    if (needFitAppFont == null || needFitAppFont) view.setBackgroundDrawable(drawable)
                    UiModeHelper.recordApplicableView(view, "background", drawableId)
                }
            }
            // Resets to the system dpi, not to the value read before the call; density itself is
            // never changed here.
            resources.displayMetrics.densityDpi = Resources.getSystem().displayMetrics.densityDpi
        }
    }

    /**
     * 修复drawable图标适配问题
     */
    @JvmStatic
    fun adapterTextViewDrawable(textView: TextView, drawableStartId: Int = -1,
                                drawableTopId: Int = -1, drawableEndId: Int = -1,
                                drawableBottomId: Int = -1, context: Context? = null,
                                drawableWidth: Int = -1, drawableHeight: Int = -1) {
        val systemContext = context ?: acquireActivity(textView.context)
        systemContext?.apply {
            // Drawables decode at the app density between configureDensityDpi and
            // restoreDensityDpi. -1 or 0 means no drawable on that side, and
            // drawableWidth/drawableHeight, when given, apply to every side.
            configureDensityDpi(this)
            val startDraw = if (drawableStartId > 0) resources.getDrawable(drawableStartId) else null
            startDraw?.apply {
                setBounds(0, 0, if (drawableWidth > 0) drawableWidth else minimumWidth, if (drawableHeight > 0) drawableHeight else minimumHeight)
                UiModeHelper.recordApplicableView(textView, "drawableLeft", drawableStartId)
            }
            val topDraw = if (drawableTopId > 0) resources.getDrawable(drawableTopId) else null
            topDraw?.apply {
                setBounds(0, 0, if (drawableWidth > 0) drawableWidth else minimumWidth, if (drawableHeight > 0) drawableHeight else minimumHeight)
                UiModeHelper.recordApplicableView(textView, "drawableTop", drawableTopId)
            }
            val endDraw = if (drawableEndId > 0) resources.getDrawable(drawableEndId) else null
            endDraw?.apply {
                setBounds(0, 0, if (drawableWidth > 0) drawableWidth else minimumWidth, if (drawableHeight > 0) drawableHeight else minimumHeight)
                UiModeHelper.recordApplicableView(textView, "drawableRight", drawableEndId)
            }
            val bottomDraw = if (drawableBottomId > 0) resources.getDrawable(drawableBottomId) else null
            bottomDraw?.apply { setBounds(0, 0, if (drawableWidth <= 0) minimumWidth else drawableWidth, if (drawableHeight <= 0) minimumHeight else drawableHeight) }
            // setCompoundDrawables, not the intrinsic-bounds variant, is needed so the bounds set
            // above are kept; any drawable already on a side passed as null is removed.
            textView.setCompoundDrawables(startDraw, topDraw, endDraw, bottomDraw)
            // Returns densityDpi to the system value on both Activity and Application metrics;
            // without this, later resource loads would keep the app dpi.
            restoreDensityDpi(this)
        }
    }

    /**
     * 修复drawable图标适配问题
     */
    @JvmStatic
    fun standTextViewDrawable(textView: TextView, drawableStartId: Int = -1,
                              drawableTopId: Int = -1, drawableEndId: Int = -1,
                              drawableBottomId: Int = -1, context: Context? = null,
                              drawableWidth: Int = -1, drawableHeight: Int = -1) {
        // Decodes at system dpi, then divides the px sizes by the current gear ratio. Here -1
        // marks an absent side or an absent explicit size.
        val systemContext = context ?: acquireActivity(textView.context)
        systemContext?.apply {
            val dpi = resources.displayMetrics.densityDpi
            resources.displayMetrics.densityDpi = Resources.getSystem().displayMetrics.densityDpi
            val startDraw = if (drawableStartId != -1) resources.getDrawable(drawableStartId) else null
            startDraw?.apply {
                val width = if (drawableWidth != -1) drawableWidth else minimumWidth
                val height = if (drawableHeight != -1) drawableHeight else minimumHeight
                // At SECOND_BIG_GEAR, a 60 px minimum width becomes 60 / 1.7 = 35.3, truncated to
                // 35. With the switch off the ratio is 1 and the size is kept.
                val rWidth = standFontDpSize(width, false)
                val rHeight = standFontDpSize(height, false)
                setBounds(0, 0, rWidth, rHeight)
                UiModeHelper.recordApplicableView(textView, "drawableLeft", drawableStartId)
            }
            val topDraw = if (drawableTopId != -1) resources.getDrawable(drawableTopId) else null
            topDraw?.apply {
                // On the top side an explicit drawableWidth or drawableHeight is used as given,
                // and only a missing one falls back to the converted minimum size. The start, end
                // and bottom sides convert an explicit size too.
                val rWidth = if (drawableWidth != -1) drawableWidth else standFontDpSize(minimumWidth, false)
                val rHeight = if (drawableHeight != -1) drawableHeight else standFontDpSize(minimumHeight, false)
                setBounds(0, 0, rWidth, rHeight)
                UiModeHelper.recordApplicableView(textView, "drawableTop", drawableTopId)
            }
            val endDraw = if (drawableEndId != -1) resources.getDrawable(drawableEndId) else null
            endDraw?.apply {
                val width = if (drawableWidth != -1) drawableWidth else minimumWidth
                val height = if (drawableHeight != -1) drawableHeight else minimumHeight
                val rWidth = standFontDpSize(width, false)
                val rHeight = standFontDpSize(height, false)
                setBounds(0, 0, rWidth, rHeight)
                UiModeHelper.recordApplicableView(textView, "drawableRight", drawableEndId)
            }
            val bottomDraw = if (drawableBottomId != -1) resources.getDrawable(drawableBottomId) else null
            bottomDraw?.apply {
                val width = if (drawableWidth == -1) minimumWidth else drawableWidth
                val height = if (drawableHeight == -1) minimumHeight else drawableHeight
                val rWidth = standFontDpSize(width, false)
                val rHeight = standFontDpSize(height, false)
                setBounds(0, 0, rWidth, rHeight)
            }
            textView.setCompoundDrawables(startDraw, topDraw, endDraw, bottomDraw)
            // Only densityDpi was changed, so only it is restored, to the saved value.
            resources.displayMetrics.densityDpi = dpi
        }
    }

    /**
     * Reads sRecordPosition without first applying the switch-off reset, so it reports whatever
     * gear was last loaded or forced.
     */
    @JvmStatic
    fun acquireFontRatio(): Float {
        return mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f
    }

    /**
     * Ignores both switches; an unknown gear gives 1.0.
     */
    fun acquireSpecificFontRatio(fontGear: Int): Float {
        return mDefaultPreviewRatioMap[fontGear] ?: 1.0f
    }

    /**
     * 适配当前Activity绘制尺寸到正常显示
     * @param size 输入自控件绘制Canvas参数，dp/sp/px单位
     * @param isDp 是否输入单位为dp
     */
    @JvmStatic
    fun adaptWorkbenchFontDpSize(size: Int, isDp: Boolean = true): Int {
        // Workbench variant: it ignores the global switch and uses sWorkbenchRecordPosition. With
        // isDp, 16 dp at density 3 and gear 3 gives 16 × 3 × 1.7 + 0.5 = 82.1, so 82 px. Without
        // isDp, the size is only scaled and truncated.
        return if (isDp) {
            (size * (Resources.getSystem().displayMetrics.density * (mDefaultPreviewRatioMap[sWorkbenchRecordPosition] ?: 1.0f)) + 0.5f).toInt()
        } else {
            (size * (mDefaultPreviewRatioMap[sWorkbenchRecordPosition] ?: 1.0f)).toInt()
        }
    }

    /**
     * 适配当前Activity绘制尺寸到正常显示
     * @param size 输入自控件绘制Canvas参数，dp/sp/px单位
     * @param isDp 是否输入单位为dp
     */
    @JvmStatic
    fun adaptFontDpSize(size: Int, isDp: Boolean = true): Int {
        // With the switch off, the standard gear is forced, so the result is plain dp-to-px at
        // system density.
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        // dp is converted with the system density, not the Activity density that setScreenConfig
        // may have altered, so the result does not depend on what it wrote.
        return if (isDp) {
            (size * (Resources.getSystem().displayMetrics.density * (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)) + 0.5f).toInt()
        } else {
            (size * (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f)).toInt()
        }
    }

    /**
     * 适配当前Activity文字尺寸到正常显示
     * @param size 输入自控件绘制Canvas参数，dp/sp/px单位
     * @param isSp 是否输入单位为sp
     * @param useSp 为true时不乘系统密度
     */
    @JvmStatic
    fun adaptFontSpSize(size: Int, isSp: Boolean = true, useSp: Boolean = false): Int {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        // There are three cases. sp with useSp stays in sp and is rounded: 14 at gear 2 gives 14 ×
        // 1.3 + 0.5 = 18.7, so 18. sp without useSp is converted to px at system density and
        // truncated. px input is only scaled.
        return if (isSp) {
            if (useSp) {
                (size * (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f) + 0.5f).toInt()
            } else {
                (size * (Resources.getSystem().displayMetrics.density * (mDefaultPreviewRatioMap[sRecordPosition]
                        ?: 1.0f))).toInt()
            }
        } else {
            (size * (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f)).toInt()
        }
    }

    /**
     * 适配当前Activity绘制尺寸到正常显示
     * @param size 输入自控件绘制Canvas参数，dp/sp/px单位
     * @param fontGear 输入字号档位
     * @param isDp 是否输入单位为dp
     */
    @JvmStatic
    fun adaptFontDpSize(size: Int, fontGear: Int, isDp: Boolean = true): Int {
        var rFontGear = fontGear
        // The requested gear is honoured only when the switch is on and the current gear is not
        // standard; otherwise the ratio is 1.
        if (!sGlobalFontChanged || sRecordPosition == FontGear.STANDARD_GEAR) {
            sRecordPosition = FontGear.STANDARD_GEAR
            rFontGear = FontGear.STANDARD_GEAR
        }
        return if (isDp) {
            ((size * Resources.getSystem().displayMetrics.density) * (mDefaultPreviewRatioMap[rFontGear]
                    ?: 1.0f) + 0.5f).toInt()
        } else {
            (size * (mDefaultPreviewRatioMap[rFontGear] ?: 1.0f)).toInt()
        }
    }

    /**
     * 适配当前Activity文字尺寸到正常显示
     * @param size 输入自控件绘制Canvas参数，dp/sp/px单位
     * @param fontGear 输入字号档位
     * @param isSp 是否输入单位为sp
     * @param useSp 为true时不乘系统密度
     */
    @JvmStatic
    fun adaptFontSpSize(size: Int, fontGear: Int, isSp: Boolean = true, useSp: Boolean = false): Int {
        var rSize = size
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        // Two ratios can apply. sp input is first turned into px with the current gear, and the
        // result is then scaled again by fontGear. For 10 sp at density 3, current gear 2 and
        // fontGear 3: 10 × 3 × 1.3 + 0.5 = 39.5 gives 39, then 39 × 1.7 = 66.3 gives 66.
        if (isSp && !useSp) {
            rSize = (size * (Resources.getSystem().displayMetrics.density * (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)) + 0.5f).toInt()
        }
        return (rSize * (mDefaultPreviewRatioMap[fontGear] ?: 1.0f)).toInt()
    }

    /**
     * 恢复当前View的尺寸为sp或者dp，原始尺寸记录在tagId对应的Tag中
     */
    @JvmStatic
    fun standFontDpSize(view: View, tagId: Int, size: Int, isDp: Boolean = true): Int {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        // The first size seen is cached under tagId, and later calls ignore the size argument, so
        // every call converts the original value.
        val rSize = view.getTag(tagId) as? Int ?: size
        view.setTag(tagId, rSize)
        // dp input is converted at system density with no gear applied; px input is divided by the
        // current ratio to undo the gear.
        return if (isDp) {
            (rSize * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            (rSize / (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f)).toInt()
        }
    }

    /**
     * 恢复尺寸为sp或者dp
     */
    @JvmStatic
    fun standFontDpSize(size: Int, isDp: Boolean = true): Int {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        // Inverse of adaptFontDpSize for px: 60 px at gear 3 gives 60 / 1.7 = 35.3, truncated to
        // 35. dp input ignores the gear and is only multiplied by system density.
        return if (isDp) {
            (size * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            (size / (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f)).toInt()
        }
    }

    /**
     * 适配当前Activity绘制尺寸到正常显示
     * @param view 当前需要适配的view控件
     * @param standWidthDp 输入自控件绘制Canvas宽参数，dp/sp/px单位
     * @param standHeightDp 输入自控件绘制Canvas高参数，dp/sp/px单位
     */
    @JvmStatic
    fun standFontDpSize(view: View, standWidthDp: Int, standHeightDp: Int) {
        // Converts fixed dp sizes to px at system density and passes MATCH_PARENT and WRAP_CONTENT
        // through unchanged. A view without layout params gets new plain ViewGroup.LayoutParams.
        val params = view.layoutParams
        val width = if (standWidthDp != ViewGroup.LayoutParams.MATCH_PARENT && standWidthDp != ViewGroup.LayoutParams.WRAP_CONTENT) {
            (standWidthDp * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            standWidthDp
        }
        val height = if (standHeightDp != ViewGroup.LayoutParams.MATCH_PARENT && standHeightDp != ViewGroup.LayoutParams.WRAP_CONTENT) {
            (standHeightDp * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            standHeightDp
        }
        if (params == null) {
            view.layoutParams = ViewGroup.LayoutParams(width, height)
        } else {
            params.width = width
            params.height = height
            // Assigning the params back requests a new layout; mutating them alone would not.
            view.layoutParams = params
        }
    }

    /**
     * 适配Padding内边距
     * @param view 当前需要适配的view控件
     */
    @JvmStatic
    fun standFontDpPadding(view: View, paddingStartDp: Int = -1, paddingTopDp: Int = -1, paddingEndDp: Int = -1, paddingBottomDp: Int = -1) {
        // A side given as -1 is set to 0, not left as it is; every given value is converted at
        // system density.
        val left = if (paddingStartDp != -1) (paddingStartDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        val top = if (paddingTopDp != -1) (paddingTopDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        val right = if (paddingEndDp != -1) (paddingEndDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        val bottom = if (paddingBottomDp != -1) (paddingBottomDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        view.setPadding(left, top, right, bottom)
    }

    /**
     *  适配MarginDp外边距
     * @param view 当前需要适配的view控件
     */
    @JvmStatic
    fun standFontDpMargin(view: View, marginStartDp: Int = -1, marginTopDp: Int = -1, marginEndDp: Int = -1, marginBottomDp: Int = -1) {
        val start = if (marginStartDp != -1) (marginStartDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        val top = if (marginTopDp != -1) (marginTopDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        val end = if (marginEndDp != -1) (marginEndDp * Resources.getSystem().displayMetrics.density).toInt() else 0
        val bottom = if (marginBottomDp != -1) (marginBottomDp * Resources.getSystem().displayMetrics.density).toInt() else 0

        val params = view.layoutParams
        // Only MarginLayoutParams are changed; for any other params the call does nothing. Start
        // and left, end and right are written together so the relative and absolute margins agree.
        if (params is ViewGroup.MarginLayoutParams) {
            params.marginStart = start
            params.leftMargin = start
            params.marginEnd = end
            params.rightMargin = end
            params.topMargin = top
            params.bottomMargin = bottom
            view.layoutParams = params
        }
    }

    /**
     * 适配当前Activity绘制尺寸到正常显示
     * @param view 输入自控件绘制View参数
     */
    @JvmStatic
    fun standFontDpSize(view: View) {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }

        // Views without layout params are left untouched. The tags keep the first-seen width and
        // height, so each call rescales from the original and not from the previous result.
        val params: ViewGroup.LayoutParams = view.layoutParams ?: return
        val width = view.getTag(R.id.wui_kim_font_record_width_tag) as? Int ?: params.width
        view.setTag(R.id.wui_kim_font_record_width_tag, width)
        val height = view.getTag(R.id.wui_kim_font_record_height_tag) as? Int ?: params.height
        view.setTag(R.id.wui_kim_font_record_height_tag, height)

        // The switch tests the current params value, so a size once set to MATCH_PARENT or
        // WRAP_CONTENT stays as it is. A fixed width is divided by the ratio and rounded: 300 px
        // at gear 2 gives 300 / 1.3 + 0.5 = 231.3, so 231. The height below is truncated without
        // the 0.5.
        when (params.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> {
                params.width = (width / (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f) + 0.5).toInt()
            }
        }

        when (params.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> {
                params.height = (height / (mDefaultPreviewRatioMap[sRecordPosition]
                        ?: 1.0f)).toInt()
            }
        }
        view.layoutParams = params
    }

    /**
     * 适配当前Activity绘制尺寸到正常显示
     * @param view 输入自控件绘制View参数
     */
    @JvmStatic
    fun adapterFontDpSize(view: View, fontGear: Int) {
        // Converts from the current gear to fontGear as recorded size ÷ current ratio × target
        // ratio: 260 px recorded at gear 2, targeting gear 3, gives 260 / 1.3 × 1.7 = 340. With
        // the switch off, or at a standard current gear, both ratios are 1 and the recorded size
        // comes back.
        var rFontGear = fontGear
        if (!sGlobalFontChanged || sRecordPosition == FontGear.STANDARD_GEAR) {
            sRecordPosition = FontGear.STANDARD_GEAR
            rFontGear = FontGear.STANDARD_GEAR
        }
        val params: ViewGroup.LayoutParams = view.layoutParams ?: return
        val width = view.getTag(R.id.wui_kim_font_record_width_tag) as? Int ?: params.width
        view.setTag(R.id.wui_kim_font_record_width_tag, width)
        val height = view.getTag(R.id.wui_kim_font_record_height_tag) as? Int ?: params.height
        view.setTag(R.id.wui_kim_font_record_height_tag, height)

        when (params.width) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> {
                params.width = (width / (mDefaultPreviewRatioMap[sRecordPosition]
                        ?: 1.0f) * (mDefaultPreviewRatioMap[rFontGear] ?: 1.0f)).toInt()
            }
        }

        when (params.height) {
            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> {
                params.height = (height / (mDefaultPreviewRatioMap[sRecordPosition]
                        ?: 1.0f) * (mDefaultPreviewRatioMap[rFontGear] ?: 1.0f)).toInt()
            }
        }
        view.layoutParams = params
    }

    /**
     * 适配Padding内边距
     * @param view 输入自控件绘制View参数
     */
    @JvmStatic
    fun standFontDpPadding(view: View) {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }

        // Left and right win when non-zero, otherwise start and end are used, so a view with both
        // absolute and relative padding has its absolute value recorded.
        val paddingStart = if (view.paddingLeft != 0) view.paddingLeft else view.paddingStart
        val paddingTop = view.paddingTop
        val paddingEnd = if (view.paddingRight != 0) view.paddingRight else view.paddingEnd
        val paddingBottom = view.paddingBottom

        // The first-seen paddings are cached in tags. Each call divides the cached values by the
        // current ratio, so returning to the standard gear restores the original paddings.
        val rPaddingStart = view.getTag(R.id.wui_kim_font_record_paddingStart_tag) as? Int
                ?: paddingStart
        view.setTag(R.id.wui_kim_font_record_paddingStart_tag, rPaddingStart)
        val rPaddingTop = view.getTag(R.id.wui_kim_font_record_paddingTop_tag) as? Int
                ?: paddingTop
        view.setTag(R.id.wui_kim_font_record_paddingTop_tag, rPaddingTop)
        val rPaddingEnd = view.getTag(R.id.wui_kim_font_record_paddingEnd_tag) as? Int
                ?: paddingEnd
        view.setTag(R.id.wui_kim_font_record_paddingEnd_tag, rPaddingEnd)
        val rPaddingBottom = view.getTag(R.id.wui_kim_font_record_paddingBottom_tag) as? Int
                ?: paddingBottom
        view.setTag(R.id.wui_kim_font_record_paddingBottom_tag, rPaddingBottom)

        view.setPadding((rPaddingStart / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)).toInt(), (rPaddingTop / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)).toInt(), (rPaddingEnd / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)).toInt(), (rPaddingBottom / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)).toInt())
    }

    /**
     * 适配Padding内边距
     * @param view 输入自控件绘制View参数
     */
    @JvmStatic
    fun standFontDpPadding(view: View, paddingLeftEnable: Boolean = true, paddingTopEnable: Boolean = true, paddingRightEnable: Boolean = true, paddingBottomEnable: Boolean = true) {
        // Same as the single-argument overload, except that a disabled side keeps its recorded
        // value instead of being divided. A call with only the view binds to that overload, since
        // Kotlin prefers a candidate that needs no default arguments.
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }

        val paddingStart = if (view.paddingLeft != 0) view.paddingLeft else view.paddingStart
        val paddingTop = view.paddingTop
        val paddingEnd = if (view.paddingRight != 0) view.paddingRight else view.paddingEnd
        val paddingBottom = view.paddingBottom

        val rPaddingStart = view.getTag(R.id.wui_kim_font_record_paddingStart_tag) as? Int
                ?: paddingStart
        view.setTag(R.id.wui_kim_font_record_paddingStart_tag, rPaddingStart)
        val rPaddingTop = view.getTag(R.id.wui_kim_font_record_paddingTop_tag) as? Int
                ?: paddingTop
        view.setTag(R.id.wui_kim_font_record_paddingTop_tag, rPaddingTop)
        val rPaddingEnd = view.getTag(R.id.wui_kim_font_record_paddingEnd_tag) as? Int
                ?: paddingEnd
        view.setTag(R.id.wui_kim_font_record_paddingEnd_tag, rPaddingEnd)
        val rPaddingBottom = view.getTag(R.id.wui_kim_font_record_paddingBottom_tag) as? Int
                ?: paddingBottom
        view.setTag(R.id.wui_kim_font_record_paddingBottom_tag, rPaddingBottom)

        val tempStart = if (paddingLeftEnable) (rPaddingStart / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)) else (rPaddingStart * 1.0f)
        val tempTop = if (paddingTopEnable) (rPaddingTop / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)) else (rPaddingTop * 1.0f)
        val tempEnd = if (paddingRightEnable) (rPaddingEnd / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)) else (rPaddingEnd * 1.0f)
        val tempBottom = if (paddingBottomEnable) (rPaddingBottom / (mDefaultPreviewRatioMap[sRecordPosition]
                ?: 1.0f)) else (rPaddingBottom * 1.0f)
        view.setPadding(tempStart.toInt(), tempTop.toInt(), tempEnd.toInt(), tempBottom.toInt())
    }

    /**
     * 适配MarginDp外边距
     * @param view 输入自控件绘制View参数
     */
    @JvmStatic
    fun standFontDpMargin(view: View) {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        val params: ViewGroup.LayoutParams = view.layoutParams ?: return
        if (params is ViewGroup.MarginLayoutParams) {

            // Start is read through MarginLayoutParamsCompat when marginStart is non-zero,
            // otherwise from leftMargin; end works the same way with rightMargin. The repeated
            // layoutParams casts all refer to the same params object.
            var marginStart = if (params.marginStart != 0) {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.let { MarginLayoutParamsCompat.getMarginStart(it) }
                        ?: 0
            } else {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.leftMargin ?: 0
            }
            var marginTop = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            var marginEnd = if (view.layoutParams is ViewGroup.MarginLayoutParams && MarginLayoutParamsCompat.getMarginEnd(view.layoutParams as ViewGroup.MarginLayoutParams) != 0) {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
                        ?: 0
            } else {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.rightMargin ?: 0
            }
            var marginBottom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

            // The first-seen margins are cached in tags, so later calls rescale from the original
            // values and returning to the standard gear restores them.
            val tempStart = view.getTag(R.id.wui_kim_font_record_marginStart_tag) as? Int
                    ?: marginStart
            view.setTag(R.id.wui_kim_font_record_marginStart_tag, tempStart)
            val tempTop = view.getTag(R.id.wui_kim_font_record_marginTop_tag) as? Int
                    ?: marginTop
            view.setTag(R.id.wui_kim_font_record_marginTop_tag, tempTop)
            val tempEnd = view.getTag(R.id.wui_kim_font_record_marginEnd_tag) as? Int
                    ?: marginEnd
            view.setTag(R.id.wui_kim_font_record_marginEnd_tag, tempEnd)
            val tempBottom = view.getTag(R.id.wui_kim_font_record_marginBottom_tag) as? Int
                    ?: marginBottom
            view.setTag(R.id.wui_kim_font_record_marginBottom_tag, tempBottom)

            marginStart = (tempStart / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()
            marginTop = (tempTop / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()
            marginEnd = (tempEnd / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()
            marginBottom = (tempBottom / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()

            // The relative start and end margins are written here, not leftMargin and rightMargin.
            params.marginStart = marginStart
            params.topMargin = marginTop
            params.marginEnd = marginEnd
            params.bottomMargin = marginBottom

            view.layoutParams = params
        }
    }

    /**
     * 适配MarginDp外边距
     * @param view 输入自控件绘制View参数
     */
    @JvmStatic
    fun standFontDpMargin(view: View, marginStartEnable: Boolean = false, marginTopEnable: Boolean = false, marginEndEnable: Boolean = false, marginBottomEnable: Boolean = false) {
        // All four sides default to disabled, so this overload changes nothing unless a side is
        // enabled. Enabled sides are set to their recorded value divided by the current ratio; the
        // other sides keep their present margin.
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        val params: ViewGroup.LayoutParams = view.layoutParams ?: return
        if (params is ViewGroup.MarginLayoutParams) {
            val marginStart = if (params.marginStart != 0) {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.let { MarginLayoutParamsCompat.getMarginStart(it) }
                        ?: 0
            } else {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.leftMargin ?: 0
            }
            val marginTop = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val marginEnd = if (view.layoutParams is ViewGroup.MarginLayoutParams && MarginLayoutParamsCompat.getMarginEnd(view.layoutParams as ViewGroup.MarginLayoutParams) != 0) {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
                        ?: 0
            } else {
                val margins = view.layoutParams as? ViewGroup.MarginLayoutParams
                margins?.rightMargin ?: 0
            }
            val marginBottom = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

            val tempStart = view.getTag(R.id.wui_kim_font_record_marginStart_tag) as? Int
                    ?: marginStart
            view.setTag(R.id.wui_kim_font_record_marginStart_tag, tempStart)
            val tempTop = view.getTag(R.id.wui_kim_font_record_marginTop_tag) as? Int
                    ?: marginTop
            view.setTag(R.id.wui_kim_font_record_marginTop_tag, tempTop)
            val tempEnd = view.getTag(R.id.wui_kim_font_record_marginEnd_tag) as? Int
                    ?: marginEnd
            view.setTag(R.id.wui_kim_font_record_marginEnd_tag, tempEnd)
            val tempBottom = view.getTag(R.id.wui_kim_font_record_marginBottom_tag) as? Int
                    ?: marginBottom
            view.setTag(R.id.wui_kim_font_record_marginBottom_tag, tempBottom)

            if (marginStartEnable) params.marginStart = (tempStart / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()
            if (marginTopEnable) params.topMargin = (tempTop / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()
            if (marginEndEnable) params.marginEnd = (tempEnd / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()
            if (marginBottomEnable) params.bottomMargin = (tempBottom / (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f)).toInt()

            view.layoutParams = params
        }
    }

    @JvmStatic
    fun standFontDrawablePaddingSize(textView: TextView, size: Float, isDp: Boolean = true) {
        // The tag always ends up holding size, because it is replaced whenever it differs.
        var rSize = textView.getTag(R.id.wui_kim_font_record_drawable_padding_tag) as? Float
        if (rSize == null || size != rSize) {
            rSize = size
            textView.setTag(R.id.wui_kim_font_record_drawable_padding_tag, rSize)
        }
        // Both branches use the standard ratio of 1. dp input is rounded as given. px input is
        // divided by the Application density, which setScreenConfig may have replaced with the
        // stored scale: 30 px at density 3 gives 10.
        var rPadding = if (isDp) {
            (rSize * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR] ?: 1.0f) + 0.5f)
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR]
                    ?: 1.0f))
        }
        textView.compoundDrawablePadding = rPadding.toInt()
    }

    /**
     * 按标准档位换算尺寸
     * @param size      尺寸数值
     * @param isSp      是否是sp单位，否则按px换算
     */
    @JvmStatic
    fun standFontSpSize(size: Int, isSp: Boolean = true): Int {
        // Converts at the standard gear only. sp becomes px at system density (14 sp at density
        // 2.75 gives 38.5, truncated to 38); px is divided by the Application's current density.
        return if (isSp) {
            (size * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR] ?: 1.0f) * Resources.getSystem().displayMetrics.density).toInt()
        } else {
            (size / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR]
                    ?: 1.0f)).toInt()
        }
    }

    /**
     * 按标准档位设置TextView字号
     * @param textView  需要设置字号的TextView
     * @param size      字号数值
     * @param isSp      是否是sp单位，否则按px换算
     * @param needUseRecordCache 是否优先使用Tag中记录的字号
     */
    @JvmStatic
    fun standFontSpSize(textView: TextView, size: Float, isSp: Boolean = true, needUseRecordCache: Boolean = true) {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        var rSize = textView.getTag(R.id.wui_kim_font_record_text_size_tag) as? Float
        var rPx = if (isSp) {
            (size * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR] ?: 1.0f) * Resources.getSystem().displayMetrics.density)
        } else size

        // The cached size is replaced when there is none, when the cache is off and the computed
        // px differs from it, or when the current gear is standard. With needUseRecordCache true
        // and a non-standard gear, the first size seen keeps winning.
        if (rSize == null || (!needUseRecordCache && rPx != rSize) || sRecordPosition == FontGear.STANDARD_GEAR) {
            rSize = size
            textView.setTag(R.id.wui_kim_font_record_text_size_tag, rSize)
        }
        // Despite its name, rPadding is the text size in px at the standard ratio. It is applied
        // with COMPLEX_UNIT_PX so the TextView does not scale it again by scaledDensity.
        val rPadding = if (isSp) {
            (rSize * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR] ?: 1.0f) * Resources.getSystem().displayMetrics.density)
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR]
                    ?: 1.0f) * Resources.getSystem().displayMetrics.density)
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rPadding)
    }

    /**
     * 按工作台档位设置TextView字号
     * @param textView  需要设置字号的TextView
     * @param size      字号数值
     * @param isSp      是否是sp单位，否则按px换算
     */
    @JvmStatic
    fun adapterWorkbenchFontSpSize(textView: TextView, size: Float, isSp: Boolean = true) {
        // Serves only the switch-off case; with the app-wide switch on, it returns at once and
        // leaves the text size alone.
        if (sGlobalFontChanged) return
        var rSize = textView.getTag(R.id.wui_kim_font_record_text_size_tag) as? Float
        var rPx = if (isSp) {
            (size * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR] ?: 1.0f))
        } else size

        // The tag holds the standard-gear value and is refreshed whenever the argument changes.
        if (rSize == null || rPx != rSize) {
            rSize = rPx
            textView.setTag(R.id.wui_kim_font_record_text_size_tag, rSize)
        }
        // Scaled by the workbench gear and passed to setTextSize(float), which takes sp. The 0.5
        // is added to the float and does not round anything: 14 sp at workbench gear 2 gives 14 ×
        // 1.3 + 0.5 = 18.7 sp.
        val rPadding = if (isSp) {
            (rSize * (mDefaultPreviewRatioMap[sWorkbenchRecordPosition] ?: 1.0f))
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[sWorkbenchRecordPosition]
                    ?: 1.0f))
        }

        textView.setTextSize(rPadding + 0.5f)
    }

    /**
     * 按当前档位设置TextView字号
     * @param textView  需要设置字号的TextView
     * @param size      字号数值
     * @param isSp      是否是sp单位，否则按px换算
     */
    @JvmStatic
    fun adapterFontSpSize(textView: TextView, size: Float, isSp: Boolean = true) {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        var rSize = textView.getTag(R.id.wui_kim_font_record_text_size_tag) as? Float
        var rPx = if (isSp) {
            (size * (mDefaultPreviewRatioMap[FontGear.STANDARD_GEAR] ?: 1.0f))
        } else size

        if (rSize == null || rPx != rSize) {
            rSize = rPx
            textView.setTag(R.id.wui_kim_font_record_text_size_tag, rSize)
        }
        // Same as the workbench variant but uses sRecordPosition. With the switch off, that is
        // forced to standard, so 14 sp becomes 14.5 sp.
        val rPadding = if (isSp) {
            (rSize * (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f))
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f))
        }

        textView.setTextSize(rPadding + 0.5f)
    }

    /**
     * 按当前档位设置TextView的drawablePadding
     * @param textView     需要设置的TextView
     * @param size         间距数值
     * @param isDp         是否是dp单位，否则按px换算
     */
    @JvmStatic
    fun adapterFontDrawablePaddingSize(textView: TextView, size: Float, isDp: Boolean = true) {
        if (!sGlobalFontChanged) {
            sRecordPosition = FontGear.STANDARD_GEAR
        }
        // Reads and writes the text-size tag, not the drawable-padding tag. On a TextView also
        // handled by the text-size helpers, the two therefore share one cached value.
        var rSize = textView.getTag(R.id.wui_kim_font_record_text_size_tag) as? Float
        var rPx = if (isDp) {
            (size * (mDefaultPreviewRatioMap[1] ?: 1.0f) * Resources.getSystem().displayMetrics.density)
        } else size

        if (rSize == null || rPx != rSize) {
            rSize = rPx
            textView.setTag(R.id.wui_kim_font_record_text_size_tag, rSize)
        }
        // dp became px at system density with the standard ratio; the current gear ratio is
        // applied here and rounded. 8 dp at density 3 and gear 3 gives 8 × 3 × 1.7 + 0.5 = 41.3,
        // so 41 px.
        val rPadding = if (isDp) {
            (rSize * (mDefaultPreviewRatioMap[sRecordPosition] ?: 1.0f))
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[sRecordPosition]
                    ?: 1.0f))
        }

        textView.compoundDrawablePadding = (rPadding + 0.5f).toInt()
    }

    /**
     * 按指定档位设置TextView字号
     * @param textView     需要设置字号的TextView
     * @param size         字号数值
     * @param fontGear     使用的字号档位
     * @param isSp         是否是sp单位，否则按px换算
     */
    @JvmStatic
    fun adapterSettingGearFontSpSize(textView: TextView, size: Float, fontGear: Int, isSp: Boolean = true) {
        // Ignores the global switch and the saved gear; the caller's fontGear alone picks the
        // ratio, so any gear can be shown regardless of the saved one.
        var rSize = textView.getTag(R.id.wui_kim_font_record_text_size_tag) as? Float
        // With isSp, the value is converted to px at system density, then scaled by fontGear and
        // passed to setTextSize(float), which reads it in sp.
        var rPx = if (isSp) {
            (size * (mDefaultPreviewRatioMap[1] ?: 1.0f) * Resources.getSystem().displayMetrics.density)
        } else size

        if (rSize == null || rPx != rSize) {
            rSize = rPx
            textView.setTag(R.id.wui_kim_font_record_text_size_tag, rSize)
        }
        val rPadding = if (isSp) {
            (rSize * (mDefaultPreviewRatioMap[fontGear] ?: 1.0f))
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[fontGear]
                    ?: 1.0f))
        }

        textView.setTextSize(rPadding + 0.5f)
    }

    /**
     * 按指定档位设置TextView字号，未开启全局字号调整时使用标准档位
     * @param textView     需要设置字号的TextView
     * @param size         字号数值
     * @param fontGear     使用的字号档位
     * @param isSp         是否是sp单位，否则按px换算
     */
    @JvmStatic
    fun adapterGearFontSpSize(textView: TextView, size: Float, fontGear: Int, isSp: Boolean = true) {
        var rFontGear = fontGear
        // fontGear is honoured only when the switch is on and the current gear is not standard;
        // otherwise ratio 1 is used.
        if (!sGlobalFontChanged || sRecordPosition == FontGear.STANDARD_GEAR) {
            sRecordPosition = FontGear.STANDARD_GEAR
            rFontGear = FontGear.STANDARD_GEAR
        }
        var rSize = textView.getTag(R.id.wui_kim_font_record_text_size_tag) as? Float
        var rPx = if (isSp) {
            (size * (mDefaultPreviewRatioMap[1] ?: 1.0f) * Resources.getSystem().displayMetrics.density)
        } else size

        if (rSize == null || rPx != rSize) {
            rSize = rPx
            textView.setTag(R.id.wui_kim_font_record_text_size_tag, rSize)
        }
        val rPadding = if (isSp) {
            (rSize * (mDefaultPreviewRatioMap[rFontGear] ?: 1.0f))
        } else {
            (rSize / WAppRuntime.getApplication().resources.displayMetrics.density * (mDefaultPreviewRatioMap[rFontGear]
                    ?: 1.0f))
        }

        textView.setTextSize(rPadding + 0.5f)
    }

    /**
     * Sets densityDpi to 160 × density so resources decode for the density that setScreenConfig
     * applied: density 3.4 gives 544. For an Activity, the Application metrics get the same value;
     * other context types and null are ignored. Call restoreDensityDpi after decoding.
     */
    @JvmStatic
    fun configureDensityDpi(context: Context?) {
        when (context) {
            is Activity -> {
                val topDM = context.application.resources.displayMetrics
                val cordiDM = context.resources.displayMetrics
                cordiDM.densityDpi = (DisplayMetrics.DENSITY_DEFAULT * cordiDM.density).toInt()
                topDM.densityDpi = cordiDM.densityDpi
            }
            is Application -> {
                val topDM = context.resources.displayMetrics
                topDM.densityDpi = (DisplayMetrics.DENSITY_DEFAULT * topDM.density).toInt()
            }
        }
    }

    @JvmStatic
    fun isFontAppSize(activity: Activity): Boolean {
        // True once setScreenConfig has written a density other than the system one into this
        // Activity.
        return !(activity.resources.displayMetrics.density == Resources.getSystem().displayMetrics.density)
    }

    @JvmStatic
    fun restoreDensityDpi(context: Context?) {
        // Returns densityDpi to the system value; density and scaledDensity stay as
        // setScreenConfig set them.
        when (context) {
            is Activity -> {
                val topDM = context.application.resources.displayMetrics
                val cordiDM = context.resources.displayMetrics
                cordiDM.densityDpi = Resources.getSystem().displayMetrics.densityDpi
                topDM.densityDpi = cordiDM.densityDpi
            }
            is Application -> {
                val topDM = context.resources.displayMetrics
                topDM.densityDpi = Resources.getSystem().displayMetrics.densityDpi
            }
        }
    }

    fun setWebViewSetting(webView: WebView?) {
        // A null WebView is a no-op. The initial scale follows the Application density as a
        // percentage, so density 3.4 gives 340.
        webView?.settings?.textZoom = 100
        webView?.setInitialScale((application.resources.displayMetrics.density * 100).toInt())
    }

    /**
     * Restores the system density and densityDpi, and a scaledDensity equal to density, on both
     * the Activity and Application metrics, undoing setScreenConfig.
     */
    fun resetScreenConfig(activity: Activity) {
        val systemDM = Resources.getSystem().displayMetrics
        val topDM = activity.application.resources.displayMetrics
        val cordiDM = activity.resources.displayMetrics

        cordiDM.density = systemDM.density
        cordiDM.scaledDensity = cordiDM.density
        cordiDM.densityDpi = systemDM.densityDpi
        topDM.density = cordiDM.density
        topDM.scaledDensity = cordiDM.scaledDensity
        topDM.densityDpi = cordiDM.densityDpi

        WLog.log("setScreenConfig density:${cordiDM.density} scaledDensity:${cordiDM.scaledDensity}")
    }

    /**
     * Returns a new context whose configuration is a copy of the given one with only fontScale
     * replaced; the original context's configuration is left unchanged.
     */
    fun attachBaseContext(context: Context, fontScale: Float): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.fontScale = fontScale
        return context.createConfigurationContext(configuration)
    }

    /**
     * Keeps a weak stack of created activities and switches metrics as they come and go. Excluded
     * or refusing activities get system metrics when created. App metrics are reapplied when one
     * of them is destroyed or when an adjustable activity becomes top again. The weak references
     * do not keep activities alive.
     */
    class ActivityLifeCallback(private val blackList: List<String>) : Application.ActivityLifecycleCallbacks {

        private val activityWeakStack: Stack<WeakReference<Activity>> by lazy(LazyThreadSafetyMode.NONE) {
            Stack<WeakReference<Activity>>()
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {
            val className = activity.componentName.className
            WLog.log(TAG, "onActivityDestroyed activityWeakStack:${activityWeakStack.isEmpty()}")
            when {
                // Empty stack: only an excluded activity's destruction triggers setScreenConfig.
                // That reapplies app metrics through the destroyed activity's resources and the
                // Application's.
                activityWeakStack.isEmpty() -> {
                    //栈为空时，黑名单Activity销毁后恢复字号配置
                    if (blackList.contains(className)) {
                        setScreenConfig(activity)
                    }
                }
                else -> {
                    // A collected reference gives null, which never equals the activity, so that
                    // case takes the non-top path.
                    val headActivity = activityWeakStack.peek().get()
                    //销毁的是栈顶Activity
                    if (headActivity == activity) {
                        activityWeakStack.pop()
                        if (activityWeakStack.isEmpty()) {
                            //黑名单Activity销毁后恢复字号配置
                            if (blackList.contains(className)) {
                                setScreenConfig(activity)
                            }
                        } else {
                            val toTopActivity = activityWeakStack.peek().get()
                            // The new top gets app metrics only if it implements AppFontSizeConfig
                            // and allows font changes. It is told through onAppFontConfigChange
                            // only when the destroyed activity was not itself adjustable.
                            if (toTopActivity is AppFontSizeConfig) {
                                if (toTopActivity.canChangeFontSize()) {
                                    setScreenConfig(activity)
                                    if (!(headActivity is AppFontSizeConfig && headActivity.canChangeFontSize())) {
                                        toTopActivity.onAppFontConfigChange()
                                    }
                                }
                            }
                        }
                    } else {
                        //销毁的不是栈顶Activity：先从栈中移除，再按新的栈顶Activity或黑名单恢复字号配置
                        for (weakActivity in activityWeakStack) {
                            // The break right after remove ends the iteration before the modified
                            // Stack can be iterated again and throw
                            // ConcurrentModificationException.
                            if (weakActivity.get() == activity) {
                                activityWeakStack.remove(weakActivity)
                                break
                            }
                        }
                        // The stack still holds at least its top entry here, since that entry was
                        // not the destroyed activity, so peek has something to return.
                        val toTopActivity = activityWeakStack.peek().get()
                        when {
                            toTopActivity is AppFontSizeConfig && toTopActivity.canChangeFontSize() -> {
                                setScreenConfig(activity)
                            }
                            blackList.contains(className) -> {
                                setScreenConfig(activity)
                            }
                        }
                    }
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val className = activity.componentName.className
            val weakActivity = WeakReference(activity)
            // Every activity is pushed, excluded or not, so the stack follows creation order.
            activityWeakStack.push(weakActivity)
            WLog.log(TAG, "onActivityCreated activityWeakStack:${activityWeakStack.isEmpty()}")
            // Excluded class names, and AppFontSizeConfig activities that refuse font changes, get
            // system metrics as soon as they are created.
            when {
                blackList.contains(className) -> {
                    resetScreenConfig(activity)
                }
                activity is AppFontSizeConfig && !activity.canChangeFontSize() -> {
                    resetScreenConfig(activity)
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityResumed(activity: Activity) {}
    }

    /**
     * 注册监听
     */
    @JvmStatic
    fun registerAppFontSizeChangeListener(appFontSizeChange: AppFontSizeChange) {
        // Compares the referent with ==, so the same listener is only added once; cleared
        // references never match.
        var hasContain = false
        mFontSizeChangeListenerList.forEach { value -> if (value.get() == appFontSizeChange) hasContain = true }
        if (!hasContain) mFontSizeChangeListenerList.add(WeakReference(appFontSizeChange))
    }

    /**
     * 卸载监听
     */
    @JvmStatic
    fun unRegisterAppFontSizeChangeListener(appFontSizeChange: AppFontSizeChange) {
        // The copy-on-write list iterates over a snapshot, so removing inside forEach neither
        // throws nor skips entries.
        mFontSizeChangeListenerList.forEach { value -> if (value.get() == appFontSizeChange) mFontSizeChangeListenerList.remove(value) }
    }

    /**
     * App字体调整状态通知
     */
    internal fun notifyAppFontSizeChanged(gearPosition: Int) {
        // Listeners whose referent was collected are skipped; the rest are called on the calling
        // thread in registration order.
        mFontSizeChangeListenerList.forEach { value -> value.get()?.onAppFontSizeChange(gearPosition) }
    }

    /**
     * 字号调整监听
     */
    interface AppFontSizeChange {
        /**
         * Receives the gear passed to notifyAppFontSizeChanged, a FontGear value from 0 to 5.
         */
        fun onAppFontSizeChange(gearPosition: Int)
    }

    interface AppFontSizeConfig {
        fun canChangeDensityDp(): Boolean
        /**
         * Read by ActivityLifeCallback: false makes the activity reset to system metrics on
         * creation, and true lets it get app metrics back when it becomes top.
         */
        fun canChangeFontSize(): Boolean
        /**
         * Called on the new top activity after setScreenConfig when the activity just destroyed
         * above it did not allow font changes.
         */
        fun onAppFontConfigChange()
    }
}
