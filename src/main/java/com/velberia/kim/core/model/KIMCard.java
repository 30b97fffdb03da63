package com.velberia.kim.core.model;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.core.service.model.CardMsg;

import java.util.List;
import java.util.Map;

/*
 * 卡片消息结构体
 */
public class KIMCard extends KIMMessageContent {
    // 卡片头部
    @SerializedName("header")
    public CardMsg.CardMsgHeader header;

    // 卡片元素
    @SerializedName("elements")
    public List<CardMsg.CardMsgElement> elementList;

    // 卡片配置
    @SerializedName("config")
    public CardMsg.CardMsgConfig config;

    // 卡片多语言配置
    @SerializedName("i18n")
    public Map<String, CardMsg.CardMsgI18nItem> i18n;

    // 卡片链接
    @SerializedName("link")
    public CardMsg.CardMsgHrefUrlContent link;
}
