/*
 * Wraps a list of picked members as a serializable TransferMessage.
 */
package com.velberia.kim.kit.group.service.params

import com.norvavio.koa.multiscreen.common.TransferMessage
import java.io.Serializable

class PickMemberMessage(val memberList: List<MemberParams>) : TransferMessage(), Serializable{

}
