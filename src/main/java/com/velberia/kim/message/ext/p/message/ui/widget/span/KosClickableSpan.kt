package com.velberia.kim.message.ext.p.message.ui.widget.span

import android.text.style.ClickableSpan

/**
 * A clickable part of a text (with QMUILinkTouchMovementMethod); subclasses give the look in
 * updateDrawState and the action in onClick.
 */
abstract class KosClickableSpan : ClickableSpan()
