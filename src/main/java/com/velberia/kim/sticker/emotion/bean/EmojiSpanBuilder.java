/*
 * Turns emotion names inside a text into inline images. Each match of the SDK's emotion pattern is
 * looked up as a static drawable resource. Matches that have a resource get a centered image span
 * sized to the message emoji dimension, and the rest stay as plain text.
 */
package com.velberia.kim.sticker.emotion.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.velberia.kim.sticker.R;
import com.norvavio.woa.sdk.sticker.ui.emoji.CenterImageSpan;
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker;

import java.util.regex.Matcher;

public class EmojiSpanBuilder {
    /**
     * 表情 传入表情名 将表情名转换为Spannable
     */
    public static Spannable buildEmotionSpannable(Context context, String text) {
        Matcher localMatcher = SpannableMaker.EMOTION_PATTERN.matcher(text);
        Spannable s = new SpannableString(text);
        while (localMatcher.find()) {
            String info = localMatcher.group();
            int resId = EmotionData.getImgByName(info);
            // -1 is the not-found value from getImgByName, which also returns it for an empty
            // match.
            if (resId != -1) {
                int k = localMatcher.start();
                Drawable d = ContextCompat.getDrawable(context, resId);
                int size = context.getResources().getDimensionPixelSize(R.dimen.emoji_size_in_msg);
                d.setBounds(0, 0, size, size);
                CenterImageSpan span = new CenterImageSpan(d);
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either end of the match does
                // not join the span.
                s.setSpan(span, k, k + info.length(), 33);
            }
        }
        return s;
    }

}
