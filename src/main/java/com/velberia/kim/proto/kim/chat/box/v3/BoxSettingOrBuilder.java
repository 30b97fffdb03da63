/*
 * Getters shared by the BoxSetting message and its Builder, so that callers can read the five
 * settings from either.
 */
package com.velberia.kim.proto.kim.chat.box.v3;

import com.google.protobuf.MessageOrBuilder;

public interface BoxSettingOrBuilder extends MessageOrBuilder {
    boolean getDeleted();

    boolean getInMsgAssistant();

    int getOpenType();

    boolean getRobotDisable();

    boolean getStickied();
}
