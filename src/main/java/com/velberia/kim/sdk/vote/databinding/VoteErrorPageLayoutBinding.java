/*
 * Binds the vote_error_page_layout layout, a LinearLayout root with an ImageView errorImg and a
 * TextView tvError. The inflate methods build the view tree and call bind. bind finds both
 * children in order and returns the binding, or throws a NullPointerException carrying the
 * resource name of the first one it could not find.
 */
package com.velberia.kim.sdk.vote.databinding;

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

import com.velberia.kim.sdk.vote.R;

public final class VoteErrorPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView tvError;

  private VoteErrorPageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImg,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root each time, the same instance bind received.
    return rootView;
  }

  @NonNull
  public static VoteErrorPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteErrorPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vote_error_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteErrorPageLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      // Reached only when error_img was found; if both are missing, the error reports error_img,
      // since lookups stop at the first absent id.
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new VoteErrorPageLayoutBinding((LinearLayout) rootView, errorImg, tvError);
    }
    // id still holds the value assigned just before the failed lookup, which is what makes the
    // message point at the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
