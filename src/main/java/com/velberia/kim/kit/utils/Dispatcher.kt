/*
 * Sends a result from a screen back to whoever opened it, in one of three display modes: inside a
 * sub chat frame fragment, in multi-frame layout, or as a plain activity. putResult and
 * setDispatchResultListener check the modes in the same order, so sender and receiver must resolve
 * to the same mode for the result to arrive. The first two modes use the fragment result API keyed
 * by dataKey. The default mode uses the activity result, and the caller must launch through the
 * returned launcher.
 */
package com.velberia.kim.kit.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norvavio.koa.frames.MultiFrameHelper

object Dispatcher {

    /**
     * 数据回传
     */
    @JvmStatic
    fun putResult(host: FragmentActivity?, fragment: Fragment? , result: DispatchResult) {
        // A missing or finishing host drops the result without notice.
        if (host == null || host.isFinishing) {
            return
        }

        val subChatFrame = MultiFrameHelper.findSubChatFrameFragment(host as Context)
        when {
            // Fragment results need a non-null Bundle, so null data is sent as an empty one.
            subChatFrame != null -> {
                // Dialog
                subChatFrame.childFragmentManager.setFragmentResult(
                    result.dataKey, result.data ?: Bundle()
                )
            }
            // In multi-frame mode the result goes to the given fragment's parent fragment manager.
            // A null fragment sends nothing.
            MultiFrameHelper.isMultiFrameType(host as Context) -> {
                // 分屏
                fragment?.parentFragmentManager?.setFragmentResult(result.dataKey, result.data ?: Bundle())
            }
            else -> {
                // Default
                val data = Intent()
                data.putExtras(result.data ?: Bundle())
                // The result is set on the host activity and is delivered to the opener when that
                // activity finishes.
                host.setResult(result.resultCode, data)
            }
        }
    }

    /**
     * 接收数据回调
     *
     * @param fragment Dialog 和 分屏 使用fragment 的 FragmentResult 进行回调，默认模式使用startActivityForResult
     */
    @JvmStatic
    fun setDispatchResultListener(
        host: FragmentActivity?,
        fragment: Fragment? ,
        dataKey: String,
        listener: DispatchResultListener,
    ) : ActivityResultLauncher<Intent>? {
        if (host == null || host.isFinishing) {
            return null
        }

        // Stays null in both fragment result modes, because those modes need no launcher.
        var activityResultLauncher: ActivityResultLauncher<Intent>? = null

        val subChatFrame = MultiFrameHelper.findSubChatFrameFragment(host as Context)
        when {
            // The listener is bound to the sub chat frame's lifecycle. Its resultCode is fixed at
            // -1 because these modes carry no result code.
            subChatFrame != null -> {
                // Dialog
                subChatFrame.childFragmentManager.setFragmentResultListener(dataKey, subChatFrame) { _, result ->
                    listener.onDispatchResult(
                        DispatchResult(
                            -1,
                            dataKey,
                            result
                        )
                    )
                }
            }
            MultiFrameHelper.isMultiFrameType(host as Context) -> {
                // 分屏
                fragment?.parentFragmentManager?.setFragmentResultListener(dataKey, fragment, { _, result ->
                    listener.onDispatchResult(
                        DispatchResult(
                            -1,
                            dataKey,
                            result
                        )
                    )
                })
            }
            else -> {
                // Default
                activityResultLauncher = fragment?.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    listener.onDispatchResult(
                        DispatchResult(
                            result.resultCode,
                            dataKey,
                            result.data?.extras
                        )
                    )
                }
            }
        }

        // Returns null in the fragment result modes, and also in default mode when fragment is
        // null. In default mode registerForActivityResult must run before the fragment reaches
        // STARTED.
        return activityResultLauncher
    }

}
