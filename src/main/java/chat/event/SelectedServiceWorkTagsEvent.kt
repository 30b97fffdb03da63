/*
 * Event that carries a list of WorkPanelInfo tags; its toString prints them under the
 * KSelectedServiceWorkTags label.
 */
package chat.event

import com.velberia.kim.kit.provider.api.servicedesk.response.WorkPanelInfo
import com.velberia.kim.kit.talk.KIMEvent

/**
 * 请选择标签
 *
 */
data class SelectedServiceWorkTagsEvent(val tags: List<WorkPanelInfo.Tag>) : KIMEvent() {
    override fun toString(): String = "KSelectedServiceWorkTags(tags=$tags)"
}
