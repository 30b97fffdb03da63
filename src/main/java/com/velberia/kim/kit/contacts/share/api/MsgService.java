/*
 * Sends one message body to many users, chats and threads at once. Each id list is joined into a
 * comma-separated string, and the strings go to the WoaRequest singleton, which waits for the
 * service result. A null result from there passes straight through to the caller.
 */
package com.velberia.kim.kit.contacts.share.api;

import com.velberia.kim.kit.contacts.share.api.model.MessageRsp;
import com.velberia.kim.kit.contacts.share.api.model.SendMsgModel2;

import java.util.List;

public class MsgService {

    @Deprecated
    public static MessageRsp.Forward batchNew(String token, List<Long> targetUserIds, List<Long> targetChatIds,
                                           List<Long> targetThreadIds, int type, MessageRsp.MsgBatchNewReq msgBody) {
        String userIds = turn2Str(targetUserIds);
        String chatIds = turn2Str(targetChatIds);
        String threadIds = turn2Str(targetThreadIds);
        return WoaRequest.instance().batchNew(token, userIds, chatIds, threadIds, type, msgBody);
    }

    /**
     * Joins the ids the same way as the deprecated overload, but the SendMsgModel2.Req body goes
     * to the batchNew2 service method.
     */
    public static MessageRsp.Forward batchNew(String token, List<Long> targetUserIds, List<Long> targetChatIds,
                                              List<Long> targetThreadIds, int type, SendMsgModel2.Req msgBody) {
        String userIds = turn2Str(targetUserIds);
        String chatIds = turn2Str(targetChatIds);
        String threadIds = turn2Str(targetThreadIds);
        return WoaRequest.instance().batchNew(token, userIds, chatIds, threadIds, type, msgBody);
    }

    /**
     * Joins ids with commas and no spaces, so [3, 7, 9] gives "3,7,9". A null or empty list gives
     * an empty string.
     */
    public static String turn2Str(List<Long> ids) {
        String result = "";
        StringBuilder builder = new StringBuilder();
        if (ids != null && !ids.isEmpty()) {
            for (int i = 0; i < ids.size(); i++) {
                builder.append(ids.get(i) + ",");
            }
            // The loop leaves a comma after the last id. The list is non-empty here, so the
            // builder holds at least one id plus its comma to cut from.
            return builder.substring(0, builder.length() - 1);
        }
        return result;
    }
}
