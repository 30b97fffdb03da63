package com.velberia.kim.sdk.urgentmessage.suspend.window.activity

/**
 * The lifecycle states KActivityLifecycleCallbacks records per activity.
 */
enum class LifeCycleStatus {
    CREATED,
    RESUME,
    STOPPED,
    DESTROYED
}
