/*
 * Switches the activity window between a portrait layout and a landscape full-screen layout by
 * rewriting window flags, status bar color, system UI visibility and display-cutout mode.
 * setFullScreen records mFullScreen and routes to turnLandscape or turnPortrait, which pick a
 * SystemUiMode and apply it through updateSystemUiMode. toggleSystemUiVisible then shows or hides
 * system UI, but only while full screen. An optional IOption, read at each switch, decides whether
 * portrait uses complete immersion, whether semi-immersive status bar filling is applied, and
 * whether the cutout mode may change; with no option all three stay off. The system UI visibility
 * captured at construction is restored whenever portrait or landscape-show mode is applied.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * @description docs-kap SystemUi工具类
 */
class DocsSystemUiUtils(val activity: Activity?) {
    private var mContext: Context? = null
    private var mWindow: Window? = null
    private var mDecorView: ViewGroup? = null
    /**
     * Starts false, so a first setFullScreen(false) returns early and applies no portrait mode.
     */
    private var mFullScreen = false
    /**
     * Snapshot of the decor view's visibility flags at construction; PORTRAIT and LANDSCAPE_SHOW
     * write it back.
     */
    private var mCurrentSystemUi = 0
    /**
     * When null, turnPortrait takes the plain portrait path, setPortraitImmerseModeIfNeed returns
     * at once, and setCutoutMode never changes the cutout mode.
     */
    private var mOption: IOption? = null

    /**
     * A null activity leaves the window and decor view null, so every later window change does
     * nothing through the safe calls.
     */
    init {
        mContext = activity
        mWindow = activity?.window
        mDecorView = mWindow?.decorView as? ViewGroup
        mCurrentSystemUi = mWindow?.decorView?.systemUiVisibility ?: 0
    }

    fun prePortrait() {
        // Acts only when full screen and on API 29 or above. It does not change mFullScreen, so a
        // later setFullScreen(false) still runs turnPortrait.
        if (!mFullScreen || Build.VERSION.SDK_INT <= 28) {
            return
        }
        WLog.log(TAG, "prePortrait")
        mDecorView?.systemUiVisibility = SYSTEM_UI_FLAG_PRE_PORTRAIT
    }

    /**
     * 设置是否全屏
     * @param fullScreen Boolean
     */
    fun setFullScreen(fullScreen: Boolean) {
        WLog.log(TAG, "setFullScreen:$fullScreen")
        // Example: calling setFullScreen(true) twice applies landscape once; the second call is
        // logged and ignored.
        if (mFullScreen == fullScreen) {
            WLog.log(TAG, "setFullScreen return cause: mFullScreen == fullScreen")
            return
        }

        // Set before the mode is applied, so runnables posted by toggleSystemUiVisible see the new
        // value.
        mFullScreen = fullScreen
        if (fullScreen) {
            turnLandscape()
        } else {
            turnPortrait()
        }
    }

    /**
     * 转横屏模式
     */
    private fun turnLandscape() {
        WLog.log(TAG, "turnLandscape")
        //横屏模式下强制恢复沉浸式模式
        updateSystemUiMode(SystemUiMode.SYSTEM_UI_MODE_LANDSCAPE_HIDE)

        // Added after the hide mode has been applied, then semi-immersive filling is undone.
        mWindow?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        //取消竖屏沉浸模式，不侵入式填充
        setPortraitImmerseModeIfNeed(false)
    }

    /**
     * 转竖屏模式
     */
    private fun turnPortrait() {
        WLog.log(TAG, "turnPortrait")
        // Complete immersion takes precedence and skips the semi-immersive step entirely.
        if (mOption != null && mOption!!.isPortraitImmerseCompletely()) {
            updateSystemUiMode(SystemUiMode.SYSTEM_UI_MODE_PORTRAIT_IMMERSE_COMPLETELY)
        } else {
            updateSystemUiMode(SystemUiMode.SYSTEM_UI_MODE_PORTRAIT)

            //设置竖屏沉浸模式，不侵入式填充
            setPortraitImmerseModeIfNeed(true)
        }
    }

