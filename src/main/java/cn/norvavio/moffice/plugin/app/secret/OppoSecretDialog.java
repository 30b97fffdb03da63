/*
 * Shows a fixed-width modal dialog with a title, a message holding two links (the service and
 * privacy URLs from BaseSecretDialog), a small tip, and exit and continue buttons. The constructor
 * runs initDialog, which inflates the layout, fills the texts from named string resources and
 * builds the linked message. It then sizes the window and applies colors through updateUI before
 * wiring the buttons. Each button reports to the base class's listener when one is set, then
 * dismisses the dialog. updateUI picks day or night colors and rebuilds both button backgrounds
 * with getDrawable, so their fill and rounded corner follow the current mode and layout direction.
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

public class OppoSecretDialog extends BaseSecretDialog {
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private TextView mMessageTv;
    private View mRootView;
    /**
     * Kept separately from getContext() and used for dip conversions, resource lookups and the
     * button drawables.
     */
    private Context context;
    private TextView mMainTitleTv;
    private TextView mSmallTipTv;
    private View mContentView;
    private View mTempLine;

    /**
     * Everything is built here, so a new instance is ready to show; the theme goes straight to the
     * base dialog.
     */
    public OppoSecretDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog(context);
    }


    /**
     * Builds a white (day) or dark grey (night) rectangle whose only rounded corner is a bottom
     * one of 18 dp. setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, so indices 4 and 5 round the bottom-right corner and 6 and 7 the bottom-left.
     * In left-to-right layouts the right button gets bottom-right and the left button bottom-left;
     * under RTL the choice is mirrored.
     */
    private Drawable getDrawable(final boolean isRight) {
        return new GradientDrawable() {{
            final float radius = DisplayUtil.dip2px(context, 18);
            setShape(GradientDrawable.RECTANGLE);
            setColor(DisplayUtil.isInNightUiMode() ? 0xFF444444 : 0xFFFFFFFF);
            if (!DisplayUtil.isRTL()) {
                setCornerRadii(isRight ? new float[]{0, 0, 0, 0, radius, radius, 0, 0} : new float[]{0, 0, 0, 0, 0, 0, radius, radius});
            } else {
                setCornerRadii(isRight ? new float[]{0, 0, 0, 0, 0, 0, radius, radius} : new float[]{0, 0, 0, 0, radius, radius, 0, 0});
            }
        }};
    }

    /**
     * Order matters: views are looked up before any text or color is set, and updateUI runs only
     * after every field it touches is assigned.
     */
    private void initDialog(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.wps_lite_oppo_secrettip_dialog, null);
        // A null root is turned into an immediate failure here rather than a later
        // NullPointerException on findViewById.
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
        // Only the two buttons close the dialog by touch; tapping outside does nothing.
        setCanceledOnTouchOutside(false);
        setMessage();
        setWindowSize();
        updateUI();
        this.mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional; with none set, the click still dismisses the dialog.
                if (OppoSecretDialog.this.getSecretTipDialogListener() != null) {
                    OppoSecretDialog.this.getSecretTipDialogListener().clickNegative();
                }
                OppoSecretDialog.this.dismiss();
            }
        });
        this.mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OppoSecretDialog.this.getSecretTipDialogListener() != null) {
                    OppoSecretDialog.this.getSecretTipDialogListener().clickPositive();
                }
                OppoSecretDialog.this.dismiss();
            }
        });
    }

    /**
     * Recolors each link range with getTextPaintColor and lays a NoUnderlineSpan over the whole
     * text. It only acts on a Spannable; setMessage sets LinkMovementMethod before calling this,
     * which makes the TextView keep its text in spannable form, otherwise this returns without
     * changes.
     */
    private void removeHyperLinkUnderline(TextView view) {
        CharSequence text = view.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) (view.getText());
        URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urls != null) {
            for (URLSpan url : urls) {
                // Spans without a URL are left uncolored.
                if (url != null && url.getURL() != null) {
                    spannable.setSpan(new ForegroundColorSpan(getTextPaintColor()), spannable.getSpanStart(url),
                            spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        // Spans the full length, so underlining is switched off for every link as well as the rest
        // of the text.
        spannable.setSpan(new NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * An UnderlineSpan that does nothing but switch underlining off when drawn.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * The message resource is formatted with the service URL first and the privacy URL second, so
     * its placeholders must follow that order; Html.fromHtml turns its anchors into URLSpans.
     */
    private void setMessage() {
        String formatMessage = InflaterHelper.parseString(
                "public_scre_dialog_message",
                (Object) BaseSecretDialog.getServiceUrl(),
                (Object) BaseSecretDialog.getSecretProcyUrl());
        mMessageTv.setText(Html.fromHtml(formatMessage));
        mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
        removeHyperLinkUnderline(mMessageTv);
        // Hides the highlight drawn behind a link while it is pressed.
        mMessageTv.setHighlightColor(Color.TRANSPARENT);
    }

    private void setWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 320 dp width regardless of screen size; the height is left as the window already
        // has it.
        params.width = DisplayUtil.dip2px(context, 320);
        window.setAttributes(params);
    }

    /**
     * Color given to the link ranges in removeHyperLinkUnderline.
     */
    @Override
    public int getTextPaintColor() {
        return this.getContext().getResources().getColor(R.color.public_color_scre_dialog_service);
    }

    @Override
    public void updateUI() {

        Drawable contentDrawable;
        int titleColor, smallTipColor, rippleColor, lineColor;
        // Day values are loaded first and replaced together in night mode, where the divider
        // reuses the small-tip color.
        boolean isNightMode = DisplayUtil.isInNightUiMode();
        contentDrawable = context.getResources().getDrawable(R.drawable.oppo_sectettip_bg);
        titleColor = context.getResources().getColor(R.color.public_color_scre_dialog_title);
        smallTipColor = context.getResources().getColor(R.color.public_color_scre_dialog_smallTip);
        rippleColor = 0xFFCCCCCC;
        lineColor = context.getResources().getColor(R.color.public_color_scre_dialog_line);
        if (isNightMode) {
            contentDrawable = context.getResources().getDrawable(R.drawable.oppo_sectettip_dark_bg);
            titleColor = context.getResources().getColor(R.color.public_color_scre_dialog_dark_title);
            smallTipColor = context.getResources().getColor(R.color.public_color_scre_dialog_dark_smallTip);
            rippleColor = Color.GRAY;
            lineColor = smallTipColor;
        }

        UIUtil.setBackground(mContentView, contentDrawable);
        mMainTitleTv.setTextColor(titleColor);
        mMessageTv.setTextColor(titleColor);
        mPositiveTv.setTextColor(titleColor);
        mNegativeTv.setTextColor(titleColor);
        mSmallTipTv.setTextColor(smallTipColor);
        mTempLine.setBackgroundColor(lineColor);
        // Both backgrounds are rebuilt on each call, since getDrawable reads night mode and layout
        // direction only when it runs.
        setBackgroundWithRipple(mNegativeTv, getDrawable(false), rippleColor);
        setBackgroundWithRipple(mPositiveTv, getDrawable(true), rippleColor);
    }

}
