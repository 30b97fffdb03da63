/*
 * Builds a privacy-notice dialog from one inflated layout: title, linked HTML message, small tip
 * and two buttons. The constructor stores the context and runs initDialog, which finds the views,
 * calls setupText, sets the message, fixes the width at 320dp and calls updateUI. Each button
 * informs the listener from BaseSecretDialog, if set, and then dismisses. updateUI ends by calling
 * setupText again, so the four fixed texts are looked up twice during construction and again on
 * every refresh.
 */
package cn.norvavio.moffice.plugin.app.secret;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.util.DisplayUtil;
import cn.norvavio.moffice.util.UIUtil;

public class CommonInterSecretDialog extends BaseSecretDialog {

    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private TextView mMessageTv;
    private TextView mMainTitleTv;
    private TextView mSmallTipTv;
    private View mTempLine;
    /**
     * Assigned before initDialog runs, since getDrawable, setWindowSize and updateUI read it
     * during construction.
     */
    private Context context;


    private View mContentView;
    private View mRootView;


    public CommonInterSecretDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog(context);
    }

    /**
     * Background for one button with only its outer bottom corner rounded by 18dp. Radii come as
     * x,y pairs for top-left, top-right, bottom-right and bottom-left. Left-to-right layouts round
     * bottom-right for the positive (right) button and bottom-left for the negative one, and
     * right-to-left layouts swap these because the buttons change sides. The fill is dark gray in
     * night mode and white otherwise.
     */
    private Drawable getDrawable(boolean positive) { // positive == true 为右侧
        return new GradientDrawable() {
            {

                final float round = DisplayUtil.dip2px(context, 18f);
                if (!DisplayUtil.isRTL()) {
                    if (positive) {
                        setCornerRadii(new float[]{0, 0, 0,
                                0, round, round, 0, 0,});
                    } else {
                        setCornerRadii(new float[]{0, 0,
                                0, 0, 0, 0, round, round});
                    }
                } else {
                    if (positive) {
                        setCornerRadii(new float[]{0, 0,
                                0, 0, 0, 0, round, round});
                    } else {
                        setCornerRadii(new float[]{0, 0, 0, 0,
                                round, round, 0, 0});
                    }
                }
                setShape(GradientDrawable.RECTANGLE);
                int color = DisplayUtil.isInNightUiMode() ? Color.DKGRAY : Color.WHITE;
                setColor(color);
            }
        };
    }

    private void initDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mRootView = inflater.inflate(R.layout.wps_lite_oppo_secrettip_dialog, null);

        // A null inflation result stops construction with an exception instead of failing later at
        // findViewById.
        if (mRootView == null) {
            throw new RuntimeException("inflate fail");
        }

        mContentView = mRootView.findViewById(R.id.root);
        mNegativeTv = (TextView) mRootView.findViewById(R.id.exit);
        mPositiveTv = (TextView) mRootView.findViewById(R.id.positive);
        mMessageTv = (TextView) mRootView.findViewById(R.id.message);
        mMainTitleTv = (TextView) mRootView.findViewById(R.id.main_title);
        mSmallTipTv = (TextView) mRootView.findViewById(R.id.small_tip);

        mTempLine = mRootView.findViewById(R.id.temp_line);

        // Texts are filled before the content is set; updateUI below fills them again.
        setupText();

        setContentView(mRootView);
        setCanceledOnTouchOutside(false);
        setMessage();
        setWindowSize();
        updateUI();
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener first, then dismiss; with no listener the tap only dismisses.
                if (getSecretTipDialogListener() != null) {
                    getSecretTipDialogListener().clickNegative();
                }
                dismiss();
            }
        });
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSecretTipDialogListener() != null) {
                    getSecretTipDialogListener().clickPositive();
                }
                dismiss();
            }
        });
    }

    /**
     * Gives every URLSpan that has a URL a ForegroundColorSpan of getTextPaintColor over the same
     * range, then lays one NoUnderlineSpan over all the text so underlines are suppressed. Text
     * that is not Spannable is left untouched.
     */
    private void removeHyperLinkUnderline(TextView textView) {
        final CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            if (urlSpans != null) {
                for (URLSpan urlSpan : urlSpans) {
                    if (urlSpan == null || urlSpan.getURL() == null) {
                        continue;
                    }
                    spannable.setSpan(new ForegroundColorSpan(getTextPaintColor()), spannable.getSpanStart(urlSpan),
                            spannable.getSpanEnd(urlSpan),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            NoUnderlineSpan urlSpan = new NoUnderlineSpan();
            spannable.setSpan(urlSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void setMessage() {
        // Fills the message resource's placeholders with the service URL first and the
        // privacy-policy URL second.
        String secretTip = InflaterHelper.string("public_scre_dialog_message", true, getServiceUrl(), getSecretProcyUrl());
        mMessageTv.setText(Html.fromHtml(secretTip));
        // Setting the movement method before removeHyperLinkUnderline leaves the TextView holding
        // a Spannable copy of the text, which that method needs. It also makes the anchors from
        // Html.fromHtml clickable.
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        removeHyperLinkUnderline(mMessageTv);
        // A transparent highlight hides the selection box that would appear while a link is
        // pressed.
        mMessageTv.setHighlightColor(Color.TRANSPARENT);
    }

    private void setWindowSize() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        // Width is 320dp in pixels; all other window attributes are kept as read.
        int width = DisplayUtil.dip2px(context, 320f);
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Clears the underline flag on the paint used to draw the text it covers.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }

    }

    /**
     * Link color for removeHyperLinkUnderline, taken from this dialog's own resource rather than
     * the base one.
     */
    public int getTextPaintColor() {
        return getContext().getResources().getColor(R.color.public_color_scre_dialog_service);
    }

    /**
     * InflaterHelper.clean() is called before the four lookups each time this runs.
     */
    private void setupText() {
        InflaterHelper.clean();
        mMainTitleTv.setText(InflaterHelper.string("public_scre_dialog_title", true));
        mSmallTipTv.setText(InflaterHelper.string("public_color_scre_dialog_smallTip", true));
        mNegativeTv.setText(InflaterHelper.string("public_secre_dialog_exit", true));
        mPositiveTv.setText(InflaterHelper.string("public_secre_dialog_positive", true));
    }

    /**
     * Chooses night or day resources and applies them. Night uses the dark small-tip color for the
     * divider too and gray ripples; day uses light gray ripples. Button drawables are rebuilt on
     * each call because getDrawable checks night mode on its own.
     */
    public void updateUI(){
        boolean isNight = DisplayUtil.isInNightUiMode();
        Drawable buttonBackDrawable;
        int textColor;
        int smallTipTextColor;
        int lineColor;
        int rippleColor;
        if (isNight){
            buttonBackDrawable = context.getResources().getDrawable(R.drawable.oppo_sectettip_dark_bg);
            textColor = context.getResources().getColor(R.color.public_color_scre_dialog_dark_title);
            smallTipTextColor = context.getResources().getColor(R.color.public_color_scre_dialog_dark_smallTip);
            lineColor = context.getResources().getColor(R.color.public_color_scre_dialog_dark_smallTip);
            rippleColor = Color.GRAY;
        }else {
            buttonBackDrawable = context.getResources().getDrawable(R.drawable.oppo_sectettip_bg);
            textColor = context.getResources().getColor(R.color.public_color_scre_dialog_title);
            smallTipTextColor = context.getResources().getColor(R.color.public_color_scre_dialog_smallTip);
            lineColor = context.getResources().getColor(R.color.public_color_scre_dialog_line);
            rippleColor = Color.LTGRAY;
        }

        UIUtil.setBackground(mContentView,buttonBackDrawable);
        mMainTitleTv.setTextColor(textColor);
        mMessageTv.setTextColor(textColor);
        mPositiveTv.setTextColor(textColor);
        mNegativeTv.setTextColor(textColor);
        mSmallTipTv.setTextColor(smallTipTextColor);
        mTempLine.setBackgroundColor(lineColor);

        setBackgroundWithRipple(mNegativeTv, getDrawable(false),rippleColor);
        setBackgroundWithRipple(mPositiveTv, getDrawable(true),rippleColor);

        // Text is refreshed after restyling, so any later call to updateUI also re-reads the
        // strings.
        setupText();
    }


}
