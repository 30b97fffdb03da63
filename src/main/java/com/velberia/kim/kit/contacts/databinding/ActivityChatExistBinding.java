/*
 * Binds the activity_chat_exist layout, whose root is a LinearLayout, to a holder that exposes its
 * single fragment container as a typed field. Both inflate overloads end in bind, and bind can
 * also be called on a root inflated elsewhere. bind looks the container up by id and throws rather
 * than return without it, so a constructed binding never holds a null view.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class ActivityChatExistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentChatExist;

  private ActivityChatExistBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentChatExist) {
    this.rootView = rootView;
    this.fragmentChatExist = fragmentChatExist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root itself; a non-null
    // parent still supplies layout parameters, and attaching is left to the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatExistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_chat_exist;
      FragmentContainerView fragmentChatExist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatExist == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ActivityChatExistBinding((LinearLayout) rootView, fragmentChatExist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
