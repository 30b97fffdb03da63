/*
 * Gives the activity_contacts layout a typed holder: a LinearLayout root plus the
 * fragment_contacts container inside it. The one-argument inflate delegates to the three-argument
 * one with no parent, which inflates and hands the root to bind. bind is the only path to the
 * private constructor and fails fast when the container is absent.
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

public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContacts;

  private ActivityContactsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContacts) {
    this.rootView = rootView;
    this.fragmentContacts = fragmentContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break skips the return and lands after this block with id still
    // naming the missing view, which becomes the exception message.
    missingId: {
      id = R.id.fragment_contacts;
      FragmentContainerView fragmentContacts = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContacts == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ActivityContactsBinding((LinearLayout) rootView, fragmentContacts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
