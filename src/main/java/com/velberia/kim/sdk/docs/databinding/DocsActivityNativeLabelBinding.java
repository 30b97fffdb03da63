/*
 * Binds the docs_activity_native_label layout, a ConstraintLayout root with one required
 * FragmentContainerView child. The inflate overloads inflate the layout detached, add the root to
 * a parent only when asked, and delegate to bind. bind finds the container by id and builds the
 * binding, or throws a NullPointerException naming the missing id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * A view binding class for the layout docs_activity_native_label.xml.
 */
@SuppressWarnings("AndroidJdkLibsChecker")
public final class DocsActivityNativeLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView docsActivityLabelContainer;

  private DocsActivityNativeLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityLabelContainer) {
    this.rootView = rootView;
    this.docsActivityLabelContainer = docsActivityLabelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsActivityNativeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsActivityNativeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. The explicit addView handles that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_activity_native_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DocsActivityNativeLabelBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The block returns on success. A missing container breaks out to the code after it, with id
    // still holding the id that was looked up.
    missingId: {
      id = R.id.docs_activity_label_container;
      // Searches the views under rootView and returns null if none has the id.
      FragmentContainerView docsActivityLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityLabelContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException.
      return new DocsActivityNativeLabelBinding((ConstraintLayout) rootView,
          docsActivityLabelContainer);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
