/*
 * Rebuilds its text on each setText. It keeps the raw text, lets QMUILinkify find links for the
 * current mask, and wraps each link in a LinkSpan whose click goes to the listener method for its
 * type. QMUILinkTouchMovementMethod handles touches. When the force-to-parent flag is set, touches
 * off a ClickableSpan are refused so the parent gets them. For the SelectableText contract it
 * stores a selection range and a cursor colour set from outside, and onDraw paints that range
 * beneath the text.
 */
package com.norvavio.woa.lib.wui.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.norvavio.woa.lib.wui.util.QMUILinkify;
import com.norvavio.woa.lib.wui.widget.link.ITouchableSpan;
import com.norvavio.woa.lib.wui.widget.link.QMUILinkTouchMovementMethod;

/**
 * 自动识别文本中的网址、电话、邮箱并可点击，点击交给 {@link OnLinkClickListener}；
 * 作为 {@link SelectableText}，消息菜单的文本选择器选中的范围以高亮色画出
 */
public class QMUILinkTextView extends AppCompatTextView implements SelectableText {

    /**
     * Every method has an empty default, so a listener overrides only the link kinds it handles.
     */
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
    private static final int DEFAULT_LINK_MASK = QMUILinkify.WEB_URLS | QMUILinkify.EMAIL_ADDRESSES | QMUILinkify.PHONE_NUMBERS;
    // Boxed so that text set while the super constructor runs (before field initialisers) still gets the default.
    private Integer mAutoLinkMaskCompat;
    private boolean mNeedForceEventToParent = false;
    /**
     * The last text passed to setText before links were added, so a mask change can relink from
     * it.
     */
    private CharSequence mOriginText;
    private int mSelectTextStart;
    private int mSelectTextEnd;
    private int mCursorColor = Color.BLUE;
    private boolean mSelectTextEnable;

    public QMUILinkTextView(Context context) {
        this(context, null);
    }

    public QMUILinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public QMUILinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Falls back to blue when the theme gives no link colour.
        mLinkColor = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : Color.BLUE;
        setMovementMethod(QMUILinkTouchMovementMethod.getInstance());
        // onDraw fills the selection with this colour, so a caller sets a visible highlight colour
        // for the selection to show. Press feedback on links comes from LinkSpan's background
        // instead.
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mOnLinkClickListener = listener;
    }

    public OnLinkClickListener getOnLinkClickListener() {
        return mOnLinkClickListener;
    }

    public void setLinkColor(int color) {
        mLinkColor = color;
    }

    /**
     * Which kinds of links are found in the text (QMUILinkify masks); the shown text is linked again.
     */
    public void setAutoLinkMaskCompat(int mask) {
        // Takes effect at once by running setText again on the stored raw text.
        mAutoLinkMaskCompat = mask;
        setText(mOriginText);
    }

    private int autoLinkMask() {
        // Null means no mask was chosen, and the default then covers web, email and phone links.
        return mAutoLinkMaskCompat == null ? DEFAULT_LINK_MASK : mAutoLinkMaskCompat;
    }

    public void removeAutoLinkMaskCompat(int mask) {
        // Example: starting from the default, removing PHONE_NUMBERS leaves web and email links;
        // starting from a custom mask, the bits are cleared from that mask.
        mAutoLinkMaskCompat = autoLinkMask() & ~mask;
        setText(mOriginText);
    }

    /**
     * When set, a touch that is not on a link is left to the parent (the message bubble's click and long press).
     */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        // Making the view unfocusable and unclickable stops TextView from consuming the taps, and
        // onTouchEvent then refuses touches that are not on links.
        mNeedForceEventToParent = needForceEventToParent;
        setFocusable(!needForceEventToParent);
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    public boolean getNeedForceEventToParent() {
        return mNeedForceEventToParent;
    }

    @NonNull
    @Override
    public TextView getTextView() {
        return this;
    }

    @Override
    public int getSelectTextStart() {
        return mSelectTextStart;
    }

    @Override
    public void setSelectTextStart(int start) {
        // Each range change redraws, because the range is painted in onDraw.
        mSelectTextStart = start;
        invalidate();
    }

    @Override
    public int getSelectTextEnd() {
        return mSelectTextEnd;
    }

    @Override
    public void setSelectTextEnd(int end) {
        mSelectTextEnd = end;
        invalidate();
    }

    @Override
    public int getCursorColor() {
        return mCursorColor;
    }

    /**
     * The text selector's handle colour, and a 2dp cursor in it (the platform lets a cursor drawable be set from API 29).
     */
    @Override
    public void setCursorColor(int color) {
        mCursorColor = color;
        // Below API 29 only the stored colour changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // The width is 2dp rounded to pixels and at least 1: density 2.75 gives 6px.
            cursor.setSize(Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density)), 0);
            setTextCursorDrawable(cursor);
        }
    }

    @Override
    public boolean isSelectTextEnable() {
        return mSelectTextEnable;
    }

    @Override
    public void setSelectTextEnable(boolean enable) {
        mSelectTextEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Draws only when enabled, laid out and the range is non-empty. The end is clipped to the
        // text length: start 3 and end 50 on 20 characters draw 3 to 20.
        if (mSelectTextEnable && layout != null && mSelectTextStart < Math.min(mSelectTextEnd, length())) {
            Path selection = new Path();
            layout.getSelectionPath(mSelectTextStart, Math.min(mSelectTextEnd, length()), selection);
            Paint paint = new Paint();
            paint.setColor(getHighlightColor());
            canvas.save();
            // Layout coordinates start inside the padding, so the canvas is shifted by the total
            // padding before the path is drawn.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            canvas.drawPath(selection, paint);
            canvas.restore();
        }
        // Drawn after the fill so the text stays on top of the selection.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false result on the down event means this view receives no further events of that
        // gesture.
        if (mNeedForceEventToParent && !isOnClickableSpan(event)) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnClickableSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spannable) || layout == null) {
            return false;
        }
        // Turns the touch point into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Touches beside a line's text are rejected; otherwise getOffsetForHorizontal would snap
        // them to the nearest character, and a link at the end of a line would catch taps in the
        // empty space after it.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at the offset finds spans that cover it, including a span that
        // starts or ends exactly there.
        return ((Spannable) text).getSpans(offset, offset, ClickableSpan.class).length > 0;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOriginText = text;
        // Null, empty text or a zero mask skip linking and keep the caller's buffer type.
        if (text == null || text.length() == 0 || autoLinkMask() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each LinkSpec carries the matched url, its type, and its start and end in the builder.
        for (QMUILinkify.LinkSpec link : QMUILinkify.generalLinks(builder, autoLinkMask())) {
            // Exclusive at both ends, so text inserted at a link's edge does not join the link.
            builder.setSpan(new LinkSpan(link.url, link.type), link.start, link.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Always SPANNABLE when links were added, whatever type was passed in.
        super.setText(builder, BufferType.SPANNABLE);
    }

    /**
     * Its colour is read from the view at draw time, so setLinkColor shows on the next redraw.
     */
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
            // Redraws the whole view so updateDrawState can switch the pressed background.
            mPressed = pressed;
            invalidate();
        }

        @Override
        public void onClick(View widget) {
            if (mOnLinkClickListener == null) {
                return;
            }
            // Any type other than phone or email is handled as a web link.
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
            // The pressed background keeps the link's RGB with alpha 0x33: link colour 0xFF1E88E5
            // becomes 0x331E88E5.
            ds.bgColor = mPressed ? (mLinkColor & 0x00FFFFFF) | 0x33000000 : Color.TRANSPARENT;
        }
    }
}
