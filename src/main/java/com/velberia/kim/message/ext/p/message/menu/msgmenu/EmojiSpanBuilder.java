/*
 * Turns emotion tokens in a message string into inline emoji images. Each match of the shared
 * emotion pattern is looked up through EmotionData. A name with a known image gets a centered
 * image span over that token's characters, and the text itself stays unchanged.
 */
package com.velberia.kim.message.ext.p.message.menu.msgmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan;
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker;

import java.util.regex.Matcher;

public class EmojiSpanBuilder {

    public static Spannable buildEmotionSpannable(Context context, String content) {
        Matcher emotionFinder = SpannableMaker.EMOTION_PATTERN.matcher(content);
        SpannableString span = new SpannableString(content);
        while (emotionFinder.find()) {
            String emotionName = emotionFinder.group();
            int start = emotionFinder.start();
            int end = start + emotionName.length();
            int res = EmotionData.getImgByName(emotionName);

            // A result of -1 means no static image exists for the name, and empty names also give
            // -1, so that token stays plain text.
            if (res == -1) {
                continue;
            }

            Drawable drawable = ContextCompat.getDrawable(context, res);
            int size = context.getResources().getDimensionPixelSize(R.dimen.emoji_size_in_msg);
            // Every image gets the same square bounds, taken in pixels from the in-message emoji
            // dimension.
            drawable.setBounds(0, 0, size, size);
            CenterImageSpan what = new CenterImageSpan(drawable);
            span.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }
}
