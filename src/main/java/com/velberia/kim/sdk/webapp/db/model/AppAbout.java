/*
 * Holds an app's info entity together with its chat entity as one result.
 */
package com.velberia.kim.sdk.webapp.db.model;

import com.velberia.kim.sdk.webapp.db.entity.AppChatEntity;
import com.velberia.kim.sdk.webapp.db.entity.AppInfoEntity;

public class AppAbout {
    public AppInfoEntity appInfo;

    public AppChatEntity chat;
}
