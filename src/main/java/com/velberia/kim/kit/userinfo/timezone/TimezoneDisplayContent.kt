/*
 * Gives TimezoneTextView a custom display that shows the timestamp, formatted for zoneId, inside a
 * localized other local time string.
 */
package com.velberia.kim.kit.userinfo.timezone

import com.velberia.kim.kit.userinfo.R
import com.norvavio.woa.lib.utils.WResourcesUtil
import java.text.SimpleDateFormat

class TimezoneDisplayContent : TimezoneTextView.ICustomDisplayContent{
    override fun onUpdateText(
        timezoneTextView: TimezoneTextView,
        timestamp: Long,
        zoneId: String,
        dateFormat: SimpleDateFormat
    ) {
        // TimezoneUtil.formatDisplayTime produces the time text that fills the string resource's
        // placeholder.
        timezoneTextView.text = WResourcesUtil.getString(
            R.string.userinfo_timezone_other_local_time,
            TimezoneUtil.formatDisplayTime("", timestamp, zoneId))
    }
}
