/*
 * Binds the search_fragment_search_in_chat_entry_tag_item layout, whose root LinearLayout is
 * itself exposed as llItemAll alongside a hint view and a name text. bind takes the root as
 * llItemAll without a lookup, then requires tag_hint and tag_name_tv. If either is absent, it
 * throws with that view's resource name.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;

public final class SearchFragmentSearchInChatEntryTagItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root to both fields, so changes made through
   * either one affect a single view.
   */
  @NonNull
  public final LinearLayout llItemAll;

  /**
   * Declared as plain View, so any widget type under R.id.tag_hint is accepted.
   */
  @NonNull
  public final View tagHint;

  @NonNull
  public final TextView tagNameTv;

  private SearchFragmentSearchInChatEntryTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemAll, @NonNull View tagHint, @NonNull TextView tagNameTv) {
    this.rootView = rootView;
    this.llItemAll = llItemAll;
    this.tagHint = tagHint;
    this.tagNameTv = tagNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentSearchInChatEntryTagItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchInChatEntryTagItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment_search_in_chat_entry_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchInChatEntryTagItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID and is reported if that view is missing.
    int id;
    missingId: {
      // The root gets no ID check; this cast throws ClassCastException before any lookup if the
      // root is not a LinearLayout.
      LinearLayout llItemAll = (LinearLayout) rootView;

      id = R.id.tag_hint;
      View tagHint = ViewBindings.findChildViewById(rootView, id);
      if (tagHint == null) {
        break missingId;
      }

      id = R.id.tag_name_tv;
      TextView tagNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tagNameTv == null) {
        break missingId;
      }

      return new SearchFragmentSearchInChatEntryTagItemBinding((LinearLayout) rootView,
          llItemAll, tagHint, tagNameTv);
    }
    // Reached only by a break, so id here is either R.id.tag_hint or R.id.tag_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