    /**
     * 复原成竖屏模式,竖屏沉浸模式使用
     */
    private fun setPortraitImmerseModeIfNeed(isImmerse: Boolean) {
        //是否开启竖屏模式填充
        if (mOption == null || !mOption!!.isPortraitImmerse()) return

        if (isImmerse) {
            mWindow?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //状态栏由自己填充颜色
            mWindow?.statusBarColor = Color.WHITE
            // Lays content out behind the status bar, which stays white because of the color set
            // just above.
            mWindow?.decorView?.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            //取消绘制系统栏背景
            mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    /**
     * 显示/隐藏系统UI
     * @param visible Boolean
     * @param commitNow Boolean 是否立即执行,false:抛入消息队列
     */
    fun toggleSystemUiVisible(visible: Boolean, commitNow: Boolean) {
        WLog.log(TAG, "toggleSystemUiVisible toggleSystemUiVisible, visible:%$visible, commitNow:$commitNow")
        // Ignored in portrait, so system UI cannot be hidden there through this call.
        if (!mFullScreen) {
            WLog.log(TAG, "toggleSystemUiVisible return, cause: mFullScreen == false")
            return
        }
        val systemUiMode =
                if (visible) SystemUiMode.SYSTEM_UI_MODE_LANDSCAPE_SHOW else SystemUiMode.SYSTEM_UI_MODE_LANDSCAPE_HIDE
        if (commitNow) {
            updateSystemUiMode(systemUiMode)
        } else {
            // The posted runnable checks mFullScreen again. For example,
            // toggleSystemUiVisible(true, false) followed by setFullScreen(false) before the queue
            // runs drops the queued show.
            ThreadManager.getInstance().mainThreadHandler()
                    .post(Runnable { if (mFullScreen) updateSystemUiMode(systemUiMode) })
        }
    }

    /**
     * 设置沉浸式状态栏透明度
     * @param transparent Boolean
     */
    fun setImmerseSystemStatusBarTransparent(transparent: Boolean) {
        // Independent of the current mode; the next updateSystemUiMode call overwrites this color.
        mWindow?.setStatusBarColor(if (transparent) Color.TRANSPARENT else Color.WHITE)
    }

    /**
     * 更新SystemUi模式
     */
    private fun updateSystemUiMode(systemUiMode: SystemUiMode) {
        WLog.log(TAG, "updateSystemUiMode, systemUiMode:$systemUiMode")
        when (systemUiMode) {
            SystemUiMode.SYSTEM_UI_MODE_PORTRAIT -> {
                //取消全屏
                val attrs = mWindow?.attributes
                mWindow?.attributes = attrs?.let {
                    it.flags = it.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    it
                }
                //取消透明状态栏
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                mWindow?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                mWindow?.setStatusBarColor(Color.WHITE)
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                //显示状态栏
                mDecorView?.systemUiVisibility = mCurrentSystemUi

                //这里强制关闭刘海区域显示
                setCutoutMode(attrs, false)
            }
            // Lays content under a transparent status bar without restoring the snapshot and
            // leaves the cutout mode unchanged.
            SystemUiMode.SYSTEM_UI_MODE_PORTRAIT_IMMERSE_COMPLETELY -> {
                //取消全屏
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                mWindow?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                mWindow?.setStatusBarColor(Color.TRANSPARENT)
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                mWindow?.decorView?.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
            SystemUiMode.SYSTEM_UI_MODE_LANDSCAPE_SHOW -> {
                //取消全屏
                val attrs = mWindow?.attributes
                mWindow?.attributes = attrs?.let {
                    it.flags = it.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    it
                }
                //取消透明状态栏
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                mWindow?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置状态栏亮色主题
                mWindow?.setStatusBarColor(Color.WHITE)
                mWindow?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

                //显示状态栏
                mDecorView?.systemUiVisibility = mCurrentSystemUi

                //这里恢复开启刘海区域
                setCutoutMode(attrs, true)
            }
            // Sets FLAG_FULLSCREEN and NO_LIMITS, then applies sticky immersive flags that hide
            // both the status and navigation bars until the user swipes.
            SystemUiMode.SYSTEM_UI_MODE_LANDSCAPE_HIDE -> {
                //全屏
                val attrs = mWindow?.attributes
                mWindow?.attributes = attrs?.let {
                    it.flags = it.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    it
                }
                //透明状态栏
                mWindow?.setStatusBarColor(Color.TRANSPARENT)
                //隐藏虚拟按键
                mWindow?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                mDecorView?.systemUiVisibility =
                        (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                //这里恢复开启刘海区域
                setCutoutMode(attrs, true)
            }
            else -> {}
        }
    }

    //是否开启刘海屏幕显示区域
    private fun setCutoutMode(attrs: WindowManager.LayoutParams?, enable: Boolean) {
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip cutout
        // handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Writes only when the option allows cutouts and the mode differs. Example: with
            // enable=true and the current mode DEFAULT, it sets SHORT_EDGES and reapplies the
            // attributes; if the mode is already SHORT_EDGES, it does nothing.
            if (mOption != null && mOption!!.isSupportCutout() && (attrs == null || attrs.layoutInDisplayCutoutMode != (if (enable) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT))) {
                attrs?.layoutInDisplayCutoutMode =
                        if (enable) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                mWindow?.attributes = attrs
            }
        }
    }

    /**
     * Returns the last requested state, not the window's actual flags.
     */
    fun isFullScreen(): Boolean {
        return mFullScreen
    }

    /**
     * The option is read at each mode switch, so setting it after setFullScreen only affects later
     * switches.
     */
    fun setOption(mOption: IOption?) {
        this.mOption = mOption
    }

    /**
     * SystemUiMode
     */
    enum class SystemUiMode {
        /**
         * 竖屏且完全沉浸式模式
         */
        SYSTEM_UI_MODE_PORTRAIT_IMMERSE_COMPLETELY,

        /**
         * 竖屏模式
         */
        SYSTEM_UI_MODE_PORTRAIT,

        /**
         * 横屏显示系统UI模式
         */
        SYSTEM_UI_MODE_LANDSCAPE_SHOW,

        /**
         * 横屏隐藏系统UI模式
         */
        SYSTEM_UI_MODE_LANDSCAPE_HIDE
    }

    /**
     * isSupportCutout gates setCutoutMode, isPortraitImmerseCompletely selects the portrait mode,
     * and isPortraitImmerse gates semi-immersive filling.
     */
    interface IOption {
        /**
         * 是否支持刘海屏，默认true
         * @return Boolean
         */
        fun isSupportCutout(): Boolean

        /**
         * 是否是竖屏沉浸模式，默认true
         * @return Boolean
         */
        fun isPortraitImmerseCompletely(): Boolean

        /**
         * 是否是竖屏半沉浸模式，默认true
         * @return Boolean
         */
        fun isPortraitImmerse(): Boolean

        /**
         * 是否有statusbar状态
         * @return Boolean
         */
        fun hasNoStatusBar(): Boolean
    }

    companion object {
        const val TAG = "DocsSystemUiUtils"
        /**
         * The same flag combination that LANDSCAPE_HIDE writes to the decor view.
         */
        private const val SYSTEM_UI_FLAG_LANDSCAPE_HIDE =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        private const val SYSTEM_UI_FLAG_LANDSCAPE_SHOW = 0x00000700
        /**
         * Keeps the layout stable and hides navigation with sticky immersion, but sets no
         * fullscreen flags; prePortrait applies it.
         */
        private const val SYSTEM_UI_FLAG_PRE_PORTRAIT =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        private const val SYSTEM_UI_FLAG_PORTRAIT = 0
    }
}
