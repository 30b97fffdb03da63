/*
 * Maps a contact's relation string to which of two tags is shown: an external tag or a cooperation
 * tag, never both. One overload sets View visibility directly, and the other passes the same
 * choice to a TagViewHelper. Both return true only when a tag is shown.
 */
package com.norvavio.woa.lib.wui.util

import android.view.View
import com.norvavio.woa.lib.wui.widget.tags.helper.TagViewHelper

class KTagUtils {

    /**
     * Runtime-retained annotation whose companion holds the relation values compared below; these
     * are plain strings, so any other string falls into the hide-both branch.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Relation {
        companion object {
            /**
             * 联系人关系, 企业外
             */
            const val EXT_CORP = "ext_corp"

            /**
             * 联系人关系，外部联系人
             */
            const val EXT_CONTACT = "ext_contact"

            /**
             * 非默认企业
             */
            const val CORP_NOT_IN_DEFAULT = "corp_not_in_default"

            /**
             * 外部联系人申请中
             */
            const val EXT_CORP_APPLYING = "ext_corp_applying"

            /**
             * 无关联
             */
            const val EXT_CORP_NONE = "ext_corp_none"

            /**
             * 企业合作伙伴，跨企业通讯录的企业
             */
            const val COMPANY_PARTNERS = "company_partners"
        }
    }

    companion object {

        @JvmStatic
        fun showExternalTagByRelation(
            relation: String?,
            externalTagView: View,
            cooperationTagView: View
        ): Boolean {
            // A null or empty relation hides both tags, the same as an unknown value.
            if (relation.isNullOrEmpty()) {
                externalTagView.visibility = View.GONE
                cooperationTagView.visibility = View.GONE
                return false
            }

            return when (relation) {
                // Five relations, including ext_corp_none and the applying state, show the
                // external tag.
                KTagUtils.Relation.EXT_CORP_NONE, KTagUtils.Relation.EXT_CORP, KTagUtils.Relation.CORP_NOT_IN_DEFAULT, KTagUtils.Relation.EXT_CORP_APPLYING, KTagUtils.Relation.COMPANY_PARTNERS -> {
                    externalTagView.visibility = View.VISIBLE
                    cooperationTagView.visibility = View.GONE
                    true
                }

                // Only ext_contact shows the cooperation tag.
                KTagUtils.Relation.EXT_CONTACT -> {
                    externalTagView.visibility = View.GONE
                    cooperationTagView.visibility = View.VISIBLE
                    true
                }

                else -> {
                    // Unknown values, for example "EXT_CORP" in a different case, match no branch,
                    // because when compares with equals.
                    externalTagView.visibility = View.GONE
                    cooperationTagView.visibility = View.GONE
                    false
                }
            }
        }

        /**
         * Mirrors the View overload step for step; both tags are set explicitly on every path, so
         * nothing shown by an earlier call remains.
         */
        @JvmStatic
        fun showExternalTagByRelation(relation: String?, tagViewHelper: TagViewHelper): Boolean {
            if (relation.isNullOrEmpty()) {
                tagViewHelper.displayExternalTagView(false)
                tagViewHelper.displayCooperationTagView(false)
                return false
            }
            return when (relation) {
                KTagUtils.Relation.EXT_CORP_NONE, KTagUtils.Relation.EXT_CORP, KTagUtils.Relation.CORP_NOT_IN_DEFAULT, KTagUtils.Relation.EXT_CORP_APPLYING, KTagUtils.Relation.COMPANY_PARTNERS -> {
                    tagViewHelper.displayExternalTagView(true)
                    tagViewHelper.displayCooperationTagView(false)
                    true
                }

                KTagUtils.Relation.EXT_CONTACT -> {
                    tagViewHelper.displayExternalTagView(false)
                    tagViewHelper.displayCooperationTagView(true)
                    true
                }

                else -> {
                    tagViewHelper.displayExternalTagView(false)
                    tagViewHelper.displayCooperationTagView(false)
                    false
                }
            }
        }
    }
}
