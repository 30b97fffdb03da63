/*
 * Int constants for the states a UiStatusLayout can show; with source retention the IntDef is only
 * a lint check on call sites.
 */
package com.norvavio.woa.lib.wui.uistatus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({UiStatus.CUSTOM, UiStatus.CONTENT, UiStatus.LOADING, UiStatus.EMPTY, UiStatus.ERROR})
@Retention(value = RetentionPolicy.SOURCE)
public @interface UiStatus {
    int CUSTOM = -1;
    int CONTENT = 0;
    int LOADING = 1;
    int EMPTY = 2;
    int ERROR = 3;
}
