/*
 * Checked exception for a failed launcher badge update, optionally wrapping the underlying cause.
 */
package com.norvavio.woa.lib.wui.badger;

/**
 * 桌面角标设置失败
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
