/*
 * Implements the "getStepCount" JS bridge method, scoped to "runData", which returns the current
 * step count to a web page as a StepCbParams. A call first checks the ACTIVITY_RECOGNITION
 * permission and asks for it if missing, then goes to getStepImpl. getStepImpl reads the
 * XiaomiStepImpl provider total when WDeviceUtil.isXiaomi() is true, and the platform step-counter
 * sensor otherwise. The requesting flag is shared by all paths: getStepImpl sets it, and only
 * setResult or onError clear it. Every failure ends in onError with its own code and message.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness.param.StepCbParams
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.fitness.xiaomi.XiaomiStepImpl
import com.velberia.kim.sdk.workbench.R
import com.norvavio.processor.annotation.BridgeMethod
import com.norvavio.processor.annotation.NativeBridge
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.bridges.BaseBridge
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.error.Error
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Callback

@NativeBridge
class StepCountBridge(bridgeable: Bridgeable) : BaseBridge(bridgeable) {
    /**
     * Busy flag for one pending read; while it is true, checkRequesting turns away new calls with
     * error 1801001.
     */
    private var requesting = false

    @BridgeMethod(name = "getStepCount", scopes = ["runData"])
    fun getStepCount(callback: Callback<Any?>) {
        // With no activity, or one that is finishing, the method returns without calling the
        // callback, so the page gets neither success nor error.
        val activity: FragmentActivity =
            mBridgeable.getActivity() ?: return
        if (activity.isFinishing) {
            return
        }
        if (!WPermission.hasPermissions(activity, Manifest.permission.ACTIVITY_RECOGNITION)) {
            // The permission request answers later; the return below keeps getStepImpl from
            // running before the user decides. A grant goes on to getStepImpl and a denial gives
            // error 1021008.
            WPermission.with(activity)
                .permissions(Manifest.permission.ACTIVITY_RECOGNITION)
                .rationale(R.string.kim_ui_permission_activity_reg)
                .deniedPrompt(WResourcesUtil.getStringWithAppName(R.string.kim_ui_permission_denied_prompt_activity_reg))
                .callback(object : WPermission.PermissionCallback {
                    override fun onPermissionsGranted(perms: List<String>) {
                        getStepImpl(activity, callback)
                    }

                    override fun onPermissionsDenied(perms: List<String>) {
                        // 权限申请被拒绝
                        onPermissionDenied(callback)
                    }
                }).request()
            return
        }
        getStepImpl(activity, callback)

    }

    /**
     * checkRequesting must run before requesting is set; otherwise a second call would replace the
     * pending read instead of being turned away.
     */
    fun getStepImpl(activity: FragmentActivity, callback: Callback<Any?>) {
        if (checkRequesting(callback)) {
            return
        }
        requesting = true
        if (WDeviceUtil.isXiaomi()) {
            getStepXiaomi(activity, callback)
        } else {
            getStepCommon(activity, callback)
        }
    }

    /**
     * TYPE_STEP_COUNTER gives cumulative steps since the last reboot, as a float in values[0]. The
     * first matching event is cut down to an Int (1234.0 becomes 1234) and reported. With no such
     * sensor, error 1023002 is sent.
     */
    fun getStepCommon(activity: FragmentActivity, callback: Callback<Any?>) {
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        if (sensor != null) {
            sensorManager.registerListener(object : SensorEventListener {
                override fun onSensorChanged(sensorEvent: SensorEvent?) {
                    if (sensorEvent != null && sensorEvent.sensor != null &&
                        sensorEvent.sensor.type == Sensor.TYPE_STEP_COUNTER
                    ) {
                        val stepCount = sensorEvent.values[0].toInt()
                        // Unregistering before the callback makes the listener report once; later
                        // sensor events would otherwise call the callback again.
                        sensorManager.unregisterListener(this)
                        setResult(stepCount, callback)
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, i: Int) {}
            },
                sensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            onUnsupported(callback)
        }
    }

    /**
     * Returns true after it has already sent the error. The caller must then stop, and it must
     * leave requesting alone, because that flag belongs to the read still pending.
     */
    fun checkRequesting(callback: Callback<Any?>): Boolean {
        if (requesting) {
            WLog.debugLog(TAG, "requesting")
            val error = Error()
            error.msg = "already start"
            error.code = "1801001"
            callback.error(error)
            return true
        }
        return false
    }

    /**
     * Clears the busy flag, then sends "success" with the count as stepCount.
     */
    fun setResult(stepCunt: Int, callback: Callback<Any?>) {
        requesting = false
        val stepCbParams = StepCbParams()
        stepCbParams.stepCount = stepCunt
        WLog.debugLog(TAG, "current step：$stepCunt")
        callback.call("success", stepCbParams)
    }

    fun onError(callback: Callback<Any?>, error: Error) {
        requesting = false
        callback.error(error)
    }

    /**
     * Runs the provider query synchronously on the caller's thread. A failed query returns -1, and
     * that value is still sent as success.
     */
    fun getStepXiaomi(activity: FragmentActivity, callback: Callback<Any?>) {
        val xiaomiStep = XiaomiStepImpl()
        if (xiaomiStep.isStepSupported()) {
            val stepCount = xiaomiStep.getStep(activity)
            setResult(stepCount, callback)
        } else {
            onUnsupported(callback)
            return
        }
    }

    private fun onUnsupported(callback: Callback<Any?>) {
        WLog.debugLog(TAG, "unsupported")
        val error = Error()
        error.msg = "step count not available"
        error.code = "1023002"
        onError(callback, error)
    }

    private fun onPermissionDenied(callback: Callback<Any?>) {
        WLog.debugLog(TAG, "no permission")
        val error = Error()
        error.msg = "step count permission not obtained"
        error.code = "1021008"
        onError(callback, error)
    }

    companion object {
        private const val TAG = "FitnessBridge"
    }

}
