/*
 * Wraps the common_invite_error_hint layout, a LinearLayout holding an image, a retry text and a
 * message text, in a typed binding. bind checks the three children in order and throws on the
 * first one it cannot find. The root itself is exposed twice, through getRoot and as errorLayout.
 * FragmentContactInviteExternalBinding calls bind on its included copy of this layout.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class CommonInviteErrorHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImage;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorRetry;

  @NonNull
  public final TextView errorText;

  private CommonInviteErrorHintBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView errorImage, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorRetry, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.errorLayout = errorLayout;
    this.errorRetry = errorRetry;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonInviteErrorHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonInviteErrorHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_invite_error_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonInviteErrorHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_image;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // No lookup here: the root serves as errorLayout, so it cannot be missing and id is not
      // updated, leaving error_image as the last checked id until the next step.
      LinearLayout errorLayout = (LinearLayout) rootView;

      id = R.id.error_retry;
      TextView errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new CommonInviteErrorHintBinding((LinearLayout) rootView, errorImage, errorLayout,
          errorRetry, errorText);
    }
    // Reached only through a break; for example, if error_text is absent, id still holds
    // R.id.error_text and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
