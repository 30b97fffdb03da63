/*
 * Base launcher bound to RequestMultiplePermissions: an array of permission names in, a
 * name-to-granted map out.
 */
package com.norvavio.woa.lib.utils.permission.launcher

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

class RequestMultiplePermissionsLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<Array<String>, Map<String, Boolean>>(
        caller,
        ActivityResultContracts.RequestMultiplePermissions()
    )
