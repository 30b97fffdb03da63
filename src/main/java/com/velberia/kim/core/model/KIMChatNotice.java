/*
 * Converts a MsgNotices result into the public notice record: the message id becomes a string and
 * the sequence number and notice list are carried over as they are.
 */
package com.velberia.kim.core.model;

import com.velberia.kim.core.service.model.MsgNotices;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取聊天会话的消息通知信息结构
 */
public class KIMChatNotice {
    /**
     * 消息id
     */
    public String msgId;

    /**
     * 消息序列号
     */
    public long msgSeq;

    /**
     * 通知列表
     */
    public List<KIMNotice> noticeList;

    /**
     * noticeList ends up as the very list object held by msgNotices, so changes through either are
     * visible in both.
     */
    public KIMChatNotice(MsgNotices msgNotices) {
        this.msgId = msgNotices.msgId + "";
        this.msgSeq = msgNotices.msgSeq;
        noticeList = new ArrayList<>();
        noticeList = msgNotices.msgNoticeList;
    }

}
