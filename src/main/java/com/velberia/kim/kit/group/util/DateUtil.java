/*
 * Formats a millisecond epoch timestamp as zero-padded year/month/day and hour:minute on a 24-hour
 * clock, using the default time zone and locale.
 */
package com.velberia.kim.kit.group.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    public static String getNoticeDate(long timestamp) {
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(timestamp);
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(cd.getTime());
    }
}
