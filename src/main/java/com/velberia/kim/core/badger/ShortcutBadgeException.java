package com.velberia.kim.core.badger;

/**
 * Thrown when a launcher refuses or fails to set the icon badge.
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
