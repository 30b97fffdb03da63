/*
 * Formats a vote end time, given in milliseconds, as a short label relative to the device's
 * current time, using the default time zone and locale. getEndDate picks a text prefix and a date
 * pattern by comparing year, day of year, remaining time and week. For dates in the current week
 * it calls getWeekDay, which maps the weekday to a localized string from the app resources.
 */
package com.velberia.kim.sdk.vote.util;

import com.velberia.kim.sdk.vote.R;
import com.norvavio.woa.lib.utils.WAppRuntime;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VoteDateUtil {
    public static String getEndDate(long endTime) {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);

        Calendar now = Calendar.getInstance();
        int year = endCalendar.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);

        String date;

        SimpleDateFormat sdf;
        if (year == nowYear) {
            int day = endCalendar.get(Calendar.DAY_OF_YEAR);
            int nowDay = now.get(Calendar.DAY_OF_YEAR);

            if (day == nowDay) {
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_today_text));
                sdf = new SimpleDateFormat(" HH:mm");
            } else {
                // The Monday start must be set on both calendars before WEEK_OF_YEAR is read
                // below, so that a Sunday counts in the week that began the previous Monday.
                endCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                now.setFirstDayOfWeek(Calendar.MONDAY);
                long t = endTime - System.currentTimeMillis();
                // A future end less than 86,400,000 ms away that falls on a different day of the
                // same year can only be on the next calendar day. For example, at 22:00 an end at
                // 09:00 tomorrow is 11 hours away and gets the tomorrow label.
                if (t > 0 && t < 24 * 3600 * 1000) {
                    date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_tomorrow_text));
                    sdf = new SimpleDateFormat(" HH:mm");
                } else {
                    // Later days in the same Monday-based week show the weekday name: on a
                    // Wednesday, an end on Friday at 15:30 gives the Friday string plus " 15:30".
                    // Past days and later weeks fall through to the MM/dd pattern.
                    if (t > 0 && endCalendar.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR)) {
                        date = getWeekDay(endCalendar);
                        sdf = new SimpleDateFormat(" HH:mm");
                    } else {
                        date = "";
                        sdf = new SimpleDateFormat("MM/dd HH:mm");
                    }
                }
            }
        } else {
            date = "";
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        }
        // The leading space in the short patterns separates the label from the time. The dated
        // patterns get an empty prefix.
        return date + String.format("%s", sdf.format(endCalendar.getTime()));
    }

    public static String getWeekDay(Calendar c) {
        String date;
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_monday_text));
                break;
            case Calendar.TUESDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_tuesday_text));
                break;
            case Calendar.WEDNESDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_wednesday_text));
                break;
            case Calendar.THURSDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_thursday_text));
                break;
            case Calendar.FRIDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_friday_text));
                break;
            case Calendar.SATURDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_saturday_text));
                break;
            case Calendar.SUNDAY:
                date = String.format("%s", WAppRuntime.getApplication().getString(R.string.vote_sunday_text));
                break;
            default:
                date = "";
                break;
        }
        return date;
    }
}
