/*
 * Groups the search module's fixed codes into nested objects and into annotation classes whose
 * companion objects hold the constants. The values are plain strings or ints. Some string values,
 * such as those in FilterType and MsgType, are comma-separated lists of codes.
 */
package com.velberia.kim.api.search.config

object SearchConst {
    const val HIGHLIGHT_LEN = 32

    const val CHAT_TYPE_APP_ROBOT = 3

    /**
     * RUNTIME retention keeps this annotation readable through reflection; its codes are strings,
     * not ints.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchScope {
        companion object {
            const val INNER_COMPANY = "1"
            const val ASSOCIATE = "2"
            const val EXTERNAL = "3"
            const val SEATS = "4"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchField {
        companion object {
            const val NAME = "1"
            const val REMARK = "2"
            const val EMAIL = "3"
            const val ACCOUNT = "4"
            const val CHAT = "5"
            const val GROUP_MEMBER = "6"
            const val ALL_SYSTEM_FIELD = "10"
            const val PHONE_NUMBER = "11"
            const val LANDLINE = "12"
            const val EMPLOYEE_ID = "13"
        }
    }

    /**
     * Role values are not consecutive: OWNER is 1 and ADMIN is 10.
     */
    object Role {
        const val MASSES = 0
        const val OWNER = 1
        const val ADMIN = 10
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchType {
        companion object {
            const val CONTACT = 0
            const val SINGLE = 1
            const val GROUP = 2
            const val SINGLE_AND_GROUP = 102
            const val RECENT_AND_SINGLE_AND_GROUP = 103
            const val CONTACT_AND_SINGLE = 104
        }
    }

    object OrderType {
        const val ASC = "asc"
        const val DESC = "desc"
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class SearchStatus {
        companion object {
            const val ACTIVE = "active"
            const val NOT_ACTIVE = "notactive"
        }
    }

    object FilterType {
        /**
         * Each value packs several type codes into one comma-separated string, so a single filter
         * can cover more than one type.
         */
        const val ALL = "1,3,4,6,10"
        const val MEDIA = "3,5"
        const val FILE = "2"
        const val URL = "8"
    }

    object UserStatus {
        const val ACTIVE = "active"
        const val DISMISSION = "dimission"
        const val DELETED = "deleted"
    }

    object MsgType {
        //网盘文件与本地文件的消息类型
        const val CLOUD_FILE = "0,6,7,10,18"
        const val LOCAL_FILE = "12,21"
    }

    object Switch {
        /**
         * These flags are compile-time constants, which Kotlin inlines where they are read, so
         * changing one means recompiling that code.
         */
        const val isOpenDslAutoTest = false

        const val isDocEnable = true

        const val isOnlinePreviewEnable = true

        const val isEnableWorkStatus = false
    }

    object OnlineStatus {
        /**
         * INVISIBLE is -1, below OFFLINE at 0.
         */
        const val INVISIBLE = -1

        const val OFFLINE = 0

        const val PC_ONLINE = 1

        const val MOBILE_ONLINE = 2
    }

    object Search {
        /**
         * ALL is -1, outside the 0 to 7 range used by the specific categories.
         */
        const val ALL = -1
        const val CONTACTS = 0
        const val P2P = 1
        const val CHATS = 2
        const val MSG = 3
        const val FILE = 4
        const val CLOUD_FILE = 5
        const val ROBOT = 6
        const val SEATS = 7
    }

    object FileStatus {
        const val NOT_DOWNLOAD = "not_download"
        const val DOWNLOADED = "success"
        const val PROGRESS = "progress"
        const val DOWNLOAD_FAIL = "fail"
    }

    object TagKey {
        const val ALL = "all"
        const val CONTACT = "contact"
        const val CHAT = "chat"
        const val MSG = "msg"
        const val FILE = "file"
        const val CLOUD_FILE = "cloud_file"
        const val MEDIA = "media"
        const val URL = "url"
        const val ROBOT = "robot"
    }

    object ChatType {
        const val COMMON = 1//普通会话
        const val GROUP = 2//群组
        /**
         * ROBOT_HELP shares the value 3 with CHAT_TYPE_APP_ROBOT above.
         */
        const val ROBOT_HELP = 3//坐席机器人
    }
}
