package com.norvavio.woa.sdk.db.entity.voip;

/**
 * 语音会议中成员的状态信息，以 json 存储
 */
public class UserStateInfo {
}
