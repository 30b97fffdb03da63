package com.norvavio.koa

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.norvavio.koa.common.BaseActivitySimple
import com.norvavio.koa.dialog.schedule.DialogScheduleAbility
import com.norvavio.koa.dialog.schedule.DialogScheduler
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduleAbility
import com.norvavio.koa.dialog.schedule.abs.IDialogScheduler
import com.norvavio.koa.dialog.schedule.wrapper.DialogFrameWrapper
import com.norvavio.koa.dialog.schedule.wrapper.FragmentDialogFrameWrapper
import com.norvavio.koa.frames.abs.IActivityFrame
import com.norvavio.koa.frames.abs.ISubFrame
import com.norvavio.koa.frames.types.ActivityFrameType
import com.norvavio.koa.frames.types.SubFrameType
import com.norvavio.koa.multiscreen.adapter.ScreenAdapter
import com.norvavio.koa.multiscreen.adapter.TabletAdapter
import com.norvavio.koa.ui.view.swipeback.SwipeManager
import com.norvavio.koa.ui.view.watermark.WatermarkHelper
import com.norvavio.koa.ui.view.watermark.WatermarkSignature
import com.norvavio.koa.util.DisplayUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WHandler
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.lib.wui.util.WDarkModeUtil
import java.lang.ref.WeakReference

/**
 * 所有Activity的基类
 *
 */
