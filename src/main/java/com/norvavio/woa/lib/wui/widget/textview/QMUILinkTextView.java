package com.norvavio.woa.lib.wui.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvavio.woa.lib.wui.util.QMUILinkify;
import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan;
import com.norvavio.woa.lib.wui.widget.link.QMUILinkTouchMovementMethod;

/**
 * 自动识别文本中的网址、电话、邮箱并可点击，点击交给 {@link OnLinkClickListener}
 */
public class QMUILinkTextView extends AppCompatTextView {

    public interface OnLinkClickListener {

        default void onTelLinkClick(String phoneNumber) {
        }

        default void onMailLinkClick(String mailAddress) {
        }

        default void onWebUrlLinkClick(String url) {
        }
    }

    private OnLinkClickListener mOnLinkClickListener;
    private int mLinkColor;

    public QMUILinkTextView(Context context) {
        this(context, null);
    }

    public QMUILinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public QMUILinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinkColor = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : Color.BLUE;
        setMovementMethod(QMUILinkTouchMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mOnLinkClickListener = listener;
    }

    public void setLinkColor(int color) {
        mLinkColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (QMUILinkify.LinkSpec link : QMUILinkify.generalLinks(builder, QMUILinkify.WEB_URLS
                | QMUILinkify.EMAIL_ADDRESSES | QMUILinkify.PHONE_NUMBERS)) {
            builder.setSpan(new LinkSpan(link.url, link.type), link.start, link.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(builder, BufferType.SPANNABLE);
    }

    private class LinkSpan extends ClickableSpan implements ITouchableSpan {

        private final String mText;
        private final int mType;
        private boolean mPressed;

        LinkSpan(String text, int type) {
            mText = text;
            mType = type;
        }

        @Override
        public void setPressed(boolean pressed) {
            mPressed = pressed;
            invalidate();
        }

        @Override
        public void onClick(View widget) {
            if (mOnLinkClickListener == null) {
                return;
            }
            if (mType == QMUILinkify.TYPE_PHONE) {
                mOnLinkClickListener.onTelLinkClick(mText);
            } else if (mType == QMUILinkify.TYPE_EMAIL) {
                mOnLinkClickListener.onMailLinkClick(mText);
            } else {
                mOnLinkClickListener.onWebUrlLinkClick(mText);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mLinkColor);
            ds.setUnderlineText(false);
            ds.bgColor = mPressed ? (mLinkColor & 0x00FFFFFF) | 0x33000000 : Color.TRANSPARENT;
        }
    }
}
