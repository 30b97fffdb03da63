/*
 * Wraps the view tree of R.layout.workbench_activity_rn_block_debug: a RelativeLayout, two
 * AppCompatEditText fields and a Button found by id under a LinearLayout root. inflate creates the
 * tree and hands it to bind. bind checks the children in a fixed order and stops at the first
 * missing one. llRootContainer is the root itself, not a separate child, so it and getRoot return
 * the same object.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class WorkbenchActivityRnBlockDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout componentContentRl;

  @NonNull
  public final AppCompatEditText eventContentEditText;

  @NonNull
  public final AppCompatEditText eventTitleEditText;

  @NonNull
  public final LinearLayout llRootContainer;

  @NonNull
  public final Button sendEventBtn;

  private WorkbenchActivityRnBlockDebugBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout componentContentRl,
      @NonNull AppCompatEditText eventContentEditText,
      @NonNull AppCompatEditText eventTitleEditText,
      @NonNull LinearLayout llRootContainer, @NonNull Button sendEventBtn) {
    this.rootView = rootView;
    this.componentContentRl = componentContentRl;
    this.eventContentEditText = eventContentEditText;
    this.eventTitleEditText = eventTitleEditText;
    this.llRootContainer = llRootContainer;
    this.sendEventBtn = sendEventBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchActivityRnBlockDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchActivityRnBlockDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Because attachToRoot is false the
    // call returns the new root rather than the parent, and the root is then added below only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.workbench_activity_rn_block_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchActivityRnBlockDebugBinding bind(@NonNull View rootView) {
    int id;
    // The checks run componentContentRl, eventContentEditText, eventTitleEditText, then
    // sendEventBtn. If the first two are found but eventTitleEditText is not, id holds
    // R.id.eventTitleEditText when the break reaches the throw.
    missingId: {
      id = R.id.componentContentRl;
      RelativeLayout componentContentRl = ViewBindings.findChildViewById(rootView, id);
      if (componentContentRl == null) {
        break missingId;
      }

      id = R.id.eventContentEditText;
      AppCompatEditText eventContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventContentEditText == null) {
        break missingId;
      }

      id = R.id.eventTitleEditText;
      AppCompatEditText eventTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleEditText == null) {
        break missingId;
      }

      // No lookup is done: the container field is the root cast to LinearLayout. It cannot be
      // missing, but it throws ClassCastException if the root is another view type.
      LinearLayout llRootContainer = (LinearLayout) rootView;

      // Reached only after the cast above succeeds, so a wrong root type is reported before a
      // missing button.
      id = R.id.sendEventBtn;
      Button sendEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendEventBtn == null) {
        break missingId;
      }

      return new WorkbenchActivityRnBlockDebugBinding((LinearLayout) rootView, componentContentRl,
          eventContentEditText, eventTitleEditText, llRootContainer, sendEventBtn);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
