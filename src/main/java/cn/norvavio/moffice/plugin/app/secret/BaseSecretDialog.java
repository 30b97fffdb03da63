/*
 * Base for privacy-notice dialogs. It holds the optional SecretTipDialogListener and turns a back
 * press into a dismiss plus onBack. It also offers helpers for ripple backgrounds, link color and
 * the service and privacy-policy URLs. The URLs are picked by build config flags: a Japan
 * international build, another international build, or a domestic one. updateUI is an empty hook
 * and getTextPaintColor a default, and the dialog subclasses override both.
 */
package cn.norvavio.moffice.plugin.app.secret;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.view.View;

import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.app.WPSLiteInstallApplication;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;

public class BaseSecretDialog extends Dialog{

    /**
     * Callbacks for the two buttons and for a back press that closed the dialog.
     */
    public interface SecretTipDialogListener{
        void clickNegative();
        void clickPositive();
        void onBack();
    }

    protected SecretTipDialogListener mSecretTipDialogListener;

    public BaseSecretDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the first color argument is used. With none given it defaults to white, which
     * getDefaultRippleDrawable turns into light gray. A null view is ignored.
     */
    public static void setBackgroundWithRipple(View view, Drawable drawable, int... color) {
        if (view == null) {
            return;
        }
        int defaultColor = Color.WHITE;
        if (color != null && color.length >= 1) {
            defaultColor = color[0];
        }
        Drawable rippleDrawable = getDefaultRippleDrawable(drawable, defaultColor);
        view.setBackground(rippleDrawable);
    }

    private static Drawable getDefaultRippleDrawable(Drawable drawable, int color) {
        if (color == Color.WHITE) {
            color = Color.LTGRAY;
        }
        // No mask is passed, so the ripple is clipped to the content drawable's shape, such as a
        // button background's single rounded corner.
        RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(color), drawable, null);
        return rippleDrawable;
    }

    public void openUrl(String str){
        // Only strings beginning with http: or https: are opened, checked case-sensitively. If
        // starting the activity throws, the exception is printed and nothing else happens.
        if (!(str.startsWith("http:") || str.startsWith("https:"))) {
            return;
        }
        try {
            Uri uri = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *   如果是japan版本，引用string资源。显示个性化信息.
     */
    public static String getServiceUrl(){
        Context appContext = WPSLiteInstallApplication.getInstance().getApplication();

        String secret_url = "";
        if (CustomAppConfig.isInternation()) {
            if (CustomAppConfig.isJapanInter()) {
                secret_url = InflaterHelper.parseString("japan_user_protocol");
            } else {
                secret_url = appContext.getString(R.string.secret_internation_service_url);
            }
        } else {
            // Domestic builds take the privacy_mobile string and change every ".com" in it to
            // ".cn".
            secret_url = appContext.getString(R.string.privacy_mobile).replace(".com",".cn");
        }

        return secret_url;
    }

    public static String getSecretProcyUrl(){
        Context appContext = WPSLiteInstallApplication.getInstance().getApplication();

        String secret_url = "";
        if (CustomAppConfig.isInternation()) {
            if (CustomAppConfig.isJapanInter()) {
                secret_url = InflaterHelper.parseString("japan_privacy");
            } else {
                secret_url = appContext.getString(R.string.secret_internation_policy_url);
            }
        } else {
            secret_url = appContext.getString(R.string.privacy_protecte);
        }

        return secret_url;
    }

    public int getTextPaintColor() {
        return getContext().getResources().getColor(R.color.public_scre_dialog_service_color);
    }

    /**
     * While showing, back dismisses the dialog and then calls onBack instead of the default
     * handling; super runs only when the dialog is not showing.
     */
    @Override
    public void onBackPressed() {
        if (isShowing()){
            dismiss();
            if(getSecretTipDialogListener() != null){
                getSecretTipDialogListener().onBack();
            }
        }else {
            super.onBackPressed();
        }
    }

    public void updateUI() {
    }

    public SecretTipDialogListener getSecretTipDialogListener() {
        return mSecretTipDialogListener;
    }

    public void setSecretTipDialogListener(SecretTipDialogListener secretTipDialogListener) {
        mSecretTipDialogListener = secretTipDialogListener;
    }
}
