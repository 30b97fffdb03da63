/*
 * Fetches one page of a chat's notices from GroupService and reports it as ChatPlacard objects.
 * groupNoticeList subscribes to the request, builds each ChatPlacard with the caller's chat id,
 * and hands the list and the next start id to the callback.
 */
package com.velberia.kim.kit.group.ui.placard

import com.velberia.kim.kit.api.model.ChatPlacard
import com.velberia.kim.kit.group.api.GroupService
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

private const val TAG = "GroupNoticeApi"

internal fun groupNoticeList(
    assumerId: String,
    chatID: Long,
    startID: Long,
    callback: ChatPlacard.FetchNoticeListCallback
) {

    // If noticeList returns null, nothing is subscribed and the callback never runs.
    GroupService.INSTANCE.noticeList(assumerId, chatID, startID, 20)?.subscribe(object :
        WResult.Callback<PlacardModel.Notice> {
        // Failure is only logged, and the callback is not invoked.
        override fun onFailure(error: WCommonError) {
            WLog.log(TAG, "groupNoticeList(${chatID}, ${startID}) error:${error}")
        }

        override fun onSuccess(notice: PlacardModel.Notice) {
            val result = mutableListOf<ChatPlacard>()
            // A null or empty list reports null with next id 0, whatever notice.nextId holds.
            if (notice.placardList != null && notice.placardList!!.isNotEmpty()) {
                repeat(notice.placardList?.size!!) {
                    val placard = notice.placardList!![it]
                    result.add(
                        ChatPlacard(
                            placard.id,
                            chatID,
                            placard.creator,
                            placard.ctime,
                            placard.topSetter,
                            placard.nameChanged,
                            placard.name,
                            placard.operationLevel
                        )
                    )
                }
                callback.onSuss(result, notice.nextId)
            } else
                callback.onSuss(null, 0)
        }

    })


}
