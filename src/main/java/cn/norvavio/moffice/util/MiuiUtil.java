/*
 * Adjusts the status bar (translucency, dark or light text, hiding, bar colour and height) across
 * Xiaomi MIUI, Meizu Flyme, OPPO and stock Android windows. onAppInit runs first: it stores the
 * isWork switch, sets sIsPhone and picks the ImmersiveDarkImpl held in IMPL, which
 * enableImmersiveStatusBarDarkMode later calls after recording the requested mode. The MIUI paths
 * use reflection: ensureISBInited reads the MiuiWindowManager flag constants and the
 * Window.setExtraFlags method once into static fields, and the private setExtraFlags(Window, int,
 * int) only works after that. All state is static and shared across every window, and each public
 * entry point returns early (false or unchanged) when isWork is false.
 */
package cn.norvavio.moffice.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.norvavio.moffice.open.sdk.interf.ImmersiveDarkImpl;
import cn.norvavio.broadcast.BroadcastSender;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stateless static helper; every member is static, and the nested ImmersiveDarkImpl classes are
 * the strategies that onAppInit assigns to IMPL.
 */
public class MiuiUtil {

    /**
     * Set true at the end of ensureISBInited, even when reflection fails, so the lookup is
     * attempted only once per process.
     */
    @SuppressWarnings("unused")
    private static boolean sISBInited;

    /**
     * Global switch written by onAppInit; while false, the public status bar methods do nothing
     * and return false or their input unchanged.
     */
    public static boolean isWork = true;

    /**
     * Cached reflective handle to LayoutParams.extraFlags; it stays null where the field is
     * absent, and getExtraFlagsField then retries the lookup on every call.
     */
    private static Field sFieldExtraFlags;

    /**
     * Window.setExtraFlags(int, int), resolved from the class of the first window passed to
     * ensureISBInited and reused for all later windows; null means the MIUI extra-flag writes
     * report failure.
     */
    @SuppressWarnings("unused")
    private static Method sMethodSetExtraFlags;

    /**
     * Mask for hiding the status bar; it stays 0 when the MIUI field is missing, which turns
     * hideImmersiveStatusBar into a call with an empty mask.
     */
    @SuppressWarnings("unused")
    private static int FLAG_HIDE;
    /**
     * Cached height in pixels; any value of 0 or less makes getStatusBarHeight compute it again.
     */
    private static int sStatusBarHeight;

    /**
     * Last dark mode requested for a window whose callback is an Activity.
     */
    private static boolean mLastEnable;

    /**
     * Last dark mode requested for any window; patchWindowLightStatus reads it.
     */
    private static boolean mLastGlobalEnable;

    /**
     * Lazily computed MIUI V6 to V10 result; null means not yet computed, and
     * isImmersiveStatusBarSupported forces it to false on V5.
     */
    private static Boolean sISBSupported;


    /**
     * Set true by onAppInit whenever the helper is enabled; isLSupport, isLollipopSuport and
     * isPSupport all depend on it.
     */
    private static boolean sIsPhone;

    /**
     * @param context 获取当前context对应的上下文
     */
    public static void sendSmartisanCloseWindowCommand(Context context) {
        // Sends the action as a broadcast through BroadcastSender and logs it; nothing is returned
        // or awaited.
        Intent mIntent = new Intent("action_previewer_close_window");
        BroadcastSender.sendBroadcast(context, mIntent);
        Log.v("smartisan", "action_previewer_close_window");
    }

    /**
     * Replaces the strategy that enableImmersiveStatusBarDarkMode delegates to; a call made after
     * onAppInit overrides the ROM-based choice.
     */
    public static void setCustomImmersiveDarkImpl(ImmersiveDarkImpl c) {
        IMPL = c;
    }