open class BaseActivity : AppCompatActivity(), ScreenAdapter, TabletAdapter, ShortcutAbility,
    IDialogScheduleAbility, View.OnLayoutChangeListener, IActivityFrame,
    KIMSdkDisplayUtils.AppFontSizeConfig {
    companion object {
        private const val DEFAULT_FONT_SCALE_RATIO = 1.0f
        private const val SWIPE_AREA = 0.125f
    }

    /**
     * Content root, found in onPostCreate; until then showWatermark and hideWatermark do nothing,
     * because both act only on a non-null root.
     */
    private var mRootView: View? = null

    /* 当前是窄屏还是宽屏 */
    private var isSmallSize = true
    /* 上一次是窄屏还是宽屏 */
    private var mLastIsSmallSize = true

    /* 是否保持强制方向，为true时，屏幕旋转时不设置方向 */
    private var mForceOrientation = false
    /**
     * Created on the first postDelay call; onDestroy removes all of its pending callbacks, so
     * delayed tasks do not run after the activity is destroyed.
     */
    private var mHandler: WHandler? = null

    /* 通用的一些功能 */
    private val mBaseActivitySimple = BaseActivitySimple(this)

    /**
     * The same listener instance is added in onPostCreate and re-added on every configuration
     * change; it removes itself after each callback.
     */
    private var mOnLayoutChangedListener: View.OnLayoutChangeListener? = null

    /**
     * Built on first use by any dialog method below; all of them forward to this single instance,
     * so dialogs of one activity go through one scheduler.
     */
    private val mDialogScheduleAbility: DialogScheduleAbility by lazy {
        DialogScheduleAbility(
            this,
            DialogScheduler(1)
        )
    }

    /**
     * Default frame type; subclasses override it to report another.
     */
    override fun frameType(): ActivityFrameType {
        return ActivityFrameType.NORMAL
    }

    /**
     * Scans only fragments attached directly to supportFragmentManager, in list order, and returns
     * the first ISubFrame whose type matches; child fragments are not searched, and null means no
     * match.
     */
    override fun getSubFrame(subFrameType: SubFrameType): ISubFrame? {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is ISubFrame && fragment.subFrameType() == subFrameType) {
                return fragment
            }
        }
        return null
    }

    override fun hasSubFrame(subFrameType: SubFrameType): Boolean {
        return getSubFrame(subFrameType) != null
    }

    /**
     * True when any top-level fragment is an ISubFrame, whatever its type.
     */
    override fun hasSubFrame(): Boolean {
        return supportFragmentManager.fragments.any { it is ISubFrame }
    }

    /**
     * Wraps the incoming context in layers: language first, then the user's chosen UI mode only
     * when UiModeHelper is enabled, and font scaling with ratio 1.0 last. An exception from any
     * layer is caught and only logged.
     */
    override fun attachBaseContext(newBase: Context) {
        try {
            if (!UiModeHelper.isEnabled) {
                val languageAttachedBaseContext = WLanguageUtil.attachBaseContext(newBase)
                super.attachBaseContext(
                    KIMSdkDisplayUtils.attachBaseContext(
                        languageAttachedBaseContext,
                        DEFAULT_FONT_SCALE_RATIO
                    )
                )
            } else {
                val languageAttachedBaseContext = WLanguageUtil.attachBaseContext(newBase)
                val darkModeAttachedBaseContext =
                    WDarkModeUtil.applyUserWantedUiMode(languageAttachedBaseContext)
                super.attachBaseContext(
                    KIMSdkDisplayUtils.attachBaseContext(
                        darkModeAttachedBaseContext,
                        DEFAULT_FONT_SCALE_RATIO
                    )
                )
            }

        } catch (e: Exception) {
            WLog.log("attachBaseContext fail")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so these settings are in place before any subclass code that
        // follows its own super.onCreate call.
        UiModeHelper.attach(this)
        // 沉浸式状态栏
        WStatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        WStatusBarUtil.setLightMode(this)
        // 主动设置屏幕的最高刷新率
        DisplayUtil.useMaxRefreshRateDisplayModeId(this)
        configFontApp()
        super.onCreate(savedInstanceState)
        // Both flags start equal, so the first onConfigurationChanged compares against the size at
        // creation.
        isSmallSize = WMultiScreenUtil.isSmallSize(this)
        mLastIsSmallSize = isSmallSize
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs in onPostCreate, after subclass onCreate has finished, so the overridable hooks it
        // consults act on a fully created subclass.
        setOrientation()
        if (enableCreatePage()) {
            SwipeManager.inst().createPage(this, SWIPE_AREA)
        }
        mRootView = findViewById(android.R.id.content)
        // The wrapper holds this activity weakly, forwards one layout pass to onLayoutChange (and
        // so to enableStatusBarPadding), then unregisters itself.
        mRootView?.let {
            mOnLayoutChangedListener = SimpleOnLayoutChangedListener(it, this)
            it.addOnLayoutChangeListener(mOnLayoutChangedListener)
        }
        // The class is recorded before isShowWatermark is asked; the instance is recorded only
        // after the watermark has been shown or hidden.
        WatermarkPageRecorder.addWatermarkActivity(this::class.java)
        if (isShowWatermark()) {
            showWatermark()
        } else {
            hideWatermark()
        }
        WatermarkPageRecorder.addActivity(this)
    }

    /**
     * Does nothing while setForceOrientation holds a fixed orientation, or when
     * enableSensorChangeOrientation is false. Otherwise onOrientationConfig decides. With the
     * default (false, UNSPECIFIED), control passes to WMultiScreenUtil. A subclass returning
     * (true, SCREEN_ORIENTATION_LANDSCAPE) gets that requested orientation, which is written only
     * when it differs from the current one.
     */
    fun setOrientation() {
        if (mForceOrientation) {
            return
        }
        //是否支持随传感器旋转方向变化重建Activity
        if (!enableSensorChangeOrientation()) {
            return
        }
        val pair = onOrientationConfig()
        if (pair.first) { // 主动调用屏幕旋转
            if (requestedOrientation != pair.second) { //当前不同时，才去设置
                requestedOrientation = pair.second
            }
        } else { // 由系统控制屏幕旋转
            WMultiScreenUtil.setScreenOrientation(this)
        }
    }

    /**
     * By default the recorder decides whether this instance may show a watermark; subclasses can
     * override to force either outcome.
     */
    open fun isShowWatermark() = WatermarkPageRecorder.canShow(this)

    open fun watermarkGroup() = ""

    fun showWatermark() {
        val app = WAppRuntime.getApplication()
        // When the application implements WatermarkSignature, it is handed to the helper before
        // the cover is drawn.
        if (app is WatermarkSignature) {
            WatermarkHelper.getInstance().setWatermarkSignature(app)
        }
        mRootView?.let { rootView ->
            WatermarkHelper.getInstance().showCoverWatermark(
                rootView,
                null,
                0,
            )
        }
    }

    fun hideWatermark() {
        mRootView?.let { rootView ->
            WatermarkHelper.getInstance().hideCoverWatermark(
                rootView,
                null,
                0,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        configFontApp()
        // Called on every resume with the current flag, not only when the size changed.
        changeToSmallSize(isSmallSize)
    }

    /**
     * 应用内字体设置
     */
    private fun configFontApp() {
        // canChangeFontSize (default true) chooses between applying and resetting the screen
        // config. Inside the applying branch, canChangeDensityDp (default false) chooses
        // restoreDensityDpi over configureDensityDpi.
        if (canChangeFontSize()) {
            KIMSdkDisplayUtils.setScreenConfig(this)
            if (canChangeDensityDp()) {
                KIMSdkDisplayUtils.configureDensityDpi(this)
            } else {
                KIMSdkDisplayUtils.restoreDensityDpi(this)
            }
        } else {
            // 系统字体是否有修改
            KIMSdkDisplayUtils.resetScreenConfig(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UiModeHelper.detach(this)
        KIMSdkDisplayUtils.setScreenConfig(this)
        mBaseActivitySimple.onDestroy()
        // Drops every task still queued through postDelay.
        mHandler?.removeCallbacksAndMessages(null)
        WatermarkPageRecorder.removeActivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // By default super is skipped, so nothing is written to outState; subclasses opt in
        // through enableSaveInstanceState.
        if (enableSaveInstanceState()) {
            super.onSaveInstanceState(outState)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Orientation is re-evaluated on each change only while this hook returns true, which is
        // the default.
        if (enableForceWebViewVideoLandOrientation()) {
            setOrientation()
        }

        WLog.debugLog(
            "multiframe",
            "BaseActivity, Lifecycle, onConfigurationChanged, width = ${newConfig.screenWidthDp}, orientation = ${newConfig.orientation}, ${javaClass.name}, darkMode:(${
                UiModeHelper.isDarkMode(
                    Resources.getSystem().configuration
                )
            },${UiModeHelper.isDarkMode(newConfig)},${
                UiModeHelper.isDarkMode(
                    resources.configuration
                )
            })"
        )
        // Example: the activity is created narrow (true) and then changes to wide.
        // mLastIsSmallSize becomes true and isSmallSize false, so changeToSmallSize(false) runs. A
        // later change that stays wide calls nothing here.
        mLastIsSmallSize = isSmallSize
        isSmallSize = WMultiScreenUtil.isSmallSize(this)
        if (isSmallSize != mLastIsSmallSize) {
            // 窄屏宽屏发生变化
            changeToSmallSize(isSmallSize)
        }

        // 重新监听根布局的变化
        val rootView = findViewById<View>(android.R.id.content)
        // Re-adds the one-shot listener, which removed itself after its previous callback, so the
        // next layout pass after this change reaches onLayoutChange again.
        rootView?.addOnLayoutChangeListener(mOnLayoutChangedListener)

        val context = this@BaseActivity
        // UI mode is reapplied only when the user follows the system mode.
        if (WDarkModeUtil.isFollowSystemMode(context)) {
            UiModeHelper.apply(context)
        }
        // Unlike configFontApp, this applies the screen config without checking canChangeFontSize.
        KIMSdkDisplayUtils.setScreenConfig(context)
        if (canChangeDensityDp()) {
            KIMSdkDisplayUtils.configureDensityDpi(context)
        } else {
            KIMSdkDisplayUtils.restoreDensityDpi(context)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) {
            return super.onKeyDown(keyCode, event)
        }
        WLog.debugLog(
            "multiframe",
            "BaseActivity, onKeyDown, key code = $keyCode, event = $event"
        )
        // The detector is updated first, so a Ctrl press reported by this same event counts in the
        // shortcut checks below.
        CtrlPressedDetector.onKeyDown(keyCode, event)
        when {
            // A shortcut runs, then the event still goes to super; neither branch consumes it.
            isCtrlPressed() && keyCode == KeyEvent.KEYCODE_K -> {
                shortcutCtrlK()
            }
            isCtrlPressed() && keyCode == KeyEvent.KEYCODE_W -> {
                shortcutCtrlW()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) {
            return super.onKeyUp(keyCode, event)
        }
        WLog.debugLog(
            "multiframe",
            "BaseActivity, onKeyUp, key code = $keyCode, event = $event"
        )
        // Releasing a Ctrl key clears the shared flag here.
        CtrlPressedDetector.onKeyUp(keyCode, event)

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Empty by default; subclasses supply Ctrl+K behaviour.
     */
    override fun shortcutCtrlK() {
    }

    /**
     * By default Ctrl+W closes this activity.
     */
    override fun shortcutCtrlW() {
        finish()
    }

    override fun isCtrlPressed(): Boolean {
        return CtrlPressedDetector.isCtrlPressed()
    }

    override fun onAppFontConfigChange() {
    }

    /**
     * 是否能够改变系统屏幕密度
     */
    override fun canChangeDensityDp(): Boolean {
        return false
    }

    /**
     * 是否能够修改系统字体
     */
    override fun canChangeFontSize(): Boolean {
        return true
    }

    /**
     * First value: whether the activity sets its orientation itself. Second value: the requested
     * orientation used when the first is true.
     */
    protected open fun onOrientationConfig(): Pair<Boolean, Int> {
        return Pair(false, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    protected open fun enableMinimize(): Boolean {
        return false
    }

    /**
     * 是否能够保存Activity状态，默认：否
     */
    protected open fun enableSaveInstanceState(): Boolean {
        return false
    }

    /**
     * 是否支持随传感器切换重建Activity，默认：是
     */
    protected open fun enableSensorChangeOrientation(): Boolean {
        return true
    }

    /**
     * 视频全屏旋转方向，默认：跟着重力方向，即可横屏也可竖屏
     */
    open fun enableForceWebViewVideoLandOrientation(): Boolean {
        return true
    }

    /**
     * 是否允许创建Page,以支持滑动返回。
     */
    open fun enableCreatePage(): Boolean {
        return true
    }

    /**
     * 是否开启statusBar Padding。
     */
    protected open fun enableStatusBarPadding() {
    }

    /**
     * Hook called on every resume and whenever the narrow/wide state flips; empty here.
     */
    override fun changeToSmallSize(smallSize: Boolean) {}

    /**
     * 是否为窄屏
     *
     * @return true: 窄屏
     */
    override fun isSmallSize(): Boolean = isSmallSize

    open fun setForceOrientation(orientation: Int?) {
        // A non-null value locks that orientation and turns setOrientation into a no-op until null
        // is passed. Null unlocks the orientation and reapplies the normal rules at once.
        if (orientation != null) {
            mForceOrientation = true
            requestedOrientation = orientation
        } else {
            mForceOrientation = false
            setOrientation()
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Every layout callback that reaches here through the one-shot wrapper triggers the
        // status-bar padding hook.
        enableStatusBarPadding()
    }

    private class SimpleOnLayoutChangedListener(
        rootView: View,
        layoutChangedListener: View.OnLayoutChangeListener
    ) : View.OnLayoutChangeListener {
        /**
         * Both references are weak, so the registered wrapper does not by itself keep the root
         * view or the activity reachable.
         */
        private val mRootViewRef = WeakReference(rootView)
        private val mListenerRef = WeakReference(layoutChangedListener)

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val rootView = mRootViewRef.get()
            mListenerRef.get()?.onLayoutChange(
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
            // Removing itself after forwarding makes each registration fire once; if a weak
            // reference was cleared, that step is skipped.
            rootView?.removeOnLayoutChangeListener(this)
        }
    }

    override fun getDialogScheduler(): IDialogScheduler? {
        return mDialogScheduleAbility.getDialogScheduler()
    }

    override fun scheduleDialog(fragmentDialogFrameWrapper: FragmentDialogFrameWrapper) {
        mDialogScheduleAbility.scheduleDialog(fragmentDialogFrameWrapper)
    }

    override fun scheduleDialog(dialogFrameWrapper: DialogFrameWrapper) {
        mDialogScheduleAbility.scheduleDialog(dialogFrameWrapper)
    }

    override fun schedulePriorityDialog(
        dialogFragment: DialogFragment,
        fragTag: String,
        priority: Int,
        timestamp: Long
    ) {
        mDialogScheduleAbility.schedulePriorityDialog(
            dialogFragment,
            fragTag,
            priority,
            timestamp
        )
    }

    override fun schedulePriorityDialog(
        dialog: Dialog,
        cancelable: Boolean,
        dialogTag: String,
        priority: Int,
        timestamp: Long
    ) {
        mDialogScheduleAbility.schedulePriorityDialog(
            dialog,
            cancelable,
            dialogTag,
            priority,
            timestamp
        )
    }

    override fun scheduleNormalDialog(
        dialogFragment: DialogFragment,
        fragTag: String,
        timestamp: Long
    ) {
        mDialogScheduleAbility.scheduleNormalDialog(dialogFragment, fragTag, timestamp)
    }

    override fun scheduleNormalDialog(
        dialog: Dialog,
        cancelable: Boolean,
        dialogTag: String,
        timestamp: Long
    ) {
        mDialogScheduleAbility.scheduleNormalDialog(dialog, cancelable, dialogTag, timestamp)
    }

    /**
     * All delayed tasks share one handler, and onDestroy drops them.
     */
    open fun postDelay(task: Runnable, delay: Long) {
        if (mHandler == null) {
            mHandler = WHandler()
        }
        mHandler!!.postDelayed(task, delay)
    }

    open fun gotoActivity(cls: Class<*>?, isFinishCurrent: Boolean) {
        // The navigation, toast, sleep and progress helpers below all forward to
        // mBaseActivitySimple, whose onDestroy runs from this activity's onDestroy.
        mBaseActivitySimple.gotoActivity(cls, isFinishCurrent)
    }

    open fun gotoActivity(cls: Class<*>?) {
        mBaseActivitySimple.gotoActivity(cls)
    }

    open fun showToast(text: String?) {
        mBaseActivitySimple.showToast(text)
    }

    open fun showToast(textResId: Int) {
        mBaseActivitySimple.showToast(textResId)
    }

    open fun showDebugToast(text: String?) {
        mBaseActivitySimple.showDebugToast(text)
    }

    open fun sleep(ms: Int) {
        mBaseActivitySimple.sleep(ms)
    }

    open fun showProgress(progressText: String?) {
        mBaseActivitySimple.showProgress(progressText)
    }

    open fun dismissProgress() {
        mBaseActivitySimple.dismissProgress()
    }
}
