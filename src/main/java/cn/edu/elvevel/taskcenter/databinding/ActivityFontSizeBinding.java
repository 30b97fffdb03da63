/*
 * Resolves the twelve id'd children of activity_font_size into final fields once, from a fresh
 * inflation or from a view inflated elsewhere, and rejects a layout that lacks any of them. The
 * toolbar id points at an included layout, so it is wrapped in its own LayoutToolbarBinding. The
 * other eleven are held directly as views.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.FontSeekBar;

/**
 * Typed handles on the id'd children of R.layout.activity_font_size: the size bar and the preview texts.
 */
public final class ActivityFontSizeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's FontSeekBar, so callers need no cast.
   */
  @NonNull
  public final FontSeekBar fontBar;

  /**
   * Holds the toolbar as a nested binding; its views are reached through it, not through this
   * class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvEntryId;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private ActivityFontSizeBinding(@NonNull LinearLayout rootView, @NonNull FontSeekBar fontBar, @NonNull LayoutToolbarBinding toolbar, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tvEntryId, @NonNull TextView tvRate, @NonNull TextView tvStatusHint, @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.fontBar = fontBar;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvEntryId = tvEntryId;
    this.tvRate = tvRate;
    this.tvStatusHint = tvStatusHint;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the caller then adds getRoot to a container
   * or sets it as content.
   */
  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's LayoutParams type,
    // which addView then uses. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontSizeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id
    // left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.font_bar;
      FontSeekBar fontBar = ViewBindings.findChildViewById(rootView, id);
      if (fontBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, since only LayoutToolbarBinding.bind needs it and it takes any
      // View.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_entryId;
      TextView tvEntryId = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryId == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root cast then fixes rootView's type.
      return new ActivityFontSizeBinding((LinearLayout) rootView, fontBar, binding_toolbar, tv1, tv2, tv3, tv4, tvEntryId, tvRate, tvStatusHint, tvTitle, tvTitle1, tvTitle2);
    }
    // id still holds the constant of the failed lookup. For example, if only tv_rate is absent, it
    // holds R.id.tv_rate and the error names package:id/tv_rate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
