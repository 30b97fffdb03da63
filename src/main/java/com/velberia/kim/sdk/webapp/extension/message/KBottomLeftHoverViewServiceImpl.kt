/*
 * Adds an AI model-switch entry to a hover container for a robot chat and keeps its label and
 * visibility in sync. addView reads chatId from params and observes that chat's info on the
 * fragment's view lifecycle. On the first emission that carries a robot id, it replaces the
 * container's children with the entry. Tapping the entry opens KAIChatModelChangeFragment, and its
 * callback writes the chosen model's showName to the label. A second observer shows the container
 * only when the "providers" feature tag and a usable user-selected provider both exist.
 */
package com.velberia.kim.sdk.webapp.extension.message

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.velberia.kim.api.webapp.model.AIChatInfoProviderItemRsp
import com.velberia.kim.api.webapp.model.AIFeatureListUtil
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.KExpBottomLeftHoverViewService
import com.velberia.kim.sdk.webapp.data.RobotChatRepository
import com.velberia.kim.sdk.webapp.ui.ai.KAIChatModelChangeFragment
import com.velberia.kim.sdk.workbench.databinding.KimUiAiModelChangeEntryLayoutBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.wlog.WLog

class KBottomLeftHoverViewServiceImpl : KExpBottomLeftHoverViewService() {


    companion object {
        private const val TAG = "KBottomLeftHoverViewServiceImpl"

    }

    override fun addView(fragment: BaseFragment, container: LinearLayout, params: Bundle) {

        val cid = params.getString("chatId")

        WLog.log(TAG, "chatAIBotModelViewInit cid:${cid}")
        // A null or empty chatId leaves the container untouched and registers no observers.
        if (cid.isNullOrEmpty()) {
            WLog.log(TAG, "chatAIBotModelViewInit cid is null return")
            return
        }
        // Bound to the fragment's view lifecycle. It may emit repeatedly; only the first emission
        // with a robot builds the entry.
        var entryAdded = false
        RobotChatRepository.instance().getChatInfoLiveData(cid)
            .observe(fragment.viewLifecycleOwner) { info ->
                val robotId = info?.appRobot?.robotID
                // An emission with no info, appRobot or robotID returns before entryAdded is set.
                // A later emission that carries a robot can therefore still build the entry.
                if (robotId == null) {
                    WLog.log(TAG, "chatAIBotModelViewInit robotId is null return")
                    return@observe
                } else {
                    WLog.log(
                        TAG,
                        "chatAIBotModelViewInit getChatInfoLiveData robotId:$robotId cid:$cid"
                    )
                }
                if (entryAdded) return@observe
                entryAdded = true
                val binding = KimUiAiModelChangeEntryLayoutBinding.inflate(
                    container.inflater,
                    container,
                    false
                )
                // Clearing first leaves this entry as the container's only child.
                container.removeAllViews()
                container.addView(binding.getRoot())
                container.tag = cid
                binding.modelChangeEntryRoot.setOnClickListener {
                    KAIChatModelChangeFragment.show(
                        fragment.parentFragmentManager,
                        cid,
                        object : KAIChatModelChangeFragment.SelectFinishCallBack {
                            // A null selection sets the label text to null instead of keeping the
                            // previous name.
                            override fun onResult(bookmark: KAIModeMenu?) {
                                binding.aiModelName.text = bookmark?.showName
                            }
                        })
                }
                // Added once, together with the entry it updates.
                RobotChatRepository.instance().getAIChatInfoLiveData(cid)
                    .observe(fragment.viewLifecycleOwner) { aiInfo ->
                        WLog.log(TAG, "chatAIBotModelViewInit getAIChatInfoLiveData")
                        // Non-null only when the feature list carries the providers tag. A null
                        // aiInfo passes a null feature list.
                        val supportChooseModel = AIFeatureListUtil.getFeatureTag("providers", aiInfo?.featureList)
                        var menu : KAIModeMenu? = null
                        if (supportChooseModel != null) {
                            // Only a stored user selection fills the label here. With no
                            // selection, or one that turn rejects, the container is hidden even
                            // though providers are supported.
                            val selectData = RobotChatRepository.instance().getUserSelectedAIProvider(cid)
                            if (selectData != null) {
                                menu = turn(selectData)
                            } else {
                                menu = null
                            }

                        } else {
                            menu = null
                        }
                        // Visibility is recomputed on every AI-info emission, so a container that
                        // was shown can be hidden again later.
                        if (menu != null) {
                            binding.aiModelName.text = menu.showName
                            container.visibility = View.VISIBLE
                        } else {
                            container.visibility = View.GONE
                        }
                    }
            }
    }

    /**
     * Converts a provider item into a selected KAIModeMenu, mapping value to showName and key to
     * name. It returns null for a null item or a null or empty key or value; for example, key "a"
     * with value "" yields null.
     */
    private fun turn(item: AIChatInfoProviderItemRsp?): KAIModeMenu? {
        return if (item == null ||
            item.key.isNullOrEmpty() ||
            item.value.isNullOrEmpty()
        ) {
            null
        } else KAIModeMenu(
            showName = item.value!!,
            name = item.key!!,
            selected = true
        )
    }
}
