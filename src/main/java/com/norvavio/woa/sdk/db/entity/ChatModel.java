/*
 * Bundles a ChatEntity with a MsgEntity, MessageStatus, DraftEntity and other models in public
 * fields. The convenience getters forward to chatEntity. When chatEntity is unset they return 0,
 * or null for getAppId, instead of throwing.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.List;
import java.util.Objects;

public class ChatModel {
    public ChatEntity          chatEntity;
    public MsgEntity           msgEntity;
    public MessageStatus       messageStatus;
    public DraftEntity         draftEntity;
    public MeetModel           meetModel;
    public VoipModel           voipModel;
    public List<StrongHitModel> strongHitModel;
    public BoxEntity           boxEntity;

    public long getChatId() {
        return chatEntity == null ? 0 : chatEntity.getId();
    }

    public int getChatType() {
        return chatEntity == null ? 0 : chatEntity.getChatType();
    }

    public String getAppId(){
        return chatEntity == null ? null : chatEntity.getAppId();
    }

    public long getLastReadSeq(){return chatEntity == null ? 0 : chatEntity.getLastReadSeq();}

    public int getUnReadCount(){return chatEntity == null ? 0 : chatEntity.getUnreadCount();}

    /**
     * Equality uses only chatEntity, msgEntity and draftEntity. hashCode uses the first two, which
     * stays consistent because equal models share both. messageStatus, meetModel, voipModel,
     * strongHitModel and boxEntity never affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatModel chatModel = (ChatModel) o;
        return Objects.equals(chatEntity, chatModel.chatEntity) &&
                Objects.equals(msgEntity, chatModel.msgEntity) &&
                Objects.equals(draftEntity, chatModel.draftEntity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatEntity, msgEntity);
    }
}
