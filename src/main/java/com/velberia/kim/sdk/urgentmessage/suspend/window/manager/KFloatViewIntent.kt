/*
 * Pairs the float view class to create with the activity to show it in. The activity defaults to
 * the value of ActivityUtil.getTopActivity() at the time the intent is constructed.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.manager

import android.app.Activity
import com.velberia.kim.sdk.urgentmessage.suspend.window.util.ActivityUtil
import com.velberia.kim.sdk.urgentmessage.suspend.window.view.AbsFloatView

data class KFloatViewIntent(

    var targetClass: Class<out AbsFloatView>,

    var activity: Activity? = ActivityUtil.getTopActivity()
)
