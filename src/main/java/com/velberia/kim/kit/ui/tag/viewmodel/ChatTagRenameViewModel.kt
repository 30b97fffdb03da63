/*
 * Renames a chat tag on the server and, once the server accepts the change, updates the local tag
 * name, reporting the outcome through renameResult. renameTag2 checks the network first. Its
 * failure handling matches tag creation: it maps the server result string to a toast and uses
 * parseExceedLimit to read the limit.
 */
package com.velberia.kim.kit.ui.tag.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.ChatTagService
import com.velberia.kim.kit.api.model.RenameTagReq
import com.velberia.kim.kit.db.KitDatabase
import com.velberia.kim.kit.utils.AbsResponse
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class ChatTagRenameViewModel : ViewModel() {
    /**
     * Holds true after a successful rename and false when the network is down or the request
     * fails; it has no value until the first attempt.
     */
    val renameResult = MediatorLiveData<Boolean?>()

    fun renameTag2(tagId: Long, name: String) {
        if (!WNetworkUtil.isNetworkAvailable()) {
            renameResult.postValue(false)
            WToastUtil.show(R.string.kim_ui_common_network_error)
            return
        }
        val chatTagService = WWebServiceManager.getService(ChatTagService::class.java)
        chatTagService.renameTag(tagId, RenameTagReq(name))
            .subscribe(object : WResult.Callback<AbsResponse> {
                override fun onSuccess(t: AbsResponse) {
                    // The local name changes only after the server accepts it, and this write is
                    // only queued, so renameResult may be posted first.
                    updateLocalName(tagId, name)
                    renameResult.postValue(true)
                }

                override fun onFailure(e: WCommonError) {
                    renameResult.postValue(false)
                    // Matches the raw result by prefix, so "exceedLimited" followed by any suffix
                    // shows the limit parsed from that suffix.
                    when {
                        // Unlike tag creation, the result is not trimmed here, so leading
                        // whitespace stops the prefix match.
                        e.result.startsWith("exceedLimited") -> {
                            WToastUtil.show(
                                WResourcesUtil.getString(
                                    R.string.kim_ui_chat_tag_exceed_limit,
                                    parseExceedLimit(e).toString()
                                )
                            )
                        }

                        e.result == "InvalidArgument" -> {
                            if (!TextUtils.isEmpty(e.message)) {
                                WToastUtil.show(e.message)
                            } else {
                                WToastUtil.show(R.string.kim_ui_chat_tag_create_tag_failed)
                            }
                        }

                        else -> {
                            WToastUtil.show(R.string.kim_ui_chat_tag_rename_tag_failed)
                        }
                    }
                }
            })
    }

    private fun updateLocalName(tagId: Long, name: String) {
        // The name update runs on the disk executor rather than inside the network callback.
        ThreadManager.getInstance().diskIO().execute {
            val database =
                KitDatabase.getInstance(WAppRuntime.getApplication())
            database.chatTagDao().updateTagName(tagId, name)
        }
    }

    // Reads the number between the last '{' and the last '}' of the error result
    private fun parseExceedLimit(e: WCommonError): Int {
        val json = e.result.trim().toString()
        var exceedLimit = 0

        val a = json.lastIndexOf("{") + 1
        val b = json.lastIndexOf("}")
        // Both braces must be present for the product of a and b to be positive; otherwise the
        // limit stays 0.
        if (a * b > 0) {
            try {
                val substring = json.substring(a, b)
                // For exceedLimited{5} this parses 5; text that is not an integer throws
                // NumberFormatException, which is caught and leaves the limit at 0.
                exceedLimit = Integer.parseInt(substring)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return exceedLimit
    }
}
