/*
 * Shows a bottom-anchored, full-width consent dialog whose body text carries service and privacy
 * links and whose buttons confirm or exit. The constructor installs a resource manager, then
 * builds a BrowserOppoSecretView holder that inflates the layout and fills the texts, and finally
 * sets the linked body and the window layout. setSecretTipDialogListener hands the caller's
 * listener and a URL handler to the holder. Link taps go to onClickPrivacyUrl, and button taps
 * dismiss the dialog and then call the listener. Night-mode colors are applied on creation, on
 * updateUI and, when the root layout reports one, on a configuration change.
 */
package cn.norvavio.moffice.plugin.app.secret.browser_oppo;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.common.klayout.util.PluginHelper;
import cn.norvavio.moffice.common.view.ExposeConfigChangeFrameLayout;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.ResourceHelper;
import cn.norvavio.moffice.plugin.app.secret.BaseSecretDialog;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;
import cn.norvavio.moffice.util.DisplayUtil;

public class BrowserOppoSecretDialog extends BaseSecretDialog {

    /**
     * Owns the inflated views and their click wiring; its root becomes the dialog's content view.
     */
    private final BrowserOppoSecretView view;

    public BrowserOppoSecretDialog(Context context, int theme) {
        super(context, theme);

        /*
            important: to setting up correct resource implementation.
         */
        PluginHelper.setResourceManager(ResourceHelper.getResourceProxy(context));

        // Created only after the resource manager is set, since the holder inflates the layout and
        // reads named strings and drawables while it is constructed.
        view = BrowserOppoSecretView.create(context, this);
        // Privacy URL first, service URL second, matching setPrivacyBody's parameter order.
        view.setPrivacyBody(BaseSecretDialog.getSecretProcyUrl(), BaseSecretDialog.getServiceUrl());

        setCanceledOnTouchOutside(false);
        setContentView(view.root);
        setupWindow();
    }

    /**
     * Full width, content height and bottom gravity place the dialog across the bottom edge;
     * without a window nothing is changed.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Returns true when the tap is fully handled here and false to let the link's default URLSpan
     * handling open it. Outside release SDK builds it always returns false. Otherwise an
     * externally registered handler gets the first chance: if it returns true the work is done,
     * and if it returns false or throws (the exception is logged) an intent is tried instead.
     */
    protected boolean onClickPrivacyUrl(String url) {

        if (!CustomAppConfig.isBuildReleaseSDK()) {
            return false;
        }

        final BrowserOppoSecretUrlHandler.OnClickUrl listener = BrowserOppoSecretUrlHandler.getOnClickUrlListener();
        if (listener != null) {
            try {
                if (listener.onClickUrl(getContext(), url)) {
                    return true;
                }
            } catch (Exception e) {
                Log.e("WPS_LITE_TAG", "exception thrown while perform open url link.", e);
            }
        }

        // The ACTION_VIEW intent is limited to this app's own package with the browsable category,
        // so only an activity of this app can receive it; resolveActivity pins the component it
        // found.
        try {
            Uri uri = Uri.parse(url);
            Context context = view.root.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setPackage(view.root.getContext().getPackageName());

            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            intent.setComponent(componentName);

            // make sure allow launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK lets the launch work because the context comes from the view and need not
            // be an Activity; any failure, including no matching activity, is logged and
            // swallowed.
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("WPS_LITE_TAG", "oppo privacy dialog, failed to start activity", e);
        }
        // True even when the launch failed, so in release SDK builds the URLSpan's default
        // handling never runs.
        return true;
    }

    @Override
    public void setSecretTipDialogListener(SecretTipDialogListener listener) {
        super.setSecretTipDialogListener(listener);
        view.bind(listener, new OnClickUrlListener() {
            @Override
            public boolean onClickUrl(String url) {
                return onClickPrivacyUrl(url);
            }
        });
    }

    @Override
    public void updateUI() {
        // Calls updateUiMode with the current context before reading isInNightUiMode, the same
        // pair the configuration-change callback uses.
        DisplayUtil.updateUiMode(getContext());
        view.updateNightMode(DisplayUtil.isInNightUiMode());
    }

