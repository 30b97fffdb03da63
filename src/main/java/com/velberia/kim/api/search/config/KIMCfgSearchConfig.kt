/*
 * Holds deprecated, immutable search UI settings: styles for the edit box, tabs, per-tab entries,
 * result cells and filters, plus page and behaviour defaults. The nested style classes reuse
 * TextStyle. The companion defines the tab type strings and two numeric order tables.
 */
package com.velberia.kim.api.search.config

import android.graphics.Typeface
import com.velberia.kim.api.search.ex.KIMSearchPageConfig
import com.norvavio.woa.lib.meatframe.KIMFunConfig

/**
 * Every parameter has a default, so KIMCfgSearchConfig() is valid: all objects are null,
 * showEmptyWhenNoKey is true and the tab animation is off.
 */
@Deprecated("This class is deprecated, use com.velberia.kim.sdk.search.KIMSearchConfig instead")
open class KIMCfgSearchConfig(
    val editConfig: EditConfig? = null,
    val tabLayoutConfig: TabLayoutConfig? = null,
    val searchTabConfigs: List<SearchTabConfig>? = null,
    val cellConfig: CellConfig? = null,
    val showEmptyWhenNoKey: Boolean = true,
    /**
     * 默认的tab页面配置
     */
    val defaultPageConfig: KIMSearchPageConfig? = null,
    /**
     * 是否启用滑动切换结果页面的动效
     */
    val enableTabSwitchAnimation: Boolean = false,
    val filterConfig: FilterConfig? = null
) : KIMFunConfig() {

    /**
     * textStyle and clearTextStyle are separate TextStyle instances, so the two can be styled
     * independently.
     */
    class EditConfig(
        val hintTextRes: Int? = null,
        val hintTextColorRes: Int? = null,
        val textStyle: TextStyle? = null,
        val searchIcon: Int? = null,
        val cleanIcon: Int? = null,
        val clearTextRes: Int? = null,
        val clearTextStyle: TextStyle? = null,
        val background: Int? = null
    )

    class TabLayoutConfig(
        val textStyle: TextStyle? = null,
        val background: Int? = null,
        val indicatorColorRes: Int? = null
    )

    /**
     * Shared by EditConfig, TabLayoutConfig, FilterConfig and CellConfig. A null field leaves that
     * attribute unset here.
     */
    class TextStyle(
        val textColorRes: Int? = null,
        val textSizeRes: Int? = null,
        val typeface: Typeface? = null
    )

    /**
     * tabType is the only required field. enable and showInMerge are nullable, so null is distinct
     * from false.
     */
    class SearchTabConfig(
        val tabType: String,
        val titleRes: Int? = null,
        val titleStr: String? = null,
        val order: Int? = null,
        val orderInMerge: Int? = null,
        val enable: Boolean? = null,
        val showInMerge: Boolean? = null,
        val pageConfig: KIMSearchPageConfig? = null
    )

    class FilterConfig(
        val textStyle: TextStyle? = null,
        val itemBackground: Int? = null
    )

    class CellConfig(
        val highlightColorRes: Int? = null,
        val titleStyle: TextStyle? = null,
        val summaryStyle: TextStyle? = null,
        val iconStyle: ImageStyle? = null,
        val groupTitleStyle: TextStyle? = null,
        val groupMoreStyle: TextStyle? = null, // 更多按钮的样式
        val groupMoreIcon: Int? = null,
        val background: Int? = null,
    ) {

    }

    class ImageStyle(
        val sizeRes: Int? = null,
        val radiusRes: Int? = null
    )

    companion object {
        const val KIM_TYPE_LIST = "tab_list"
        const val KIM_MERGE_LIST = "merge_list"

        const val KIM_ALL = "kim-all"//全部
        const val KIM_MESSAGE_HISTORY = "kim-message-history"//消息记录
        const val KIM_CLOUD_DOC = "kim-cloud-doc"//云文档
        const val KIM_ROBOT = "kim-robot"//机器人
        const val KIM_GROUP = "kim-group"//群聊
        const val KIM_CONTACT = "kim-contact"//联系人
        /**
         * The value is "kim-message-file", not "kim-chat-file", so string matches must use this
         * exact text.
         */
        const val KIM_CHAT_FILE = "kim-message-file"//聊天文件
        const val KIM_EMAIL = "kim-email"//邮箱

        /**
         * Main order steps by 10 from 0, leaving gaps. KIM_ORDER_EMAIL takes 35, between robot at
         * 30 and contact at 40.
         */
        const val KIM_ORDER_ALL = 0
        const val KIM_ORDER_MESSAGE_HISTORY = 10
        const val KIM_ORDER_CLOUD_DOC = 20
        const val KIM_ORDER_ROBOT = 30
        const val KIM_ORDER_EMAIL = 35
        const val KIM_ORDER_CONTACT = 40
        const val KIM_ORDER_GROUP = 50
        const val KIM_ORDER_CHAT_FILE = 60


        /**
         * The merged order has no value for KIM_ALL or KIM_EMAIL. By value it runs contact 10,
         * group 20, robot 30, cloud doc 40, message history 50, chat file 60, which differs from
         * declaration order.
         */
        const val KIM_MERGE_ORDER_CONTACT = 10
        const val KIM_MERGE_ORDER_GROUP = 20
        const val KIM_MERGE_ORDER_MESSAGE_HISTORY = 50
        const val KIM_MERGE_ORDER_ROBOT = 30
        const val KIM_MERGE_ORDER_CLOUD_DOC = 40
        const val KIM_MERGE_ORDER_CHAT_FILE = 60
    }
}
