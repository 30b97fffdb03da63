/*
 * Linkup service that opens a robot's detail page from an activity, with an optional Bundle that
 * defaults to null.
 */
package com.velberia.kim.kit.extension.group

import android.app.Activity
import android.os.Bundle
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMGroupRobotService : KIMISdkLinkupService {

    fun openRobotDetailPage(activity: Activity, assumerId: String, chatId: String, robotId: String, bundle: Bundle? = null)
}
