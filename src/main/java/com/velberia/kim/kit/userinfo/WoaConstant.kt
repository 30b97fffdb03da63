/*
 * Groups user-related value sets as constant holders: each nested annotation class keeps its
 * allowed values in its companion object, read as, for example, WoaConstant.Gender.MALE.
 */
package com.velberia.kim.kit.userinfo

/**
 * The outer class has no members of its own and serves only as a namespace for the annotations.
 */
class WoaConstant {
    /**
     * With runtime retention these annotations stay readable by reflection. They take no
     * parameters, so applying one only marks an element, and the values themselves come from the
     * companion constants.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Gender {
        companion object {
            // 男
            const val MALE = "male"

            // 女
            const val FEMALE = "female"

            // 保密
            const val SECRECY = "secrecy"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class OnlineStatus {
        /**
         * The values run from -1 to 3. A check such as status > OFFLINE therefore counts only 1 to
         * 3, and groups INVISIBLE (-1) together with OFFLINE (0).
         */
        companion object {
            // 离线
            const val OFFLINE = 0

            // 线上
            const val PC_ONLINE = 1

            // 移动端在线
            const val MOBILE_ONLINE = 2

            // 暂离
            const val PC_TEMP_LEAVE = 3

            // 隐身
            const val INVISIBLE = -1
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ContactRelation {
        /**
         * The relation values are plain strings, so any comparison must match these exact
         * lowercase texts.
         */
        companion object {
            // 自己
            const val SELF = "self"

            // 沟通录
            const val PARTNERS = "partners"

            //隐身沟通录
            const val PARTNERS_INVISIBLE = "partners_invisible"

            // 企业内（默认）
            const val CORP_IN_DEFAULT = "corp_in_default"

            // 企业内（非默认）
            const val CORP_NOT_IN_DEFAULT = "corp_not_in_default"

            // 外部联系人
            const val EXT_CONTACT = "ext_contact"

            // 公司合作人
            const val COMPANY_PARTNERS = "company_partners"

            // 外企业
            const val EXT_CORP = "ext_corp"

            // 外企业申请中
            const val EXT_CORP_APPLYING = "ext_corp_applying"

            // 无联系
            const val EXT_CORP_NONE = "ext_corp_none"

            // 个人联系人已存在
            const val PERSONAL_P2P_EXISTS = "personal_p2p_exists"

            // 个人联系人不存在
            const val PERSONAL_NONE = "personal_none"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AttrClickPersonalcard {
        companion object {
            /**
             * ATTR_NAME is kept in the same companion as the ADD and APPLY values.
             */
            const val ATTR_NAME = "personalcard"

            // 申请加他为联系人
            const val ADD = "add"

            // 申请添加
            const val APPLY = "apply"
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ApproveStatus {
        /**
         * No constant is defined for 0, so a status of 0 matches neither AGREE (1) nor REJECT (2).
         */
        companion object {
            // 同意
            const val AGREE = 1

            // 拒绝
            const val REJECT = 2
        }
    }
}
