/*
 * Turns bracketed emoji names in text into image spans. Each pattern match that EmojiManager
 * resolves to a drawable resource is covered by a square CenterImageSpan, and unresolved tokens
 * stay plain text. The public overloads differ only in whether the pixel size is passed in or read
 * from the emoji_size_in_msg dimension.
 */
package com.norvavio.woa.sdk.sticker.ui.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

import com.norvavio.woa.sdk.sticker.R;
import com.norvavio.woa.sdk.sticker.manager.EmojiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableMaker {
    @Deprecated
    public static final int EMOTION_SIZE = 24;
    /**
     * The match is non-greedy, at most 30 characters long, and excludes newlines. "[a][b]" yields
     * two matches, while a stray bracket as in "[x [smile]" yields the single token "[x [smile]",
     * which is looked up as a whole.
     */
    public final static Pattern EMOTION_PATTERN = Pattern.compile("\\[.{1,30}?\\]");

    public static Spannable buildEmotionSpannable(Context context, String text) {
        int textSizeInPx = context.getResources().getDimensionPixelSize(R.dimen.emoji_size_in_msg);
        return buildEmotionSpannable(context, text, textSizeInPx);
    }

    public static Spannable buildEmotionSpannable(Context context, String text, int textSizeInPx) {
        return innerBuildEmotionSpannable(context, text, textSizeInPx);
    }

    public static Spannable buildEmotionSpannable(Context context, CharSequence text) {
        int textSizeInPx = context.getResources().getDimensionPixelSize(R.dimen.emoji_size_in_msg);
        return innerBuildEmotionSpannable(context, text, textSizeInPx);
    }

    private static Spannable innerBuildEmotionSpannable(Context context, CharSequence text, int textSizeInPx) {
        Matcher matcher = EMOTION_PATTERN.matcher(text);
        SpannableString spannableString = new SpannableString(text);
        while (matcher.find()) {
            String emot = matcher.group();
            int resId = EmojiManager.getImgByName(emot);
            // A result of -1 leaves the token as text.
            if (resId != -1) {
                int start = matcher.start();
                int end = start + emot.length();
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                // The bounds start at 0, so the span's width equals textSizeInPx.
                drawable.setBounds(0, 0, textSizeInPx, textSizeInPx);
                //设置图片在文本行内垂直居中
                CenterImageSpan span = new CenterImageSpan(drawable);
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
