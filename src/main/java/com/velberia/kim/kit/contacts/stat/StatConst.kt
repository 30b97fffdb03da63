/*
 * Holds the text used in contact statistics: event names, attribute keys, and nested annotation
 * classes whose companion objects list the values for one attribute each. ContactStatUtil marks
 * its parameters with these annotations and reads an annotation's ATTR_NAME as the map key. One
 * annotation therefore both documents the accepted strings and supplies the key they are sent
 * under. All values are sent as plain text, so editing any constant changes what is reported.
 */
package com.velberia.kim.kit.contacts.stat

object StatConst {

    /**
     * is_show goes with "true" on show events, and operation carries the chosen action on click
     * events.
     */
    const val ADDRESS_VALUE_IS_SHOW = "is_show"
    const val ADDRESS_VALUE_OPERATION = "operation"

    // 搜索通讯录展示
    const val EVENT_NAME_ADDRESS_SHOW = "search_address_show"

    // 搜索通讯录点击
    const val EVENT_NAME_ADDRESS_CLICK = "search_address_click"

    // 搜索展示&点击参数
    const val ADDRESS_VALUE_ENTRY = "entry"
    const val ADDRESS_VALUE_RESULT_TYPE = "resulttype"
    const val ADDRESS_VALUE_RESULT_NUM = "resultnum"
    const val ADDRESS_VALUE_SEARCH_RESULT = "searchresult"
    const val ADDRESS_VALUE_UID = "uid"

    // 通讯录tab新建展示
    const val EVENT_NAME_ADDRESS_NEW_SHOW = "address_new_show"

    // 通讯录tab新建点击
    const val EVENT_NAME_ADDRESS_NEW_CLICK = "address_new_click"

    // 外部协作者展示
    const val EVENT_NAME_ADDRESS_EXTERNAL_SHOW = "address_external_show"

    // 外部协作者点击
    const val EVENT_NAME_ADDRESS_EXTERNAL_CLICK = "address_external_click"

    // 关联群聊展示
    const val EVENT_NAME_ADDRESS_RELEVANCY_SHOW = "address_relevancy_show"

    // 组织架构展示
    const val EVENT_NAME_ADDRESS_ORGANIZATION_SHOW = "address_organization_show"

    // 我的页面，邀请外部协作者点击
    const val EVENT_NAME_PUBLIC_ME_INVITE_CLICK = "public_me_invite_click"

    // 我的页面，邀请外部协作者展示
    const val EVENT_NAME_PUBLIC_ME_INVITE_SHOW = "public_me_invite_show"

    // 新建群
    const val EVENT_NAME_CHAT_CREATEGROUP = "chat_creatgroup_click"

    /**
     * This key carries the member count, as decimal text, on the chat_creatgroup_click event.
     */
    const val ATTR_CREATEGROUP_GROUPSIZE = "groupsize"

    // 发送给客户端，选择终端
    const val EVENT_NAME_ADDRESS_SELECTOR_CLICK = "address_selector_click"

    const val ATTR_SYNC_NUM = "sync_num"

    /**
     * RUNTIME retention keeps these annotations in the class files, where reflection can read
     * them. Nothing in an annotation checks the argument, so any string compiles.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AddressEntry {
        companion object {
            const val CREATE_GROUP = "create_group"
            const val CREATE_GROUP_FROM_CHAT = "create_group_fromchat"
            const val INVITE_NEW = "invite_new"
            const val FORWARD_MESSAGE = "forward_message"
            const val FORWARD_FILE = "forward_file"
            const val SHARE_CONTENTS = "share_contents"
            const val SHARE_CALENDAR = "share_calendar"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AddressOperation {
        companion object {
            const val SEARCH = "search"
            const val CLEAR = "clear"
            const val SUBMIT = "submit"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AddressResultType {
        companion object {
            const val RECENT_CHAT = "recent_chat"
            const val ALL_CONTACTS = "all_contacts"
        }
    }

    /**
     * NewClickOperation.INVITE and ExternalClickOperation.INVITE have the same text, invite; only
     * the event name shows which one was sent.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NewClickOperation {
        companion object {
            const val INVITE = "invite"
            const val ADD = "add"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ExternalClickOperation {
        companion object {
            const val INVITE = "invite"
        }
    }

    /**
     * 我的页面,邀请外部协作者
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrClickExternal {
        /**
         * ATTR_NAME is the map key, external, and the other constants in this companion are the
         * values sent under it.
         */
        companion object {
            /**
             * 事件点击区域名字
             */
            const val ATTR_NAME = "external"

            const val CODE = "code"
            const val FORM = "form"
            const val LINK = "link"
            const val RESET = "reset"
            const val SHARE_LINK = "share_link"
            const val SHARE_CODE = "share_code"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrShowExternal {
        /**
         * The key text external is the same as in AttrClickExternal, but in ContactStatUtil this
         * key goes only with the show event.
         */
        companion object {
            const val UNAUTHORIZED = "unauthorized"
            const val ATTR_NAME = "external"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrMain {
        companion object {
            /**
             * main is the key; EXTERNAL below is a value sent under it, not the external key of
             * AttrClickExternal, although the text is the same.
             */
            const val ATTR_NAME = "main"
            const val DOWNLOAD = "download"
            const val EXTERNAL = "external"
            const val MEMBER = "member"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrChatCreategroupType {
        companion object {
            /**
             * The VAULE_ names must be used as they stand; their values are plain text like the
             * VALUE_ ones.
             */
            const val ATTR_NAME = "type"
            const val VALUE_NEWGROUP = "newgroup"
            const val VALUE_EXISTGROUP = "existgroup"
            const val VAULE_SEND_TO_EXIST_GROUP = "sendtoexistgroup"
            const val VAULE_CHECK_HISTORY = "checkhistory"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrChatCreategroupEntrance {
        companion object {
            /**
             * Only trackingCreateGroup sends this key, together with type and groupsize.
             */
            const val ATTR_NAME = "entrance"
            const val VALUE_CHATLIST = "chatlist"
            const val VALUE_PRIVATE = "private"
        }
    }

    /**
     * 选择器,搜索结果收藏页点击发送给客户端
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrAddressSelectorClickOperate {
        companion object {
            /**
             * trackContactSyncMessage sends one of these values under operate, and
             * trackContactSyncMessageCount sends sync_num on the same event.
             */
            const val ATTR_NAME = "operate"
            const val VALUE_CREATE_AND_FORWARD = "createandforward"
            const val VALUE_SYNC = "sync"
        }
    }

    const val CHAT_TYPE_COMMON = 1 //普通 1:1 聊天

    const val CHAT_TYPE_GROUP = 2 // 群聊
}