    /**
     * A true result means the tap was handled; false lets the URLSpan open the link itself.
     */
    protected interface OnClickUrlListener {
        boolean onClickUrl(String url);
    }

    /**
     * Holds the inflated views, fills their text from named resources, and forwards button and
     * link taps to whatever listeners bind supplied.
     */
    private static class BrowserOppoSecretView {
        public final View root;
        public final View container;
        public final TextView title;
        public final TextView body;
        public final LinearLayout buttonGroup;
        public final TextView confirm;
        public final TextView cancel;

        /**
         * Resource names looked up by name through InflaterHelper rather than through R ids.
         */
        public static final String TITLE_STRING_RES_NAME = "browser_oppo_privacy_title";
        public static final String BODY_STRING_A_RES_NAME = "public_secre_dialog_tips_small";
        public static final String BODY_STRING_B_RES_NAME = "public_secre_dialog_content_1";
        public static final String BODY_STRING_C_RES_NAME = "public_secre_dialog_content_2";
        public static final String BODY_STRING_D_RES_NAME = "public_secre_dialog_tips_agree";
        public static final String CONFIRM_BUTTON_RES_NAME = "browser_oppo_privacy_agree_and_use";
        public static final String CANCEL_BUTTON_RES_NAME = "public_secre_dialog_exit";
        public static final String CONFIRM_BUTTON_BACKGROUND_DRAWABLE = "browser_oppo_button_background_drawable";

        private SecretTipDialogListener listener;
        /**
         * Used in place of a null listener so the button handlers need no null check.
         */
        private final SecretTipDialogListener defaultListener = new SecretTipDialogListener() {
            @Override
            public void clickNegative() {

            }

            @Override
            public void clickPositive() {

            }

            @Override
            public void onBack() {

            }
        };

        private OnClickUrlListener urlListener;
        /**
         * Returning false makes every link fall back to URLSpan's own click handling.
         */
        private final OnClickUrlListener defaultUrlClickListener = new OnClickUrlListener() {
            @Override
            public boolean onClickUrl(String url) {
                return false;
            }
        };

        private final Dialog dialog;

        /**
         * setup runs last, after all view fields are assigned; listener and urlListener stay unset
         * until bind.
         */
        public BrowserOppoSecretView(View root, Dialog dialog) {
            this.root = root;
            this.container = root.findViewById(R.id.container);
            this.title = root.findViewById(R.id.title);
            this.body = root.findViewById(R.id.body);
            this.buttonGroup = root.findViewById(R.id.button_group);
            this.confirm = root.findViewById(R.id.confirm);
            this.cancel = root.findViewById(R.id.cancel);
            this.dialog = dialog;
            this.setup();
        }

        public static BrowserOppoSecretView create(Context context, Dialog dialog) {
            // Inflated with a null parent; the dialog takes root through setContentView.
            View root = LayoutInflater.from(context).inflate(R.layout.wps_lite_browser_oppo_secrettip_dialog, null);
            return new BrowserOppoSecretView(root, dialog);
        }

        /**
         * Null arguments are replaced by the no-op defaults.
         */
        public void bind(final SecretTipDialogListener listener, final OnClickUrlListener urlListener) {
            this.listener = listener == null ? defaultListener : listener;
            if (urlListener == null) {
                this.urlListener = defaultUrlClickListener;
            } else {
                this.urlListener = urlListener;
            }
        }

