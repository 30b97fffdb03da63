/*
 * Decodes a pushed binary frame into a chat message and its receiver, parsing the outer push
 * envelope first and then the inner message carried in its data.
 */
package com.velberia.kim.core.model.ws;

import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.proto.kim.msg.v3.ChatMsg;
import com.velberia.kim.proto.kim.push.v4.PushData;
import com.velberia.kim.proto.kim.user.v3.Identity;
import com.norvavio.woa.lib.wlog.WLog;

public class WebSocketMsgModel {

    public ChatMsg chatMsg;

    public Identity receiver;

    /**
     * Any parse failure is logged and swallowed, so callers can get an instance whose fields are
     * still null; if the inner ChatMsg parse fails, receiver stays null too because it is assigned
     * afterwards.
     */
    public WebSocketMsgModel(byte[] data) {
        try {
            PushData pushData = PushData.parseFrom(data);
            this.chatMsg = ChatMsg.parseFrom(pushData.getData());
            this.receiver = pushData.getReceiver();
        } catch (Exception e) {
            WLog.logError("WebSocketMsgModel", "WebSocketMsgModel error = " + KIMExpUtil.getStackTraceString(e));
        }
    }

    @Override
    public String toString() {
        return "WebSocketMsgModel{" +
                "raw=" + chatMsg +
                "receiver=" + receiver +
                '}';
    }
}
