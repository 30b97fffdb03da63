/*
 * Keeps one MaximizeAnim per string key in a static map, and reports whether any of the three
 * transition kinds is running. initMaximizeAnim hands back the entry already stored for a key.
 * finishMaximizeAnim stops that entry and drops it from the map.
 */
package com.norvavio.woa.sdk.browser.floating.anim;

import android.app.Activity;
import android.util.ArrayMap;

import com.norvavio.woa.lib.utils.WAppRuntime;

public class AnimManager {
    public static ArrayMap<String, MaximizeAnim> mAnim = new ArrayMap<>();

    /**
     * 初始化最大化动画管理器
     */
    public static MaximizeAnim initMaximizeAnim(String key, Activity decorView) {
        // An existing entry wins, so the activity passed on a later call for the same key is
        // ignored.
        if (mAnim.get(key) != null) {
            return mAnim.get(key);
        }
        MaximizeAnim maximizeAnim =  new MaximizeAnim(decorView);
        mAnim.put(key, maximizeAnim);
        return maximizeAnim;
    }

    /**
     * 是否处于正在动画中
     */
    public static boolean isAniming() {
        // Each check reads a static flag, so this is true while any instance of any of the three
        // classes is mid-run.
        if (FloatingAnim.isAniming()) { // 进入悬浮窗
            return true;
        }
        if (MaximizeAnim.isAniming()) { // 打开小窗
            return true;
        }
        if (MinimizeAnim.isAniming()) { // 关闭小窗
            return true;
        }

        return false;
    }

    /**
     * 停止最大化动画
     */
    public static void finishMaximizeAnim(String key) {
        // The lookup, stop and removal run later on the handler from WAppRuntime.getUiHandler(),
        // not inside this call.
        WAppRuntime.getUiHandler().post(() -> {
            MaximizeAnim maximizeAnim = mAnim.get(key);
            if(maximizeAnim != null){
                maximizeAnim.stop();
                mAnim.remove(key);
            }
        });
    }
}
