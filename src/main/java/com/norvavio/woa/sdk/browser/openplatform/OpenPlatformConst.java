/*
 * Defines the string keys used for app id, title and URL parameters.
 */
package com.norvavio.woa.sdk.browser.openplatform;

public class OpenPlatformConst {

    public static final String PARAM_APP_ID = "app_id";

    public static final String PARAM_TITLE = "title";

    public static final String PARAM_URL = "url";

}
