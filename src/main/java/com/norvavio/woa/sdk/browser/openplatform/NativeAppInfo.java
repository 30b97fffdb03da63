/*
 * Keeps a fixed set of four app ids and answers whether a given id is one of them. The static
 * block fills the list once, with literals equal to the four public constants.
 */
package com.norvavio.woa.sdk.browser.openplatform;

import java.util.ArrayList;
import java.util.List;

public class NativeAppInfo {
    public static final String APP_ID_CALENDAR = "Calendar";
    public static final String APP_ID_MEETING = "Meeting";
    public static final String APP_ID_KDOC = "KDoc";
    public static final String APP_ID_KOA = "KOA";

    /**
     * Mutable static list, filled only by the static block below.
     */
    private static List<String> mNativeAppIdList = new ArrayList<>();
    static {
        mNativeAppIdList.add("Calendar");
        mNativeAppIdList.add("Meeting");
        mNativeAppIdList.add("KDoc");
        mNativeAppIdList.add("KOA");
    }

    /**
     * Uses String.equals, so matching is case-sensitive. A null id returns false because the list
     * holds no null entry.
     */
    public static boolean isNativeApp(String appId) {
        return mNativeAppIdList.contains(appId);
    }
}
