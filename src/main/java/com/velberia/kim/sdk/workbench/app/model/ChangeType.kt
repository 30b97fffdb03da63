/*
 * Kinds of background change: reset, set a colour or set an image.
 */
package com.velberia.kim.sdk.workbench.app.model

enum class ChangeType {

    RESET_BACKGROUND,
    SET_BACKGROUND_COLOR,
    SET_BACKGROUND_IMAGE
}
