/*
 * Starts from the given Context and follows each ContextWrapper's base context until it reaches an
 * Activity. It returns null when the chain reaches a Context that is not a wrapper before any
 * Activity appears.
 */
package cn.edu.elvevel.taskcenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context 工具。
 */
public class ChannelUtil {

    /**
     * 从 Context（可能被 ContextWrapper 包装）找到所在的 Activity，找不到时返回 null。
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
