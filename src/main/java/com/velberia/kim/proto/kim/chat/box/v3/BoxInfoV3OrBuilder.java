/*
 * Read-only view of a box's info, shared by a message and its builder: each string field also has
 * a ByteString getter for its UTF-8 bytes, the two nested messages have has-checks, and the type
 * is available as an enum or as its raw int.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface BoxInfoV3OrBuilder extends MessageOrBuilder {
    String getAvatar();

    ByteString getAvatarBytes();

    String getBizInfo();

    ByteString getBizInfoBytes();

    long getBoxId();

    ChatBoxHomePage getHomePage();

    ChatBoxHomePageOrBuilder getHomePageOrBuilder();

    String getLastMsgAbstract();

    ByteString getLastMsgAbstractBytes();

    long getLastReadSeq();

    long getLastSeq();

    String getName();

    ByteString getNameBytes();

    BoxSetting getSetting();

    BoxSettingOrBuilder getSettingOrBuilder();

    BoxType getType();

    int getTypeValue();

    boolean hasHomePage();

    boolean hasSetting();
}
