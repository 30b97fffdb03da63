/*
 * Binds the common_error_hint layout to typed view fields. inflate builds the view tree and hands
 * it to bind, which looks up the one required child and builds the holder. The root view also
 * serves as errorView, so getRoot and errorView return the same LinearLayout. A missing child ends
 * in a NullPointerException naming that id's resource.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class CommonErrorHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView errorViewRetry;

  private CommonErrorHintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout errorView,
      @NonNull TextView errorViewRetry) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.errorViewRetry = errorViewRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so it returns the layout root itself while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.common_error_hint, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonErrorHintBinding bind(@NonNull View rootView) {
    // The layout's top element must be a LinearLayout, or this cast throws a ClassCastException.
    LinearLayout errorView = (LinearLayout) rootView;

    int id;
    // A break skips the constructor, and id still holds the id that was being looked up.
    missingId: {
      id = R.id.error_view_retry;
      TextView errorViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorViewRetry == null) {
        break missingId;
      }

      return new CommonErrorHintBinding((LinearLayout) rootView, errorView, errorViewRetry);
    }
    // The message uses the full resource name, so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
