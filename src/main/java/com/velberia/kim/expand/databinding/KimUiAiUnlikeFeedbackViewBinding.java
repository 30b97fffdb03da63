/*
 * Binds the unlike feedback layout, whose root is cast to ConstraintLayout, to typed fields for
 * its title bar, edit field, flexbox, scroll view and text views. Inflation is always detached
 * first, and the root is added to parent afterward only on request, so both inflate paths hand
 * bind the layout's own root. bind resolves the six ids in a fixed order and stops at the first
 * miss with a NullPointerException naming that id, so callers never receive a partly filled
 * binding.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.velberia.kim.expand.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiAiUnlikeFeedbackViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final AppCompatEditText etFeedback;

  @NonNull
  public final FlexboxLayout feedbackFl;

  @NonNull
  public final ScrollView feedbackSv;

  @NonNull
  public final TextView tipOff;

  private KimUiAiUnlikeFeedbackViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull TextView commit,
      @NonNull AppCompatEditText etFeedback, @NonNull FlexboxLayout feedbackFl,
      @NonNull ScrollView feedbackSv, @NonNull TextView tipOff) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.commit = commit;
    this.etFeedback = etFeedback;
    this.feedbackFl = feedbackFl;
    this.feedbackSv = feedbackSv;
    this.tipOff = tipOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiUnlikeFeedbackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiUnlikeFeedbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_ai_unlike_feedback_view, parent, false);
    // addView runs before bind, but the lookups only search below the root, so attaching does not
    // change which views are found; passing true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiUnlikeFeedbackViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if et_feedback is absent, appbar and commit are found, id is set to
    // R.id.et_feedback, the break skips the remaining lookups, and the message names et_feedback.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.feedback_fl;
      FlexboxLayout feedbackFl = ViewBindings.findChildViewById(rootView, id);
      if (feedbackFl == null) {
        break missingId;
      }

      id = R.id.feedback_sv;
      ScrollView feedbackSv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSv == null) {
        break missingId;
      }

      id = R.id.tip_off;
      TextView tipOff = ViewBindings.findChildViewById(rootView, id);
      if (tipOff == null) {
        break missingId;
      }

      // getRoot returns ConstraintLayout, so this cast fixes the root type; any other root type
      // fails here with ClassCastException.
      return new KimUiAiUnlikeFeedbackViewBinding((ConstraintLayout) rootView, appbar, commit,
          etFeedback, feedbackFl, feedbackSv, tipOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
