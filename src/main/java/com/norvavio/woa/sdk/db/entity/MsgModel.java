/*
 * Groups a message with its status, sender profile, stick records, recall record and media record
 * for use as one unit. Instances sort chronologically by the message's cTime.
 */
package com.norvavio.woa.sdk.db.entity;

import java.util.List;
import java.util.Objects;

public class MsgModel implements Comparable<MsgModel> {

    public MsgEntity msgEntity;// 消息内容

    public MessageStatus messageStatus;//消息状态

    public UserDbModel userDbModel; //该条消息的用户资料

    public List<StickEntity> stickEntities;

    public RecallMsgEntity recallMsgEntity;//撤回消息

    public MediaEntity mediaEntity;

    @Override
    public boolean equals(Object o) {
        // Compares all six parts null-safely through Objects.equals.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsgModel model = (MsgModel) o;
        if (!Objects.equals(msgEntity, model.msgEntity)) return false;
        if (!Objects.equals(userDbModel, model.userDbModel))
            return false;
        if (!Objects.equals(messageStatus, model.messageStatus))
            return false;
        if (!Objects.equals(stickEntities, model.stickEntities))
            return false;
        if (!Objects.equals(mediaEntity, model.mediaEntity)) return false;
        return Objects.equals(recallMsgEntity, model.recallMsgEntity);
    }

    @Override
    public int hashCode() {
        // Hashes five of the six parts that equals compares, leaving out mediaEntity, so equal
        // models still hash alike.
        return Objects.hash(msgEntity, messageStatus, stickEntities,
                recallMsgEntity, userDbModel);
    }

    @Override
    public int compareTo(MsgModel o) {
        // Ascending by msgEntity's cTime. Both models need a non-null msgEntity, and equal times
        // give 0 even when equals is false.
        if (msgEntity.getCTime() > o.msgEntity.getCTime()) {
            return 1;
        }
        if (msgEntity.getCTime() < o.msgEntity.getCTime()) {
            return -1;
        }
        return 0;
    }


    /**
     * Reads the userDbModel field under the name the other models use for their user accessor.
     */
    public UserDbModel getUserEntity() {
        return userDbModel;
    }

    public void setUserEntity(UserDbModel userEntity) {
        this.userDbModel = userEntity;
    }
}
