/*
 * Builds team-square page URLs once, when the class loads, from the base URL of the WOA service
 * entry.
 */
package com.velberia.kim.sdk.webapp.util;

import com.norvavio.woa.sdk.entry.WpsServiceEntry;

public class HostPath {
  /**
   * Not final, but the three URLs below keep the value set at load time.
   */
  public static String WOA_BASE_URL;
  public static final String TEAM_SQUARE_PERSONAL;
  public static final String TEAM_SQUARE_URL;
  public static final String TEAM_SQUARE_DETAILS;

  static {
    String baseUrl = WpsServiceEntry.INSTANCE.woa().baseUrl();
    // A base ending in "/" loses it, so appending "/team-square" gives a single slash.
    if (baseUrl.endsWith("/")) {
      WOA_BASE_URL = baseUrl.substring(0, baseUrl.length() - 1);
    } else {
      WOA_BASE_URL = baseUrl;
    }
    TEAM_SQUARE_PERSONAL = WOA_BASE_URL + "/team-square/personal";
    TEAM_SQUARE_URL = WOA_BASE_URL + "/team-square";
    TEAM_SQUARE_DETAILS = WOA_BASE_URL + "/team-square/message";
  }
}
