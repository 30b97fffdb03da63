/*
 * Binds the message-center layout's views into typed fields. inflate builds the tree from
 * fragment_message_center and passes its root to bind, which looks up seven required children in
 * order and hands them to the private constructor. A missing child ends binding with a
 * NullPointerException naming its id, and the root must be a LinearLayout.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.TaskCenterWebView;

public final class FragmentMessageCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivReadAll;

  @NonNull
  public final RelativeLayout rlAppPushHint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TaskCenterWebView webView;

  private FragmentMessageCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGo,
      @NonNull ImageView ivInfo, @NonNull ImageView ivReadAll,
      @NonNull RelativeLayout rlAppPushHint, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarTitle, @NonNull TaskCenterWebView webView) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.ivInfo = ivInfo;
    this.ivReadAll = ivReadAll;
    this.rlAppPushHint = rlAppPushHint;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only derives layout params from parent here. Attachment happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any break skips the return and lands on the exception code, with id holding the lookup that
    // failed, so later ids are never checked.
    missingId: {
      // Resource ids here are underscored while the fields are camel-case, except webView, whose
      // field matches its id spelling.
      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_read_all;
      ImageView ivReadAll = ViewBindings.findChildViewById(rootView, id);
      if (ivReadAll == null) {
        break missingId;
      }

      id = R.id.rl_app_push_hint;
      RelativeLayout rlAppPushHint = ViewBindings.findChildViewById(rootView, id);
      if (rlAppPushHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // Typed as TaskCenterWebView, so a view with this id of another class fails here with
      // ClassCastException rather than the missing-view message.
      TaskCenterWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new FragmentMessageCenterBinding((LinearLayout) rootView, ivGo, ivInfo, ivReadAll,
          rlAppPushHint, toolbar, tvToolbarTitle, webView);
    }
    // For instance, a layout without iv_read_all leaves id at R.id.iv_read_all, and
    // getResourceName makes the message end in ":id/iv_read_all".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
