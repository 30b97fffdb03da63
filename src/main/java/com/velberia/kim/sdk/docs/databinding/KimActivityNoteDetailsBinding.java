/*
 * Holds the three required children of the kim_activity_note_details layout under a RelativeLayout
 * root: the FrameLayout flParent, a MockedDialogView and a plain View kept as statusBarHolder.
 * inflate works the same way as in the other bindings here. It inflates without attaching, adds
 * the view to the parent only on request, and then lets bind resolve every child by id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.koa.multiscreen.frame.MockedDialogView;

public final class KimActivityNoteDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final MockedDialogView mockedDialogView;

  @NonNull
  public final View statusBarHolder;

  private KimActivityNoteDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flParent, @NonNull MockedDialogView mockedDialogView,
      @NonNull View statusBarHolder) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.mockedDialogView = mockedDialogView;
    this.statusBarHolder = statusBarHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimActivityNoteDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimActivityNoteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_activity_note_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimActivityNoteDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run flParent, then mockedDialogView, then statusBarHolder; the first one that
      // returns null leaves the block, and its id goes into the exception message.
      id = R.id.fl_parent;
      FrameLayout flParent = ViewBindings.findChildViewById(rootView, id);
      if (flParent == null) {
        break missingId;
      }

      id = R.id.mocked_dialog_view;
      MockedDialogView mockedDialogView = ViewBindings.findChildViewById(rootView, id);
      if (mockedDialogView == null) {
        break missingId;
      }

      id = R.id.status_bar_holder;
      // statusBarHolder is typed as a plain View, so a view of any class with this id satisfies
      // the lookup.
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      return new KimActivityNoteDetailsBinding((RelativeLayout) rootView, flParent,
          mockedDialogView, statusBarHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as an unchecked NullPointerException at bind time, so callers get
    // no compile-time signal and need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
