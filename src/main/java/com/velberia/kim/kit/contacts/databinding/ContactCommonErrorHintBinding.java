/*
 * Binds the contact_common_error_hint layout: a LinearLayout root that is also published as
 * errorView, and a retry TextView found inside it. bind casts the root, requires error_view_retry,
 * and otherwise throws a NullPointerException naming that id. FragmentContactExternalBinding calls
 * it on its included errorView.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class ContactCommonErrorHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final TextView errorViewRetry;

  private ContactCommonErrorHintBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorView, @NonNull TextView errorViewRetry) {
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
  public static ContactCommonErrorHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCommonErrorHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_common_error_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactCommonErrorHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, so a root that is not a LinearLayout fails here
      // with ClassCastException before any lookup.
      LinearLayout errorView = (LinearLayout) rootView;

      id = R.id.error_view_retry;
      TextView errorViewRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorViewRetry == null) {
        break missingId;
      }

      return new ContactCommonErrorHintBinding((LinearLayout) rootView, errorView, errorViewRetry);
    }
    // Only error_view_retry can reach here, since it is the sole id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
