/*
 * Screen classification and orientation helpers built on one test. isTablet estimates the shorter
 * screen side in inches from the configuration size, the system bar heights and the display's
 * xdpi/ydpi, and 4.5 inches or more counts as a tablet. Only tablets can be large (720 dp wide or
 * more) or rotate freely; every other device is small and pinned to portrait. A static flag set
 * through setForceDevicePhone overrides the test for all callers, and in debug builds an
 * orientation change logs a dump of the display metrics.
 */
package com.norvavio.woa.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvavio.woa.lib.wlog.WLog;

public class WMultiScreenUtil {


    /**
     * 小尺寸宽度边界
     */
    public static final int WIDTH_SMALL_SIZE_BOUNDARY = 720;
    /**
     * 是否强制采用手机模式，不论设备是否是平板
     */
    private static boolean sForceDevicePhone = false;

    /**
     * 是否是小尺寸
     * */
    public static boolean isSmallSize(Activity act) {
        // A null or finishing activity counts as small, the same answer a phone gets.
        if (act == null || act.isFinishing()) {
            return true;
        }
        if (isTablet(act)) {
            Configuration configuration = act.getResources().getConfiguration();
            // screenWidthDp follows the current orientation, so a 960x600 dp tablet is large in
            // landscape and small in portrait.
            return configuration.screenWidthDp < WIDTH_SMALL_SIZE_BOUNDARY;
        }
        return true;
    }


    /**
     * 是否是小尺寸
     * 传入的是px单位下的宽度
     * */
    public static boolean isSmallSize(Context context, int maxWidth) {
        if (context == null) {
            return true;
        }
        if (isTablet(context)) {
            // DP单位下的宽度
            int widthInDp = WDisplayUtil.px2dip(maxWidth);
            return widthInDp < WIDTH_SMALL_SIZE_BOUNDARY;
        }
        return true;
    }

    /**
     * 判断是否是平板设备
     */
    public static boolean isTablet(Context context) {
        // The force flag is checked first, so it decides the answer even for a null context.
        if (sForceDevicePhone) {
            return false;
        }
        if (context == null) {
            return false;
        }
        //创建屏幕检测器
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Only the dpi fields are used below. They come from getRealMetrics on API 24 and later
        // and from getMetrics before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            display.getRealMetrics(mDisplayMetrics);
        } else {
            display.getMetrics(mDisplayMetrics);
        }
        //屏幕实际宽度（像素个数）除以dpi（每英寸像素个数）
        Configuration configuration = context.getResources().getConfiguration();
        // Both bar heights are added to the px height so that the estimate covers the space
        // screenHeightDp leaves out.
        int navigationBarHeight = getNavigationBarHeight(context);
        int statusBarHeight = WStatusBarUtil.getStatusBarHeight(context);

