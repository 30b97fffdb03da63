/*
 * Holds the custom window animation used when moving to a document screen; the class cannot be
 * instantiated.
 */
package cn.norvavio.moffice.plugin.app.activity.animation;

import android.app.Activity;

import cn.norvavio.moffice.plugin.app.R;

public final class ActivityTransition {

    private ActivityTransition() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * The document screen slides in over the entrance.
     */
    public static void subgroupStartTransition(Activity activity) {
        // Takes effect only when called right after startActivity or finish, which start the
        // transition it replaces.
        activity.overridePendingTransition(R.anim.wps_public_main_activity_entry, R.anim.wps_public_main_activity_exit);
    }
}
