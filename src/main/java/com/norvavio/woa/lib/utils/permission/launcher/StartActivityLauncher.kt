/*
 * Base launcher bound to StartActivityForResult: an Intent in, an ActivityResult with the result
 * code and returned data out.
 */
package com.norvavio.woa.lib.utils.permission.launcher

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

class StartActivityLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<Intent, ActivityResult>(
        caller,
        ActivityResultContracts.StartActivityForResult()
    )
