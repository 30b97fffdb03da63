package com.norvavio.woa.sdk.login.ui.dialog;

/**
 * Priorities for dialogs in the login module.
 */
public interface LoginDialogPriorities {

    /**
     * Priority for the privacy dialog
     */
    int LOGIN_PRIVACY = Integer.MAX_VALUE;

    /**
     * Priority for the root detection dialog
     */
    int LOGIN_ROOT_DETECT = Integer.MAX_VALUE - 2;

    /**
     * 强制升级弹框
     */
    int LOGIN_FORCE_UPGRADE = Integer.MAX_VALUE - 1;

    /**
     * Priority for the WPS authorization dialog
     */
     int LOGIN_WPS_AUTH = Integer.MAX_VALUE - 3;
}
