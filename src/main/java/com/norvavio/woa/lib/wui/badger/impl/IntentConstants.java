/*
 * Declares two broadcast action strings as shared constants for badge-count update intents.
 */
package com.norvavio.woa.lib.wui.badger.impl;

public interface IntentConstants {
    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
}
