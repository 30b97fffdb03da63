/*
 * Builds the binding either by inflating activity_dev or by wrapping a view that is already
 * inflated; both paths end in bind. bind looks up each id'd child once and keeps it in a final
 * field, so later access needs no lookups. The included toolbar is held as its own
 * LayoutToolbarBinding rather than as a raw view.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

/**
 * Typed handles on the id'd children of R.layout.activity_dev: the beta switch row and the two copy buttons.
 */
public final class ActivityDevBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPush;

  @NonNull
  public final Button btnToken;

  /**
   * Nested binding for the included layout, built in bind from the view that carries the
   * includedToolbar id.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RelativeLayout rlTest;

  @NonNull
  public final SwitchButton sbTest;

  @NonNull
  public final TextView tvPush;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvToken;

  /**
   * Private, so instances come only from bind after every child has been found, which keeps the
   * NonNull fields filled.
   */
  private ActivityDevBinding(@NonNull LinearLayout rootView, @NonNull Button btnPush, @NonNull Button btnToken, @NonNull LayoutToolbarBinding includedToolbar, @NonNull RelativeLayout rlTest, @NonNull SwitchButton sbTest, @NonNull TextView tvPush, @NonNull TextView tvTest, @NonNull TextView tvToken) {
    this.rootView = rootView;
    this.btnPush = btnPush;
    this.btnToken = btnToken;
    this.includedToolbar = includedToolbar;
    this.rlTest = rlTest;
    this.sbTest = sbTest;
    this.tvPush = tvPush;
    this.tvTest = tvTest;
    this.tvToken = tvToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until some
   * container adds it.
   */
  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so LayoutParams come from the parent while inflate
    // still returns the layout root, not the parent, for bind. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id
    // left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.btnPush;
      Button btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btnToken;
      Button btnToken = ViewBindings.findChildViewById(rootView, id);
      if (btnToken == null) {
        break missingId;
      }

      id = R.id.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included layout is bound before the remaining lookups, so this step runs even when a
      // later child turns out to be missing.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rl_test;
      RelativeLayout rlTest = ViewBindings.findChildViewById(rootView, id);
      if (rlTest == null) {
        break missingId;
      }

      id = R.id.sb_test;
      SwitchButton sbTest = ViewBindings.findChildViewById(rootView, id);
      if (sbTest == null) {
        break missingId;
      }

      id = R.id.tvPush;
      TextView tvPush = ViewBindings.findChildViewById(rootView, id);
      if (tvPush == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tvToken;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      // The root cast comes last: a root that is not a LinearLayout fails with ClassCastException
      // only after all children were found.
      return new ActivityDevBinding((LinearLayout) rootView, btnPush, btnToken, binding_includedToolbar, rlTest, sbTest, tvPush, tvTest, tvToken);
    }
    // A layout without btnToken ends here with id equal to R.id.btnToken, and the error names it
    // as package:id/btnToken.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
