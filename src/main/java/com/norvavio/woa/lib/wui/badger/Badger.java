package com.norvavio.woa.lib.wui.badger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Each implementation sets the launcher icon badge count for one launcher family.
 * getSupportLaunchers lists the launcher packages it covers.
 */
public interface Badger {
    /**
     * Try to execute the badge
     * @param context context to use
     * @param componentName componentName info for the implementation
     * @param badgeCount the badgeCount to be set
     * @throws ShortcutBadgeException if the badge could not be set
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * @return a list of launcher packages supported by this badger implementation
     */
    List<String> getSupportLaunchers();
}
