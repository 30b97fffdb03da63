/*
 * Gives typed access to the views of one file-list row: a FrameLayout root holding date, source
 * and name texts, an icon, more and share buttons, and a title/description LinearLayout. Callers
 * either call inflate, which inflates the row layout and hands its root to bind, or call bind on a
 * root view they already have. bind resolves all seven children by ID once and passes them to the
 * private constructor, so a binding that exists has every public field set. If any child is
 * missing, no binding is made and bind throws a NullPointerException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

public final class DocsFragmentDocFileItemBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so bind throws ClassCastException if that view is
   * not a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView docsIvFileItemFileDate;

  @NonNull
  public final TextView docsIvFileItemFileFrom;

  @NonNull
  public final TextView docsIvFileItemFileName;

  @NonNull
  public final DocsShortCutImageView docsIvFileItemIcon;

  @NonNull
  public final AppCompatImageView docsIvFileItemMore;

  @NonNull
  public final AppCompatImageView docsIvFileItemShare;

  @NonNull
  public final LinearLayout docsLnTitleDescItem;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every child
   * lookup succeeded.
   */
  private DocsFragmentDocFileItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView docsIvFileItemFileDate, @NonNull TextView docsIvFileItemFileFrom,
      @NonNull TextView docsIvFileItemFileName, @NonNull DocsShortCutImageView docsIvFileItemIcon,
      @NonNull AppCompatImageView docsIvFileItemMore, @NonNull AppCompatImageView docsIvFileItemShare,
      @NonNull LinearLayout docsLnTitleDescItem) {
    this.rootView = rootView;
    this.docsIvFileItemFileDate = docsIvFileItemFileDate;
    this.docsIvFileItemFileFrom = docsIvFileItemFileFrom;
    this.docsIvFileItemFileName = docsIvFileItemFileName;
    this.docsIvFileItemIcon = docsIvFileItemIcon;
    this.docsIvFileItemMore = docsIvFileItemMore;
    this.docsIvFileItemShare = docsIvFileItemShare;
    this.docsLnTitleDescItem = docsLnTitleDescItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the parent can still supply
    // layout parameters; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_doc_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocFileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The id variable is set before each lookup, so after a break it holds the ID that failed;
      // for example, with the icon absent, id equals R.id.docs_iv_file_item_icon when the message
      // is built.
      id = R.id.docs_iv_file_item_file_date;
      TextView docsIvFileItemFileDate = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileDate == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_from;
      TextView docsIvFileItemFileFrom = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileFrom == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_file_name;
      TextView docsIvFileItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemFileName == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_icon;
      DocsShortCutImageView docsIvFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemIcon == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_more;
      AppCompatImageView docsIvFileItemMore = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemMore == null) {
        break missingId;
      }

      id = R.id.docs_iv_file_item_share;
      AppCompatImageView docsIvFileItemShare = ViewBindings.findChildViewById(rootView, id);
      if (docsIvFileItemShare == null) {
        break missingId;
      }

      id = R.id.docs_ln_title_desc_item;
      LinearLayout docsLnTitleDescItem = ViewBindings.findChildViewById(rootView, id);
      if (docsLnTitleDescItem == null) {
        break missingId;
      }

      return new DocsFragmentDocFileItemBinding((FrameLayout) rootView, docsIvFileItemFileDate,
          docsIvFileItemFileFrom, docsIvFileItemFileName, docsIvFileItemIcon, docsIvFileItemMore,
          docsIvFileItemShare, docsLnTitleDescItem);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
