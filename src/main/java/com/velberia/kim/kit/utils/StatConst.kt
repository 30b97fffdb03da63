package com.velberia.kim.kit.utils

/**
 * The value sets of the statistics events' arguments; each annotation marks a parameter that takes one of its
 * set's values.
 */
object StatConst {
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatChatconfigClickChatType
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatChatconfigClickEntrance
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatChatconfigGroupmemberClickOperate
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatChatconfigManagegroupClickOperate
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatChatconfigSettingClickOperate
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatCreategroupEntrance
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatCreategroupType
    @Retention(AnnotationRetention.SOURCE) annotation class AttrChatMsgboxMsglistClickCloudfile
    @Retention(AnnotationRetention.SOURCE) annotation class AttrCloudfileSentfileClickChattype
    @Retention(AnnotationRetention.SOURCE) annotation class AttrCloudfileSentfileClickFilefrom
    @Retention(AnnotationRetention.SOURCE) annotation class AttrCloudfileTopfileFileboxClickFunction
    @Retention(AnnotationRetention.SOURCE) annotation class AttrCloudfileViewfileClickChattype
    @Retention(AnnotationRetention.SOURCE) annotation class AttrCloudfileViewfileClickFilefrom
    @Retention(AnnotationRetention.SOURCE) annotation class AttrWpsfileDetailShowFrom
    @Retention(AnnotationRetention.SOURCE) annotation class MsgLongPressMenu
    @Retention(AnnotationRetention.SOURCE) annotation class StarMsgAction
    @Retention(AnnotationRetention.SOURCE) annotation class StarMsgType
    @Retention(AnnotationRetention.SOURCE) annotation class VoiceMsgAction
    @Retention(AnnotationRetention.SOURCE) annotation class VoiceMsgFrom
    @Retention(AnnotationRetention.SOURCE) annotation class VoiceMsgIssend
}