        /**
         * Formats the body HTML, then swaps each URLSpan for a wrapper over the same range and
         * removes the original so only the wrapper reacts. getBodyString takes the service URL
         * first while this method takes the privacy URL first, so the arguments are swapped on the
         * way through.
         */
        protected CharSequence buildSpan(String privacyUrl, String serviceUrl) {
            String html = getBodyString(serviceUrl, privacyUrl);
            Spanned spanned = Html.fromHtml(html);
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            URLSpan[] spans = builder.getSpans(0, spanned.length(), URLSpan.class);
            for (URLSpan span : spans) {
                URLSpan wrapper = new URLSpan(span.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        // urlListener is read at click time, so a bind made after the text is set
                        // still takes effect; a false result lets URLSpan open the link itself.
                        if (!urlListener.onClickUrl(getURL())) {
                            super.onClick(widget);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // Links are drawn without underline in the fixed color from
                        // getTextPaintColor.
                        ds.setColor(getTextPaintColor());
                    }
                };
                builder.setSpan(wrapper, builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.removeSpan(span);
            }

            // Applies the same no-underline rule across the whole text.
            builder.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        }

        /**
         * Joins four string resources with " <br/> <br/>", which Html.fromHtml turns into a blank
         * line between paragraphs; only the third resource is formatted, with the service URL then
         * the privacy URL.
         */
        protected String getBodyString(String serviceUrl, String privacyUrl) {
            return InflaterHelper.parseString(BODY_STRING_A_RES_NAME)
                    + " <br/> <br/>"
                    + InflaterHelper.parseString(BODY_STRING_B_RES_NAME) + " <br/> <br/>"
                    + InflaterHelper.parseString(BODY_STRING_C_RES_NAME,
                    serviceUrl, privacyUrl) + " <br/> <br/>"
                    + InflaterHelper.parseString(BODY_STRING_D_RES_NAME);
        }

        protected int getTextPaintColor() {
            return Color.parseColor("#2660F5");
        }

        /**
         * The dialog is dismissed before the listener is told; onExit keeps the same order.
         */
        protected void onConfirm() {
            dialog.dismiss();
            listener.clickPositive();
        }

        protected void onExit() {
            dialog.dismiss();
            listener.clickNegative();
        }

        /**
         * LinkMovementMethod makes the link spans respond to taps.
         */
        public void setPrivacyBody(String privacyUrl, String serviceUrl) {
            this.body.setMovementMethod(LinkMovementMethod.getInstance());
            this.body.setText(buildSpan(privacyUrl, serviceUrl));
        }

        protected void setup() {
            setupContent();
            setupListener();
        }

        /**
         * Applies the current mode once at creation. If the root is an
         * ExposeConfigChangeFrameLayout, its configuration-change callback refreshes the UI mode
         * and reapplies the colors, so a theme switch while the dialog is shown is picked up.
         */
        protected void setupContent() {
            title.setText(InflaterHelper.parseString(TITLE_STRING_RES_NAME));
            confirm.setText(InflaterHelper.parseString(CONFIRM_BUTTON_RES_NAME));
            confirm.setBackground(InflaterHelper.parseDrawable(CONFIRM_BUTTON_BACKGROUND_DRAWABLE));
            cancel.setText(InflaterHelper.parseString(CANCEL_BUTTON_RES_NAME));
            boolean isNightMode = DisplayUtil.isInNightUiMode();
            updateNightMode(isNightMode);

            if (root instanceof ExposeConfigChangeFrameLayout) {
                ((ExposeConfigChangeFrameLayout) root).setOnConfigurationChangedListener(new ExposeConfigChangeFrameLayout.OnConfigurationChangedListener() {
                    @Override
                    public void onConfigurationChanged(Configuration newConfig) {
                        DisplayUtil.updateUiMode(root.getContext());
                        updateNightMode(DisplayUtil.isInNightUiMode());
                    }
                });
            }
        }

        protected void setupListener() {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExit();
                }
            });
        }

        /**
         * Night mode uses the _light text colors on the dark background and day mode the _dark
         * colors on the light one; link color is unaffected because the link spans set their own.
         */
        public void updateNightMode(boolean isNightMode) {
            final Resources resources = root.getResources();
            if (isNightMode) {
                title.setTextColor(resources.getColor(R.color.browser_oppo_privacy_title_light));
                body.setTextColor(resources.getColor(R.color.browser_oppo_privacy_body_light));

                container.setBackground(InflaterHelper.parseDrawable("browser_oppo_privacy_background_dark"));
            } else {
                title.setTextColor(resources.getColor(R.color.browser_oppo_privacy_title_dark));
                body.setTextColor(resources.getColor(R.color.browser_oppo_privacy_body_dark));

                container.setBackground(InflaterHelper.parseDrawable("browser_oppo_privacy_background_light"));
            }
        }
    }
}
