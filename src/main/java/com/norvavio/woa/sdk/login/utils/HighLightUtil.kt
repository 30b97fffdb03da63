/*
 * Turns the first occurrence of a keyword in a TextView's text into a colored clickable span.
 * Clicking the span calls the given listener while a tag is set on the view. The listener is held
 * weakly, so the caller must keep its own reference or clicks do nothing.
 */
package com.norvavio.woa.sdk.login.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.sdk.login.R
import com.norvavio.woa.sdk.login.widget.ForegroundColorClickableSpan

import java.lang.ref.WeakReference

object HighLightUtil {
    fun highlight(keyWord: String, color: Int,textView: TextView,tagValue:String, listener: android.view.View.OnClickListener?) {
        val listenerWeakReference = WeakReference<View.OnClickListener>(listener)
        val s = textView.text ?: return
        val index = s.indexOf(keyWord)
        // When there is no match, the text is left untouched; e.g. keyword "Privacy" in "Agree to
        // Privacy Policy" spans indices 9 to 16.
        if (index == -1){
            return
        }
        val sb = SpannableStringBuilder(s)
        sb.setSpan(WrapperForegroundClickableSpan(tagValue,listenerWeakReference,color), index,
                index + keyWord.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = sb
        // A ClickableSpan only receives taps with a LinkMovementMethod, and the transparent
        // highlight hides the press background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT

        WClickDebounceUtil.debounce(textView)
    }

    class WrapperForegroundClickableSpan(
            private val fromTag: String?,
            private val listenerWeakReference: WeakReference<View.OnClickListener>,
            color: Int
    ) : ForegroundColorClickableSpan(color) {
        override fun onClick(widget: View) {
            val listener = listenerWeakReference.get()
            // The tag exists only during the listener call, so the listener can read fromTag via
            // getTag, and it is cleared afterwards.
            widget.setTag(R.id.sdk_login_privacy_tag, fromTag)
            listener?.onClick(widget)
            widget.setTag(R.id.sdk_login_privacy_tag, null)
        }
    }

}
