package com.velberia.kim.sdk.webapp.constant;

/**
 * WebApp常量
 */
public class Key {
    /**
     * 会话id
     */
    public static final String CHAT_ID = "ChatID";

    /**
     * 应用id
     */
    public static final String APP_ID = "AppID";

    /**
     * 应用名称
     */
    public static final String APP_NAME = "AppName";

    /**
     * 应用的权限列表
     */
    public static final String SCOPE_LIST = "ScopeList";
}
