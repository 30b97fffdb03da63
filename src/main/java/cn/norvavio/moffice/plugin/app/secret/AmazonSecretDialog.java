/*
 * Shows a privacy-notice dialog with a title, a linked message, a small tip and two buttons, all
 * built from one inflated layout. The constructor stores the context and then runs initDialog,
 * which finds the views, fills their texts from InflaterHelper, sets the HTML message, fixes the
 * width and applies day or night colors through updateUI. Each button tells the listener held by
 * BaseSecretDialog, if one is set, and then dismisses the dialog. The context field must be
 * assigned before initDialog, because getDrawable, setWindowSize and updateUI read it.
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

public class AmazonSecretDialog extends BaseSecretDialog {

    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private TextView mMessageTv;
    private TextView mMainTitleTv;
    private TextView mSmallTipTv;
    private View mTempLine;
    /**
     * Kept separately from getContext() and read during construction by getDrawable, setWindowSize
     * and updateUI.
     */
    private Context context;


    private View mContentView;
    private View mRootView;


    public AmazonSecretDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog(context);
    }

    /**
     * Builds a button background with one rounded bottom corner of 18dp. The radii array holds x,y
     * pairs for top-left, top-right, bottom-right and bottom-left. In left-to-right layouts the
     * positive (right) button therefore rounds bottom-right and the negative one bottom-left;
     * right-to-left layouts swap this because the buttons swap sides. The fill is dark gray at
     * night and white by day.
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
        // Inflated without a parent; this view becomes the whole dialog content below.
        mRootView = inflater.inflate(R.layout.wps_lite_oppo_secrettip_dialog, null);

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

        mMainTitleTv.setText(InflaterHelper.parseString("public_scre_dialog_title"));
        mSmallTipTv.setText(InflaterHelper.parseString("public_color_scre_dialog_smallTip"));
        mNegativeTv.setText(InflaterHelper.parseString("public_secre_dialog_exit"));
        mPositiveTv.setText(InflaterHelper.parseString("public_secre_dialog_positive"));

        setContentView(mRootView);
        setCanceledOnTouchOutside(false);
        // Runs after the texts are set and before the click listeners are attached; this step and
        // updateUI need every view found above to be non-null.
        setMessage();
        setWindowSize();
        updateUI();
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: with none set, the button only dismisses.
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
     * Recolors links and hides underlines. Each URLSpan that has a URL gets a ForegroundColorSpan
     * of getTextPaintColor over the same range, then one NoUnderlineSpan covers the whole text. If
     * the text is not Spannable, nothing changes.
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

        // The message resource is formatted with the service URL first and the privacy URL second,
        // both resolved by BaseSecretDialog from the build config.
        String secretTip = InflaterHelper.parseString("public_scre_dialog_message", getServiceUrl(), getSecretProcyUrl());

        mMessageTv.setText(Html.fromHtml(secretTip));
        // The movement method is set before removeHyperLinkUnderline because a TextView with a
        // movement method holds its text as a Spannable, which that method requires. It also makes
        // the links from Html.fromHtml tappable.
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        removeHyperLinkUnderline(mMessageTv);
        // A transparent highlight keeps a tapped link from showing a colored selection box.
        mMessageTv.setHighlightColor(Color.TRANSPARENT);
    }

    private void setWindowSize() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        // Only the width changes, to 320dp converted to pixels; the other window attributes are
        // written back as read.
        int width = DisplayUtil.dip2px(context, 320f);
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Span that turns off underlining on the paint it draws with.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }

    }

    /**
     * Overrides the base color, so links use this dialog's service color resource.
     */
    public int getTextPaintColor() {
        return getContext().getResources().getColor(R.color.public_color_scre_dialog_service);
    }

    /**
     * Applies day or night styling and is public, so it can be run again after the UI mode
     * changes. In night mode the divider reuses the dark small-tip color and ripples are gray; by
     * day ripples are light gray. Button backgrounds are rebuilt on each call because getDrawable
     * reads the night mode itself.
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
    }

}
