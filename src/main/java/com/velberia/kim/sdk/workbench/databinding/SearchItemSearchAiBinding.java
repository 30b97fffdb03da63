/*
 * Binds a search result row for an AI entry, pairing a highlighting name view with a bordered
 * avatar image under a ConstraintLayout root. Inflating goes through inflate, which hands the new
 * root to bind, and bind can also be applied to an existing root. bind looks up the name first and
 * then the avatar, and throws, naming the first id it cannot find. The view types come from shared
 * widget libraries, so the layout must declare exactly these classes or the typed lookups will not
 * match.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class SearchItemSearchAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchHighlightTextView aiName;

  @NonNull
  public final RoundedGradientBorderImageView avatar;

  private SearchItemSearchAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchHighlightTextView aiName,
      @NonNull RoundedGradientBorderImageView avatar) {
    this.rootView = rootView;
    this.aiName = aiName;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchAiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated unattached, and the caller is responsible for placing
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, and attachToParent alone decides whether
    // addView runs afterwards.
    View root = inflater.inflate(R.layout.search_item_search_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchAiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The order fixes which id is reported: if both views are missing, aiName is named because its
    // lookup runs first.
    missingId: {
      id = R.id.aiName;
      SearchHighlightTextView aiName = ViewBindings.findChildViewById(rootView, id);
      if (aiName == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedGradientBorderImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, after both
      // lookups have succeeded.
      return new SearchItemSearchAiBinding((ConstraintLayout) rootView, aiName, avatar);
    }
    // id holds whichever lookup failed last, which is the resource name turned into the message
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
