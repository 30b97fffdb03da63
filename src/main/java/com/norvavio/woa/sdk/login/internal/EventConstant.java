/*
 * Tracking-event names, plus the parameter keys and values sent with them. They are grouped by
 * event: login page show and click, the activation page show and click, and the values that label
 * which login method was used.
 */
package com.norvavio.woa.sdk.login.internal;

/**
 * 埋点常量
 */
public interface EventConstant {
    String EVENT_NAME_LOGIN = "login";

    String EVENT_NAME_LOGIN_SHOW = "login_show";
    String EVENT_NAME_LOGIN_CLICK = "login_click";

    String MESSAGE = "message";
    String ACCOUNT = "account";
    String WECHAT = "wechat";
    String SSO = "sso";
    String PHONE_NUMBER = "phonenumber";
    String KEY_ACCOUNT_COUNT_VALUE = "account";

    String EVENT_NAME_LOGIN_ACTIVATE_SHOW = "login_activate_show";
    String KEY_ACTIVATE_SHOW_PAGENAME = "pagename";
    String KEY_ACTIVATE_SHOW_PATH = "path";
    String VALUE_ACTIVATE_SHOW_PAGENAME_JOIN_WPS_PLUS = "join_wps_plus";
    /**
     * The page-name value followed by an underscore, for path values that begin with that page
     * name.
     */
    String VALUE_ACTIVATE_SHOW_PATH_WITH = VALUE_ACTIVATE_SHOW_PAGENAME_JOIN_WPS_PLUS + "_";

    String KEY_LOGIN_ACTIVATE_SHOW_POPUP = "popup";
    String KEY_LOGIN_ACTIVATE_SHOW_RESULT = "result";

    String EVENT_NAME_LOGIN_ACTIVATE_CLICK = "login_activate_click";
    String KEY_LOGIN_ACTIVATE_CLICK_OPERATE = "operate";
    String VALUE_LOGIN_ACTIVATE_CLICK_OPERATE_JOIN_WPS_PLUS = "join_wps_plus";

    String KEY_LOGIN_ACTIVATE_CLICK_WPSSID = "wpssid";

}
