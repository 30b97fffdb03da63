/*
 * One click callback that takes no arguments; no view or event is passed.
 */
package com.norvavio.woa.sdk.capture.listener;

public interface ClickListener {
    void onClick();
}
