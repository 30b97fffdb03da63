/*
 * Bottom dialog that asks the user to authorize an app, showing the app's name, icon and a
 * message. Either button reports the choice to the optional AuthListener as true or false, then
 * closes the dialog.
 */
package com.velberia.kim.sdk.webapp.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.widget.dialog.BottomDialog;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

public class AuthDialog extends BottomDialog {

  /**
   * May stay null; the buttons then only dismiss.
   */
  private AuthListener mAuthListener;

  public AuthDialog(@NonNull Context context) {
    super(context);
    setContentView(R.layout.openplatform_auth_dialog);
    findViewById(R.id.tv_negative).setOnClickListener(v -> onAuth(false));
    findViewById(R.id.tv_positive).setOnClickListener(v -> onAuth(true));
  }

  /**
   * The listener runs before dismiss, so it sees the dialog still showing.
   */
  private void onAuth(boolean isAuth) {
    if (mAuthListener != null) {
      mAuthListener.onAuth(isAuth);
    }
    dismiss();
  }

  /**
   * Takes a string resource id; the String overload below sets literal text on the same view.
   */
  public void setContent(@StringRes int msg) {
    TextView tv = findViewById(R.id.tv_content);
    tv.setText(msg);
  }

  public void setContent(String msg) {
    TextView tv = findViewById(R.id.tv_content);
    tv.setText(msg);
  }

  public void setAppInfo(String name, String icon) {
    TextView tvName = findViewById(R.id.tv_name);
    ImageView ivIcon = findViewById(R.id.iv_avatar);
    tvName.setText(name);
    // ic_app_default is passed as the image loader's default drawable for the icon.
    WImageLoader.loadImage(
        ivIcon.getContext(), icon, R.drawable.ic_app_default, ivIcon
    );
  }

  public void setAuthListener(AuthListener authListener) {
    mAuthListener = authListener;
  }

  public interface AuthListener {
    void onAuth(boolean isAuth);
  }
}