    @SuppressWarnings("unchecked")
    private static void ensureISBInited(Window paramWindow) {
        // Runs once. The first try block fills FLAG_TRANSPARENT, FLAG_DARKMODE and
        // sMethodSetExtraFlags and warms the status bar height cache. If any of these lookups
        // throws, layoutParams is set to null so FLAG_HIDE is not read.
        if (sISBInited)
            return;
        Class<?> layoutParams = null;
        try {
            layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            FLAG_TRANSPARENT = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT").getInt(
                            layoutParams);
            FLAG_DARKMODE = layoutParams.getField(
                    "EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);

            Class<? extends Window> cls = paramWindow.getClass();
            sMethodSetExtraFlags = cls.getMethod("setExtraFlags", int.class,
                    int.class);

            getStatusBarHeight(paramWindow.getContext());
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException
                | IllegalArgumentException | NoSuchMethodException e) {
            // 不支持MIUI扩展标志时，不再读取 FLAG_HIDE
            layoutParams = null;
        }

        // FLAG_HIDE is read in its own try block, so a ROM that lacks only this constant still
        // keeps the transparent and dark-mode flags.
        if (layoutParams != null) {
            try {
                FLAG_HIDE = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_HIDE")
                        .getInt(layoutParams);
            } catch (Exception e) {
                // 没有隐藏标志时保持 0
            }
        }
        sISBInited = true;
    }

    /**
     * Returns the MIUI extraFlags bits of the given params, or 0 when the field does not exist or
     * cannot be read.
     */
    public static int getExtraFlags(WindowManager.LayoutParams layoutParams) {
        int result = 0;
        Field extraFlags = getExtraFlagsField(layoutParams);
        if (extraFlags != null) {
            try {
                result = extraFlags.getInt(layoutParams);
            } catch (IllegalAccessException e) {
                // 读取失败时返回 0
            } catch (IllegalArgumentException e) {
                // 读取失败时返回 0
            }
        }
        return result;
    }

    /**
     * Resolves the field from the runtime class of the first params given and caches it for all
     * later calls; on non-MIUI classes the lookup fails silently and null is returned.
     */
    private static Field getExtraFlagsField(WindowManager.LayoutParams layoutParams) {
        if (sFieldExtraFlags == null) {
            try {
                sFieldExtraFlags = layoutParams.getClass().getField(
                        "extraFlags");
                sFieldExtraFlags.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // 非MIUI系统没有 extraFlags
            }
        }
        return sFieldExtraFlags;
    }

