/*
 * Gives typed access to the two text views of R.layout.kim_ui_ai_search_entry_view, which inflate
 * adds directly into a required parent. bind looks up the hint first and the title second and
 * throws a NullPointerException naming whichever id is found missing first. When both are present,
 * it returns a binding whose root is the parent that was passed in.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;

public final class KimUiAiSearchEntryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final TextView searchTitle;

  private KimUiAiSearchEntryViewBinding(@NonNull View rootView, @NonNull TextView searchHint,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.searchHint = searchHint;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiSearchEntryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent during inflation, so bind runs on parent, and getRoot later
    // returns that same parent.
    inflater.inflate(R.layout.kim_ui_ai_search_entry_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiAiSearchEntryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      return new KimUiAiSearchEntryViewBinding(rootView, searchHint, searchTitle);
    }
    // id still holds the id of the lookup that failed, so when both views are missing the message
    // names search_hint, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
