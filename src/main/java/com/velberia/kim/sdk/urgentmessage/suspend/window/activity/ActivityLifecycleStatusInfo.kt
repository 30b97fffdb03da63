/*
 * Holds the latest recorded lifecycle state for one activity class.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.window.activity

data class ActivityLifecycleStatusInfo(
    var isInvokeStopMethod: Boolean = false,
    var lifeCycleStatus: LifeCycleStatus? = LifeCycleStatus.CREATED,
    var activityName: String? = ""
) {
}