    /**
    * 开/关 沉浸式状态栏特性
    */
    public static boolean enableImmersiveStatusBar(Window paramWindow,
            boolean enable) {
        // The order matters: the MIUI support check comes before ensureISBInited, so on V5 the
        // translucent flag is only cleared and no reflection is done.
        if (!isWork)
            return false;
        if (!isMiuiImmersiveStatusBarSupported()) {
            if (isV5()) {
                paramWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return false;
        }
        // Returns false without touching the window whenever sIsPhone is set or DisplayUtil
        // reports that full screen is forced unsupported.
        if (sIsPhone || DisplayUtil.isForceUnsupportedFullScreen(paramWindow.getContext())) {
            return false;
        }
        ensureISBInited(paramWindow);
        int i = enable ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                : 0;
        // setFlags changes only the bits in the mask argument, so each call sets or clears that
        // bit and leaves every other window flag alone.
        paramWindow.setFlags(i, 67108864);
        // The result is true only when the reflective setExtraFlags call succeeded; if
        // ensureISBInited could not resolve the method, false is returned even though the window
        // flags were already changed.
        return setExtraFlags(paramWindow, enable ? FLAG_TRANSPARENT : 0,
                FLAG_TRANSPARENT);
    }

    /**
    * 开/关 沉浸式状态栏文字颜色模式
    */
    public static boolean enableImmersiveStatusBarDarkMode(
            Window paramWindow, boolean dark) {
        // Unlike enableImmersiveStatusBar, only V5 without MIUI support bails out here; every
        // other device records the mode and reaches IMPL.
        if (!isWork)
            return false;
        if (!isMiuiImmersiveStatusBarSupported() && isV5()) {
            paramWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return false;
        }
        ensureISBInited(paramWindow);
        // The mode is recorded before delegating, so getLastDarkMode and getGlobalLastDarkMode
        // reflect the request even when IMPL then fails.
        setStatusBarDarkModeLastEnable(paramWindow, dark);

        return IMPL.enableImmersiveStatusBarDarkMode(paramWindow, dark);
    }

    /**
    * 通过修改flag，使状态栏透明
    */
    public static boolean enableTranslucentStatusBar(Window paramWindow,
            boolean enable) {
        if (!isWork)
            return false;
        // Uses the general support check rather than the MIUI one, so devices where
        // isLollipopSuport holds also get the translucent flag.
        if (!isImmersiveStatusBarSupported()) {
            return false;
        }
        int i = enable ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS : 0;
        paramWindow.setFlags(i, 67108864);
        return true;
    }

    public static boolean getGlobalLastDarkMode() {
        return mLastGlobalEnable;
    }

    public static boolean getLastDarkMode() {
        return mLastEnable;
    }

    /**
     * Reads the system property with "0" as the fallback; Integer.valueOf throws
     * NumberFormatException if the property holds a non-numeric value.
     */
    public static int getMIUIVersionCode() {
        String v = SystemUtil.getSystemProperty("ro.miui.ui.version.code", "0");
        return Integer.valueOf(v);
    }

    public static String getMIUIVersionName() {
        // Returns null as the fallback, which isV5 and isMiuiImmersiveStatusBarSupported treat as
        // "not that version" because equalsIgnoreCase(null) is false.
        return SystemUtil.getSystemProperty("ro.miui.ui.version.name", null);
    }

    /**
     * 判断其是否为魅族
     */
    public static String getMeizuFlymeOSFlag() {
        return SystemUtil.getSystemProperty("ro.build.display.id", "");
    }

    /*
    * 获得状态栏高度，并缓存结果
    */
    public static int getStatusBarHeight(Context context) {

        // Only a positive cached value short-circuits. If DisplayUtil returns 0 or less, the
        // fallback is 25 times DisplayUtil.getDip; for a value of 2.0 that gives 50 pixels.
        if (sStatusBarHeight > 0) {
            return sStatusBarHeight;
        }
        sStatusBarHeight = DisplayUtil.getInternalStatusBarHeight(context);
        if (sStatusBarHeight <= 0) {
            sStatusBarHeight = (int) (25F * DisplayUtil.getDip(context));
        }
        return sStatusBarHeight;
    }

    /**
    * 隐藏小米沉浸式状态栏
    */
    public static boolean hideImmersiveStatusBar(Window paramWindow, boolean hide) {
        if (!isWork)
            return false;
        if (!isMiuiImmersiveStatusBarSupported()) {
            return false;
        }
        ensureISBInited(paramWindow);
        // FLAG_HIDE serves as both the value and the mask, so hide=true sets the bit and
        // hide=false clears only that bit.
        int value = hide ? FLAG_HIDE : 0;
        return setExtraFlags(paramWindow, value, FLAG_HIDE);
    }

    /**
     * 判断是否为支持沉浸式状态栏的魅族 Flyme
     */
    public static boolean isFlymeImmersiveStatusBarSupported() {
        return isMeizuFlymeOS() && isLollipopSuport();
    }

    public static boolean isFromSmartisanPcSpecial(Context context) {
        // True only for an Activity whose launch intent has a non-empty "isFrom" string extra; any
        // other Context, or a missing or empty extra, gives false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String isFrom = activity.getIntent().getStringExtra("isFrom");
            if (TextUtils.isEmpty(isFrom)) {
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    public static boolean isImmersiveStatusBarSupported() {
        if (!isWork)
            return false;
        // The V5 branch also stores false in sISBSupported, so later
        // isMiuiImmersiveStatusBarSupported calls return false without reading the property again.
        if (isV5()) {
            sISBSupported = false;
            return false;
        } else if (sIsPhone && "amazon".equalsIgnoreCase(Build.BRAND)) {
            return false;
        }
       
        else {
            return isLollipopSuport() || isMiuiImmersiveStatusBarSupported();
        }

    }


    public static boolean isInMiRomScreening(ContentResolver cr) {
        boolean isScreening = false;
        try {
            // The setting is only read when the MiLink client class exposes all four casting
            // methods; any exception is printed and the result stays false.
            if (isSupportRomMiraCast()) {
                isScreening = Settings.Secure.getInt(cr, "screen_project_in_screening", 0) == 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isScreening;
    }

    public static boolean isLSupport() {
        return sIsPhone;
    }

    public static boolean isLSupportMIUI() {
        return DeviceUtil.isMIUI();
    }

    public static boolean isLollipopSuport() {
        return sIsPhone;
    }

    public static boolean isLollipopSuportMIUI() {
        return DeviceUtil.isMIUI();
    }

    public static boolean isMeizuFlymeOS() {
        // Matches case-insensitively anywhere in ro.build.display.id; an empty property gives
        // false.
        return getMeizuFlymeOSFlag().toLowerCase().contains("flyme");
    }

    public static boolean isMiuiImmersiveStatusBarSupported() {
        // Computed once and cached, false results included; only the exact names V6 to V10
        // qualify, so "V5" or "V12" gives false.
        if (null == sISBSupported)
            sISBSupported = "V6".equalsIgnoreCase(getMIUIVersionName())
                    || "V7".equalsIgnoreCase(getMIUIVersionName())
                    || "V8".equalsIgnoreCase(getMIUIVersionName())
                    || "V10".equalsIgnoreCase(getMIUIVersionName())
                    || "V9".equalsIgnoreCase(getMIUIVersionName());
        return sISBSupported;
    }

    public static boolean isPSupport() {
        // Requires both API level 28 or higher and sIsPhone.
        return ((Build.VERSION.SDK_INT >= 28) && sIsPhone);
    }

    public static boolean isSupportRomMiraCast() {
        try {
            boolean isSupport = false;
            // A ClassNotFoundException, on ROMs without this client, ends up in the catch below
            // and gives false.
            Class miClient = Class.forName("com.milink.api.v1.MilinkClientManager");
            Method[] methods = miClient.getDeclaredMethods();
            if (methods != null && methods.length > 0) {
                boolean isOpen = false;
                boolean isShowScanlist = false;
                boolean isDismissScanlist = false;
                boolean isDisconnectWifiDisplay = false;
                for (int i = 0; i < methods.length; i++) {
                    final Method temp = methods[i];
                    if (temp != null) {
                        if ("open".equals(temp.getName())) {
                            isOpen = true;
                        } else if ("showScanList".equals(methods[i].getName())) {
                            isShowScanlist = true;
                        } else if ("dismissScanList".equals(methods[i].getName())) {
                            isDismissScanlist = true;
                        } else if ("disconnectWifiDisplay".equals(methods[i].getName())) {
                            isDisconnectWifiDisplay = true;
                        }
                    }
                }
                // 四个投屏方法都存在才算支持
                isSupport = (isOpen && isShowScanlist && isDismissScanlist && isDisconnectWifiDisplay);
            }
            return isSupport;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isV5() {
        if ("V5".equalsIgnoreCase(getMIUIVersionName())) {
            return true;
        }
        return false;
    }

    public static boolean isXiaoMiFullScreen(Context context) {
        // Any non-zero value of the global setting counts as full screen; an absent setting
        // defaults to 0.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * Activity 初始化时调用，不支持沉浸式状态栏时清除 FLAG_TRANSLUCENT_STATUS
     */
    public static void onActivityInit(Activity activity) {
        if (!isImmersiveStatusBarSupported()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void onAppInit(Context context, boolean enable) {
        // Stored before the early return, so onAppInit(context, false) disables every other entry
        // point.
        isWork = enable;
        if (!isWork)
            return;
        // Because sIsPhone is set here, isLSupport and isLollipopSuport already return true in the
        // branches below, and the choice depends only on the ROM checks.
        sIsPhone = true;
        // OPPO is checked first, then Flyme, then MIUI. Devices that match none keep the default
        // EmptyImmersiveDarkImpl or whatever setCustomImmersiveDarkImpl installed earlier.
        if (DeviceUtil.isOPPORom()) {
            IMPL = new OppoImmersiveDarkImpl();
        }
        else if (isLollipopSuport() && isMeizuFlymeOS()) {
            IMPL = new MeizuImmersiveDarkImpl();
        } else if (DeviceUtil.isMIUI()) {
            if (isLSupport()) {
                IMPL = new NewSystemImmersiveDarkImpl();
            } else if (isMiuiImmersiveStatusBarSupported()) {
                IMPL = new OldMiuiImmersiveDarkImpl();
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public static WindowManager.LayoutParams patchWindowLayoutParams(
            WindowManager.LayoutParams layoutParams, Window window) {
        return patchWindowLayoutParams(layoutParams, window, false);
    }

    public static WindowManager.LayoutParams patchWindowLayoutParams(
            WindowManager.LayoutParams layoutParams, Window window,
            boolean mixedColor) {
        if (!isWork)
            return layoutParams;
        // Copies the MIUI extra flags from the window's current attributes into the new params, so
        // a window built from them keeps its transparent, dark or hidden state.
        if (isMiuiImmersiveStatusBarSupported())
            setExtraFlags(layoutParams, getExtraFlags(window.getAttributes()));
        // The navigation bar is made translucent only when mixedColor is requested; the status bar
        // is made translucent whenever this branch runs.
        if (isLollipopSuport() || isLollipopSuportMIUI()) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (mixedColor) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar colour set by the
        // dark-mode strategies.
        if (isLSupport()) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        return layoutParams;
    }

    /**
     * 修正亮色状态栏
     * 
     * @param decorView
     *            setContentView 后的那个view
     */
    public static void patchWindowLightStatus(View decorView) {
        patchWindowLightStatus(decorView, false);
    }

    public static void patchWindowLightStatus(View decorView, boolean mixedColor) {
        if (!isWork)
            return;
        // Runs only on OPPO or MIUI. A recorded dark mode turns the light-status-bar flag on,
        // while a null view does nothing; mixedColor, or a non-dark mode, clears the flag instead.
        if ((isLSupport() || isLSupportMIUI())
                && (DeviceUtil.isOPPORom() || DeviceUtil.isMIUI())) {
            // 亮色模式，需要把状态栏文字颜色改成黑色
            boolean isLight = decorView != null && getGlobalLastDarkMode();
            if (isLight && !mixedColor) {
                decorView.setSystemUiVisibility(decorView
                        .getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (decorView != null) {
                decorView.setSystemUiVisibility(decorView
                        .getSystemUiVisibility()
                        & (~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)));
            }
        }
    }

    /**
     * Overwrites the entire extraFlags value of the params; a missing field or a failed write is
     * ignored.
     */
    public static void setExtraFlags(WindowManager.LayoutParams layoutParams, int value) {
        Field extraFlags = getExtraFlagsField(layoutParams);
        if (extraFlags != null) {
            try {
                extraFlags.setInt(layoutParams, value);
            } catch (IllegalAccessException e) {
                // 写入失败时忽略
            } catch (IllegalArgumentException e) {
                // 写入失败时忽略
            }
        }
    }
    /**
     * paramInt1 holds the new bits and paramInt2 the mask. For example, (FLAG_DARKMODE,
     * FLAG_DARKMODE) sets dark mode and (0, FLAG_DARKMODE) clears it. Returns true only when the
     * reflective invoke finished without an exception.
     */
    private static boolean setExtraFlags(Window paramWindow, int paramInt1, int paramInt2) {
        boolean status =false;

        if (sMethodSetExtraFlags != null) {
            try {
                sMethodSetExtraFlags.invoke(paramWindow, paramInt1,
                        paramInt2);
                status =true;
            } catch (IllegalAccessException e) {
                // 调用失败时返回 false
            } catch (IllegalArgumentException e) {
                // 调用失败时返回 false
            } catch (InvocationTargetException e) {
                // 调用失败时返回 false
            }
        }
        return status;
    }

    public static void setPaddingTop(View view) {
        if (view == null) {
            return;
        }
        // Views whose Activity was started with the "isFrom" extra are left without the
        // TitleBarKeeper adjustment.
        if (isFromSmartisanPcSpecial(view.getContext())) {
            return;
        }
        TitleBarKeeper.keep(view);
    }

    private static void setStatusBarDarkModeLastEnable(Window paramWindow,
            boolean enable) {
        if (!isWork)
            return;
        Window.Callback cb = paramWindow.getCallback();
        // mLastEnable is updated only for Activity windows, so dialogs and other windows change
        // only the global value.
        boolean isActivity = cb instanceof Activity;
        if (isActivity) {
            mLastEnable = enable;
        }

        mLastGlobalEnable = enable;
    }

    /**
     * Default strategy until onAppInit or setCustomImmersiveDarkImpl replaces it.
     */
    private static ImmersiveDarkImpl IMPL = new EmptyImmersiveDarkImpl();

    /**
     * Both stay 0 until ensureISBInited reads them, and a zero mask turns the setExtraFlags calls
     * that use them into empty updates.
     */
    private static int FLAG_TRANSPARENT;
    private static int FLAG_DARKMODE;

    /**
     * 针对oppo做适配，使状态栏透明
     */
    public static boolean statusBarTransModeOppo(Window window) {
        // Clears translucency and lets the window draw the bar itself, so the transparent colour
        // takes effect; returns false only for a null window.
        if (window == null) {
            return false;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        return true;
    }

    public static void updateStatusBarHeight(int height) {
        // Only replaces the cached height on API 28 or higher with sIsPhone set; a height of 0
        // makes the next getStatusBarHeight call recompute it.
        if (isPSupport()) {
            sStatusBarHeight = height;
        }
    }

    /**
     * Fallback strategy using the stock Android API: it clears translucency, sets the system UI
     * flags and paints an opaque bar colour.
     */
    public static class EmptyImmersiveDarkImpl implements ImmersiveDarkImpl {
        @Override
        public boolean enableImmersiveStatusBarDarkMode(Window window,
                boolean dark) {
            if (window == null) {
                return false;
            }
            View decorView = window.getDecorView();
            //移除TRANSLUCENT_STATUS属性
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int visibility = decorView.getSystemUiVisibility();
            // dark=true requests dark status bar icons with the light-status-bar flag over an
            // opaque white bar; dark=false clears that flag and uses an opaque black bar.
            if (dark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                // The else branch ORs in the literal 1024 instead of the named constant used in
                // the dark branch.
                visibility = (visibility | 1024) & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            decorView.setSystemUiVisibility(visibility);

            int statusBarColor = dark ? 0xffffffff : 0xff000000;

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            return true;
        }
    }

    /**
     * Same steps as EmptyImmersiveDarkImpl, with the named layout constant in both branches.
     */
    public static class MeizuImmersiveDarkImpl implements ImmersiveDarkImpl {

        @Override
        public boolean enableImmersiveStatusBarDarkMode(Window window, boolean dark) {
            if (window == null) {
                return false;
            }
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int visibility = decorView.getSystemUiVisibility();
            if (dark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                visibility = (visibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            decorView.setSystemUiVisibility(visibility);
            int statusBarColor = dark ? 0xffffffff : 0xff000000;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            return true;
        }
    }

    public static class NewSystemImmersiveDarkImpl implements ImmersiveDarkImpl {

        @Override
        public boolean enableImmersiveStatusBarDarkMode(Window window, boolean dark) {
            // Sets the MIUI dark-mode extra flag only on V6 to V10, then always sets the standard
            // light-status-bar flag, so true is returned even if the reflective write failed.
            if (MiuiUtil.isMiuiImmersiveStatusBarSupported()) {
                setExtraFlags(window, dark ? FLAG_DARKMODE : 0, FLAG_DARKMODE);
            }
            int visibility = dark ? window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                    window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.getDecorView().setSystemUiVisibility(visibility);
            return true;
        }
    }

    /**
     * Relies only on the MIUI extra flag, so its result is whatever the reflective setExtraFlags
     * call returns.
     */
    public static class OldMiuiImmersiveDarkImpl implements ImmersiveDarkImpl {

        @Override
        public boolean enableImmersiveStatusBarDarkMode(Window window, boolean dark) {
            return setExtraFlags(window, dark ? FLAG_DARKMODE : 0, FLAG_DARKMODE);
        }
    }

    /**
     * Differs from the Flyme and fallback strategies: it does not touch the layout-fullscreen bit,
     * and it uses the off-white 0xfffafafa instead of pure white for the dark-icon mode.
     */
    public static class OppoImmersiveDarkImpl implements ImmersiveDarkImpl {

        @Override
        public boolean enableImmersiveStatusBarDarkMode(Window window, boolean dark) {
            if (window == null) {
                return false;
            }
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int visibility = decorView.getSystemUiVisibility();
            if (dark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(visibility);
            int statusBarColor = dark ? 0xfffafafa : 0xff000000;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            return true;
        }
    }
}
