/*
 * Binds the account management layout to final fields: a LinearLayout root, two RelativeLayout
 * rows and an included toolbar. The inflate overloads create the layout and hand its root to bind.
 * bind looks the children up by id in a fixed order and builds the instance only when all three
 * exist. A missing child ends bind with a NullPointerException naming its resource.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ActivityAccountManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlChangePhone;

  @NonNull
  public final RelativeLayout rlChangePwd;

  /**
   * A nested binding, not a View; the toolbar's own views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActivityAccountManageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlChangePhone, @NonNull RelativeLayout rlChangePwd,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rlChangePhone = rlChangePhone;
    this.rlChangePwd = rlChangePwd;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent to get layout params but not attached, so the root
    // passed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_account_manage, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.rl_changePhone;
      RelativeLayout rlChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePhone == null) {
        break missingId;
      }

      id = R.id.rl_changePwd;
      RelativeLayout rlChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after both rows are found, so a missing row is reported before
      // the toolbar is examined.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAccountManageBinding((LinearLayout) rootView, rlChangePhone, rlChangePwd,
          binding_toolbar);
    }
    // Example: with rl_changePwd absent, id still holds R.id.rl_changePwd, the toolbar lookup
    // never runs, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
