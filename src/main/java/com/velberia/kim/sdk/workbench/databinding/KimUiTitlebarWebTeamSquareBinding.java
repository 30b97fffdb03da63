/*
 * Binds a title bar layout whose views are added straight into a caller-supplied parent rather
 * than under a root of their own. inflate requires the parent, inflates into it and then binds
 * against that same parent. bind finds the back, more, badge, remind and title views under the
 * given view and throws on the first missing one. getRoot therefore returns the parent that was
 * passed in, not a view made by this layout.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class KimUiTitlebarWebTeamSquareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivMore is a RelativeLayout container, not an ImageView, so callers needing an image must look
   * inside it.
   */
  @NonNull
  public final RelativeLayout ivMore;

  @NonNull
  public final WBadgeView numberBadge;

  @NonNull
  public final ImageView remind;

  @NonNull
  public final TextView tvTitle;

  private KimUiTitlebarWebTeamSquareBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout ivMore, @NonNull WBadgeView numberBadge, @NonNull ImageView remind,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.numberBadge = numberBadge;
    this.remind = remind;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiTitlebarWebTeamSquareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, so this check fails early with the
    // parameter name instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to the parent whenever the parent is
    // non-null, which is why no separate addView step appears here.
    inflater.inflate(R.layout.kim_ui_titlebar_web_team_square, parent);
    // Binding against the parent is what lets the lookups find views that were added directly into
    // it.
    return bind(parent);
  }

  @NonNull
  public static KimUiTitlebarWebTeamSquareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // On a failed lookup the break jumps past the return, leaving id on the view that was missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      RelativeLayout ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.number_badge;
      WBadgeView numberBadge = ViewBindings.findChildViewById(rootView, id);
      if (numberBadge == null) {
        break missingId;
      }

      id = R.id.remind;
      ImageView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is kept as given, with no cast, so any View type works as the root here.
      return new KimUiTitlebarWebTeamSquareBinding(rootView, ivBack, ivMore, numberBadge, remind,
          tvTitle);
    }
    // For example, if iv_back and iv_more exist but number_badge does not, the exception names
    // number_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
