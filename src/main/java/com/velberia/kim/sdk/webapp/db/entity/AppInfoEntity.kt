/*
 * Room row holding an app's metadata, keyed by appId. HomePagePo's fields are flattened into this
 * table's columns, and the member list goes into a single column. AppDao reads and writes these
 * rows, and the InkDao and AppDao join queries match against them by appId.
 */
package com.velberia.kim.sdk.webapp.db.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velberia.kim.api.webapp.constant.AppSourceType
import com.velberia.kim.api.webapp.constant.AppStatus
import com.velberia.kim.api.webapp.constant.AppType
import com.velberia.kim.sdk.webapp.db.model.HomePagePo
import com.velberia.kim.sdk.webapp.db.model.MemberPo

@Entity
class AppInfoEntity {

    /**
     * Saving another entity with the same appId under REPLACE overwrites the whole row.
     */
    @PrimaryKey
    var appId: String = ""

    /**
     * Room needs a type converter to store this list in one column.
     */
    var members: List<MemberPo>? = null

    /**
     * Columns of HomePagePo are stored inline, and a row with every such column null reads back as
     * a null homePagePo.
     */
    @Embedded
    var homePagePo: HomePagePo? = null

    var appName: String? = null

    var appIcon: String? = null

    var appDesc: String? = null

    var developer: String? = null

    var corpName: String? = null

    var version: String? = null

    var isPartnerApp: Boolean = false

    var packageSwitch: Boolean = false

    @AppStatus
    var appStatus: Int = 0

    @AppType
    var appType: Int = 0

    /**
     * Defaults to -1, which isISV treats as not ISV.
     */
    @AppSourceType
    var appSourceType: Int = -1

    /**
     * AppDao.clearAllBadgeCount resets this to 0 for every row.
     */
    var badgeCount: Long = 0L

    // Source types 6 and 7 are the ISV ones
    fun isISV(): Boolean {
        return appSourceType == 6 || appSourceType == 7
    }
}
