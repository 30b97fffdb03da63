package com.velberia.kim.core.badger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Sets the unread count on a launcher's app icon.
 */
public interface Badger {

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportedLaunchers();
}
