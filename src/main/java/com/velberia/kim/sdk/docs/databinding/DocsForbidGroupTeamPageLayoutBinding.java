/*
 * Binds docs_forbid_group_team_page_layout, a ConstraintLayout with one ImageView and one
 * TextView, to typed fields. Callers get a binding either by inflating through inflate, which
 * hands the new root to bind, or by calling bind on an existing root. bind checks the icon and
 * then the text, and throws a NullPointerException naming the first id it cannot find.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsForbidGroupTeamPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeGroupItemForbidIcon;

  @NonNull
  public final TextView docsTvNativeGroupForbidResult;

  private DocsForbidGroupTeamPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeGroupItemForbidIcon,
      @NonNull TextView docsTvNativeGroupForbidResult) {
    this.rootView = rootView;
    this.docsIvNativeGroupItemForbidIcon = docsIvNativeGroupItemForbidIcon;
    this.docsTvNativeGroupForbidResult = docsTvNativeGroupForbidResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsForbidGroupTeamPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is null, attachToParent must be false; otherwise addView is called on null.
   */
  @NonNull
  public static DocsForbidGroupTeamPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_forbid_group_team_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsForbidGroupTeamPageLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.docs_iv_native_group_item_forbid_icon;
      ImageView docsIvNativeGroupItemForbidIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeGroupItemForbidIcon == null) {
        break missingId;
      }

      id = R.id.docs_tv_native_group_forbid_result;
      TextView docsTvNativeGroupForbidResult = ViewBindings.findChildViewById(rootView, id);
      if (docsTvNativeGroupForbidResult == null) {
        break missingId;
      }

      // Both fields are known to be non-null here, which matches the @NonNull contract of the
      // public fields.
      return new DocsForbidGroupTeamPageLayoutBinding((ConstraintLayout) rootView,
          docsIvNativeGroupItemForbidIcon, docsTvNativeGroupForbidResult);
    }
    // For example, a root that contains the icon but not the text reaches this line with id set to
    // the text's id, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
