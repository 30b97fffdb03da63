/*
 * Converts between dp, sp and pixels and reports screen size, visible window size and orientation,
 * using either a given Activity or the application from WAppRuntime. Screen sizes come from the
 * display's real metrics on Android N and later and from its plain metrics before that. Window
 * sizes come from the decor view's visible frame. Activity-based helpers return zeroed metrics or
 * an empty Rect instead of throwing when the activity is null or unusable, so callers get 0.
 */
package com.norvavio.woa.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("ALL")
public final class WDisplayUtil {
  private WDisplayUtil() {
  }

  /**
   * Returns 0 when the activity is null, finishing or destroyed, or has no display.
   */
  public static int getScreenWidth(Activity activity) {
    DisplayMetrics disp = getActivityDisplayRealMetrics(activity);
    return disp.widthPixels;
  }

  public static int getScreenHeight(Activity activity) {
    DisplayMetrics disp = getActivityDisplayRealMetrics(activity);
    return disp.heightPixels;
  }

  /**
   * Uses the application's WindowManager default display rather than an activity's display.
   */
  public static int getScreenWidth() {
    DisplayMetrics disp = getRealMetrics(getApplicationContext());
    return disp.widthPixels;
  }

  public static int getScreenHeight() {
    DisplayMetrics disp = getRealMetrics(getApplicationContext());
    return disp.heightPixels;
  }

  public static int dip2px(float dpValue) {
    final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
    // 0.5 = 28.0, so the result is 28.
    return (int) (dpValue * scale + 0.5f);
  }

  public static int dip2px(int dpValue) {
    return dip2px((float) dpValue);
  }

  public static int px2dip(int pxValue) {
    return px2dip((float) pxValue);
  }

  public static int px2dip(float pxValue) {
    final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
    // Same rounding in reverse: 28px at density 2.75 gives about 10.18, plus 0.5 is 10.68,
    // truncated to 10.
    return (int) (pxValue / scale + 0.5f);
  }

  public static int sp2px(float spValue) {
    // scaledDensity includes the user's font-size setting, so the result grows with it, unlike
    // dip2px.
    final float fontScale = getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5f);
  }

  public static float getWindowWidth(Activity activity) {
    // Returns the integer Rect width as a float, or 0 for a null activity.
    return getWindowRect(activity).width();
  }

  public static float getWindowHeight(Activity activity) {
    return getWindowRect(activity).height();
  }

  public static boolean isPortrait(Activity activity) {
    if (activity == null) {
      return false;
    }
    return activity.getResources().getConfiguration().orientation ==
           Configuration.ORIENTATION_PORTRAIT;
  }

  public static boolean isPortrait(){
    // Has no null guard and relies on WAppRuntime already holding the application.
    return getApplicationContext().getResources().getConfiguration().orientation ==
                           Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * 获取屏幕尺寸：Android N 及以上使用 {@link Display#getRealMetrics(DisplayMetrics)}，
   * 否则使用 {@link Display#getMetrics(DisplayMetrics)}
   */
  private static DisplayMetrics getRealMetrics(Context context) {
    WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = WM.getDefaultDisplay();
    DisplayMetrics disp = new DisplayMetrics();
    if (WDeviceUtil.isAndroidN()) {
      display.getRealMetrics(disp);
    } else {
      display.getMetrics(disp);
    }
    return disp;
  }

  private static DisplayMetrics getActivityDisplayRealMetrics(Activity activity) {
    DisplayMetrics disp = new DisplayMetrics();
    // The fresh DisplayMetrics returned here has widthPixels and heightPixels of 0.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return disp;
    }
    Display display = null;
    // On API 30 and later the activity's own display is used. Older releases fall back to the
    // WindowManager default display.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      display = activity.getDisplay();
    } else {
      display = activity.getWindowManager().getDefaultDisplay();
    }
    if (display == null) {
      return disp;
    }
    if (WDeviceUtil.isAndroidN()) {
      display.getRealMetrics(disp);
    } else {
      display.getMetrics(disp);
    }
    return disp;
  }

  /**
   * 获取当前界面显示部分的矩形（不包括没有显示的部分）
   */
  private static Rect getWindowRect(Activity activity) {
    Rect rect = new Rect();
    if (activity == null) {
      return rect;
    }
    // If there is no decor view, the Rect stays empty and width and height read 0.
    if (activity.getWindow().getDecorView() != null) {
      activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    }
    return rect;
  }

  private static Context getApplicationContext() {
    return  WAppRuntime.getApplication();
  }

}
