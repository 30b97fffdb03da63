package com.velberia.kim.sticker.menu.model;

/**
 * 自定义消息体；type 为自定义消息类型（0 为通用消息 CommonMsg）
 */
public interface IMsg {
    int type();
}
