/*
 * Binds the kim_ui_activity_preview layout, whose root is a ConstraintLayout holding a
 * PreviewViewPager with id pager. inflate builds the tree without attaching it and adds it to
 * parent only when asked. bind then casts the root and finds the pager, throwing a
 * NullPointerException that names the id if the pager is missing.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.media.preview.R;
import com.velberia.kim.kit.media.preview.widget.PreviewViewPager;

public final class KimUiActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final PreviewViewPager pager;

  private KimUiActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull PreviewViewPager pager) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters have no parent to be built against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while parent, when given, still supplies
    // layout parameters; the explicit addView below does the attaching, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiActivityPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root itself is the clRoot view, so clRoot and rootView refer to one object; a root
      // that is not a ConstraintLayout makes this cast throw ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.pager;
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new KimUiActivityPreviewBinding((ConstraintLayout) rootView, clRoot, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
