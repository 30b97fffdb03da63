/*
 * Wraps the collect_item_msg_collect_merge layout: a title, a record label, a divider, a panel, a
 * content view, a container and four numbered KTextView fields. inflate creates the tree and
 * passes its root to bind. bind checks ten child ids in a fixed order and throws for the first one
 * that is absent. The root is exposed twice, through getRoot and as clRoot, and both are the same
 * ConstraintLayout, while content is a separate child found by id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.velberia.kim.widgets.KTextView;

/**
 * All fields are final and assigned once in the private constructor; callers obtain instances only
 * from inflate or bind.
 */
public final class CollectItemMsgCollectMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout content;

  /**
   * content1 through content4 map to ids content_1 to content_4, and each is required, so a layout
   * without all four fails to bind.
   */
  @NonNull
  public final KTextView content1;

  @NonNull
  public final KTextView content2;

  @NonNull
  public final KTextView content3;

  @NonNull
  public final KTextView content4;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvLabelRecord;

  @NonNull
  public final View viewDiv;

  private CollectItemMsgCollectMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout content,
      @NonNull KTextView content1, @NonNull KTextView content2, @NonNull KTextView content3,
      @NonNull KTextView content4, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout panel, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvLabelRecord, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.content = content;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.contentContainer = contentContainer;
    this.panel = panel;
    this.title = title;
    this.tvLabelRecord = tvLabelRecord;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectItemMsgCollectMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectItemMsgCollectMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, because inflating with true
    // would return the parent instead of the layout root; a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.collect_item_msg_collect_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectItemMsgCollectMergeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks from this labelled block with id still holding the failing id;
    // success leaves only through the return.
    missingId: {
      // The root is taken by cast, not by lookup, because findChildViewById only searches below
      // the root; a root that is not a ConstraintLayout throws ClassCastException before any id
      // check.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_1;
      KTextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_2;
      KTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content_3;
      KTextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content_4;
      KTextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_label_record;
      AppCompatTextView tvLabelRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRecord == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      return new CollectItemMsgCollectMergeBinding((ConstraintLayout) rootView, clRoot, content,
          content1, content2, content3, content4, contentContainer, panel, title, tvLabelRecord,
          viewDiv);
    }
    // view_div is the last check, so a message naming it means all nine earlier views were found;
    // the text ends in the resource name from getResourceName, such as <package>:id/view_div.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
