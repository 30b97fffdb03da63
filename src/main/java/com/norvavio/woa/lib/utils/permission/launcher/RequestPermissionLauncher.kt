/*
 * Base launcher bound to RequestPermission: one permission name in, a granted flag out.
 */
package com.norvavio.woa.lib.utils.permission.launcher

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

class RequestPermissionLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<String, Boolean>(
        caller,
        ActivityResultContracts.RequestPermission()
    )