        //横屏下width用做实际的height，height用作实际的width
        float realInches = 1;
        // Portrait divides width by xdpi and height by ydpi, landscape swaps the pairing, and the
        // shorter of the two sides decides.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            realInches = Math.min(
                    (WDisplayUtil.dip2px(configuration.screenWidthDp)) / mDisplayMetrics.xdpi,
                    (WDisplayUtil.dip2px(configuration.screenHeightDp) + navigationBarHeight + statusBarHeight) / mDisplayMetrics.ydpi);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            realInches = Math.min(
                    (WDisplayUtil.dip2px(configuration.screenWidthDp)) / mDisplayMetrics.ydpi,
                    (WDisplayUtil.dip2px(configuration.screenHeightDp) + navigationBarHeight + statusBarHeight) / mDisplayMetrics.xdpi);
        }

        // An orientation that is neither portrait nor landscape leaves realInches at 1, which
        // reports a phone. For example, portrait 1200 by 1920 px at 240 dpi gives min(5.0, 8.0) =
        // 5.0 inches, a tablet.
        if (realInches < 4.5f) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Reads the system auto-rotate switch; a missing setting defaults to 0, meaning off.
     */
    public static boolean isAutoRotateOn(Context context) {
        return (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }


    /**
     * Returns the display rotation constant (Surface.ROTATION_0 to ROTATION_270), not an
     * ActivityInfo orientation value.
     */
    public static int getScreenOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }

    public static void setScreenOrientation(Activity act) {
        try {
            if (act == null || act.isFinishing()) {
                return;
            }
            // Tablets get UNSPECIFIED, so the system chooses the rotation, while phones are pinned
            // to PORTRAIT.
            final int orientation = isTablet(act) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // The request changes only when it differs from the current one, so repeated calls do
            // nothing and the debug dump prints only on an actual change.
            if (act.getRequestedOrientation() != orientation) {
                if (WAppRuntime.isDebugable()) {
                    printDeviceInfo(act);
                    WLog.debugLog("util-WMultiScreenUtil", "ORIENTATION, setScreenOrientation = " + orientation);
                }
                act.setRequestedOrientation(orientation);
            }
        } catch (Exception e) {
            // do nothing
        }
    }


    /**
     * Recomputes the same inch figures as isTablet but keeps both sides for the log. It also calls
     * isTablet and isSmallSize, so the output reflects the force flag.
     */
    private static void printDeviceInfo(Activity act) {
        if (act == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        //创建屏幕检测器
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            display.getRealMetrics(mDisplayMetrics);
        } else {
            display.getMetrics(mDisplayMetrics);
        }
        Configuration configuration = act.getResources().getConfiguration();
        int navigationBarHeight = getNavigationBarHeight(act);
        int statusBarHeight = WStatusBarUtil.getStatusBarHeight(act);
        //横屏下width用做实际的height，height用作实际的width
        float realInches = 1;
        float widthInches = 1;
        float heightInches = 1;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthInches = (WDisplayUtil.dip2px(configuration.screenWidthDp)) / mDisplayMetrics.xdpi;
            heightInches = (WDisplayUtil.dip2px(configuration.screenHeightDp) + navigationBarHeight + statusBarHeight) / mDisplayMetrics.ydpi;
            realInches = Math.min(widthInches, heightInches);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthInches = (WDisplayUtil.dip2px(configuration.screenWidthDp)) / mDisplayMetrics.ydpi;
            heightInches = (WDisplayUtil.dip2px(configuration.screenHeightDp) + navigationBarHeight + statusBarHeight) / mDisplayMetrics.xdpi;
            realInches = Math.min(widthInches, heightInches);
        }

        WLog.debugLog("util-WMultiScreenUtil", new StringBuilder().append("isTablet = ").append(isTablet(act))
                .append(", isAutoRotateOn = ").append(isAutoRotateOn(act))
                .append(", isSmallSize = ").append(isSmallSize(act))
                .append(", angle = ").append(windowManager.getDefaultDisplay().getRotation())
                .append(", xdpi = ").append(mDisplayMetrics.xdpi)
                .append(", ydpi = ").append(mDisplayMetrics.ydpi)
                .append(", density = ").append(mDisplayMetrics.density)
                .append(", minInches = ").append(realInches)
                .append(", widthInches = ").append(widthInches)
                .append(", heightInches = ").append(heightInches)
                .append(", densityDpi= ").append(configuration.densityDpi)
                .append(", orientation = ").append(configuration.orientation)
                .append(", widthPx = ").append(mDisplayMetrics.widthPixels)
                .append(", heightPx = ").append(mDisplayMetrics.heightPixels).toString());
    }


    /**
     * Looks up the framework dimen whose name matches the current orientation. getIdentifier
     * returns 0 when no such resource exists, which leaves the height at 0.
     */
    private static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        String source = rs.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                "navigation_bar_height" : "navigation_bar_height_landscape";
        int id = rs.getIdentifier(source, "dimen", "android");
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }

    /**
     * Affects every later isTablet call, and through it isSmallSize and setScreenOrientation.
     * Activities already showing keep their orientation until setScreenOrientation runs again.
     */
    public static void setForceDevicePhone(boolean forceDevicePhone) {
        WMultiScreenUtil.sForceDevicePhone = forceDevicePhone;
    }


    /**
     * 获取当前显示行为的Activity是否是全屏展示
     *
     * @param activity 显示行为的Activity
     * @return true 隐藏状态栏，false 显示状态栏
     */
    public static boolean isFullscreen(Activity activity) {
        // A null or finishing activity, or one without a window, reports not fullscreen.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // Tests only the LAYOUT_FULLSCREEN bit: visibility 0x400 matches, while
        // SYSTEM_UI_FLAG_FULLSCREEN alone (0x4) does not.
        return View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == (systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


}
