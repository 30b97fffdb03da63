/*
 * Wraps the docs_native_category_group_team_item layout. It exposes two TextViews for the file
 * date and file name, a DocsShortCutImageView icon, and three ImageViews named more, share and
 * star. Both inflate overloads build the root and pass it to bind. bind looks up all six children
 * in a fixed order and creates the binding only when every one is present. The first missing view
 * ends the search and is the one named in the thrown NullPointerException. The root itself must be
 * a ConstraintLayout.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

/**
 * Binding for docs_native_category_group_team_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamItemBinding implements ViewBinding {
  /**
   * The root passed to bind. getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsIvFileItemFileDate;

  @NonNull
  public final TextView docsIvFileItemFileName;

  /**
   * Typed as DocsShortCutImageView rather than ImageView. The view under this id must be of that
   * class.
   */
  @NonNull
  public final DocsShortCutImageView docsIvGroupTeamFileItemIcon;

  @NonNull
  public final ImageView docsIvGroupTeamItemMore;

  @NonNull
  public final ImageView docsIvGroupTeamItemShare;

  @NonNull
  public final ImageView docsIvGroupTeamItemStar;

  private DocsNativeCategoryGroupTeamItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsIvFileItemFileDate,
      @NonNull TextView docsIvFileItemFileName,
      @NonNull DocsShortCutImageView docsIvGroupTeamFileItemIcon,
      @NonNull ImageView docsIvGroupTeamItemMore,
      @NonNull ImageView docsIvGroupTeamItemShare,
      @NonNull ImageView docsIvGroupTeamItemStar) {
    this.rootView = rootView;
    this.docsIvFileItemFileDate = docsIvFileItemFileDate;
    this.docsIvFileItemFileName = docsIvFileItemFileName;
    this.docsIvGroupTeamFileItemIcon = docsIvGroupTeamFileItemIcon;
    this.docsIvGroupTeamItemMore = docsIvGroupTeamItemMore;
    this.docsIvGroupTeamItemShare = docsIvGroupTeamItemShare;
    this.docsIvGroupTeamItemStar = docsIvGroupTeamItemStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent. The root gets no parent LayoutParams and must be added by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Uses parent only for LayoutParams. The single addView below attaches the root when
    // attachToParent is true, and throws if parent is null.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamItemBinding bind(@NonNull View rootView) {
    // Lookups run in the order date, name, icon, more, share, star. For example, if the share and
    // star views are both absent, id holds the share id when the block is left, so the message
    // names docs_iv_group_team_item_share.
    int id;
    missingId: {
      id = R.id.docs_iv_file_item_file_date;
      TextView docsIvFileItemFileDate = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileDate == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_name;
      TextView docsIvFileItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileName == null) {
        break missingId;
      }

      // findChildViewById is generic, so assigning the result here casts it. A view of a different
      // class under this id throws ClassCastException, not the missing-view error.
      id = R.id.docs_iv_group_team_file_item_icon;
      DocsShortCutImageView docsIvGroupTeamFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvGroupTeamFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_iv_group_team_item_more;
      ImageView docsIvGroupTeamItemMore = ViewBindings.findChildViewById(rootView, id);
      if (docsIvGroupTeamItemMore == null) {
        break missingId;
      }

      id = R.id.docs_iv_group_team_item_share;
      ImageView docsIvGroupTeamItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsIvGroupTeamItemShare == null) {
        break missingId;
      }

      // The last lookup. It runs only when the five views before it were found.
      id = R.id.docs_iv_group_team_item_star;
      ImageView docsIvGroupTeamItemStar = ViewBindings.findChildViewById(rootView, id);
      if (docsIvGroupTeamItemStar == null) {
        break missingId;
      }

      // All six views are non-null here. The ConstraintLayout cast is the only check left.
      return new DocsNativeCategoryGroupTeamItemBinding((ConstraintLayout) rootView, docsIvFileItemFileDate, docsIvFileItemFileName, docsIvGroupTeamFileItemIcon, docsIvGroupTeamItemMore, docsIvGroupTeamItemShare, docsIvGroupTeamItemStar);
    }
    // Resolves whichever id was last tried into its full resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
