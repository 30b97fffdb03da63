/*
 * Declares one callback that receives text together with an integer position.
 */
package com.norvavio.woa.sdk.sticker.ui.emoji;

public interface IEmojiHelper {
    void setText(CharSequence text, int position);
}
