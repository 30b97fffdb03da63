package com.velberia.kim.sdk.docs.ui

import com.norvavio.koa.multiscreen.common.TransferMessage

/**
 * Message the main screen sends to the docs tab when its tab is tapped twice: the docs list
 * scrolls back to the top.
 */
class DoubleClickBean : TransferMessage()
