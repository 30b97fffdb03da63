/*
 * Singleton that sends batch messages through the IMChatService obtained from WWebServiceManager
 * and waits for the result with WResultUtil.blockingGetOrNull. Both overloads take the ids as
 * preformatted comma-separated strings. Any exception is printed and returned as null, so callers
 * must treat null as failure.
 */
package com.velberia.kim.kit.contacts.share.api;

import com.velberia.kim.kit.contacts.share.api.model.MessageRsp;
import com.velberia.kim.kit.contacts.share.api.model.SendMsgModel2;
import com.norvavio.woa.sdk.net.WResultUtil;
import com.norvavio.woa.sdk.net.WWebServiceManager;

@Deprecated
public final class WoaRequest {
    public static WoaRequest instance() {
        return KoaRequestHolder.INSTANCE;
    }

    /**
     * INSTANCE is created once, when the holder interface is first initialized by instance(). The
     * JVM's class-initialization locking means concurrent first calls all get the same object.
     */
    private interface KoaRequestHolder {
        WoaRequest INSTANCE = new WoaRequest();
    }

    public MessageRsp.Forward batchNew(String token, String targetUserIds, String targetChatIds,
                                       String targetThreadIds, int type, MessageRsp.MsgBatchNewReq msgBody) {
        // A null result can come either from blockingGetOrNull itself or from the catch below, and
        // the caller cannot tell which.
        try {
            MessageRsp.Forward originData = WResultUtil.blockingGetOrNull(WWebServiceManager.getService(IMChatService.class)
                    .batchNew(token, targetUserIds, targetChatIds, targetThreadIds, type, msgBody));
            return originData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MessageRsp.Forward batchNew(String token, String targetUserIds, String targetChatIds,
                                       String targetThreadIds, int type, SendMsgModel2.Req msgBody) {
        try {
            // batchNew2 takes the SendMsgModel2.Req body, and its result is cast to
            // MessageRsp.Forward. Any exception here, including one from the cast, ends in the
            // catch and returns null.
            return (MessageRsp.Forward) WResultUtil.blockingGetOrNull(WWebServiceManager.getService(IMChatService.class)
                    .batchNew2(token, targetUserIds, targetChatIds, targetThreadIds, type, msgBody));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
