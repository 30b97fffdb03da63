/*
 * Binds the model-change list content, a LinearLayout root also exposed as aiModelFragmentMoreRoot
 * that contains a RecyclerView, to typed fields. inflate creates the tree from
 * R.layout.kim_ui_ai_model_change_list_content and passes the root to bind, which needs only the
 * RecyclerView to be found.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiAiModelChangeListContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView aiModelFragmentList;

  /**
   * Same object as rootView, taken by cast in bind.
   */
  @NonNull
  public final LinearLayout aiModelFragmentMoreRoot;

  private KimUiAiModelChangeListContentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView aiModelFragmentList,
      @NonNull LinearLayout aiModelFragmentMoreRoot) {
    this.rootView = rootView;
    this.aiModelFragmentList = aiModelFragmentList;
    this.aiModelFragmentMoreRoot = aiModelFragmentMoreRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiModelChangeListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiModelChangeListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still letting parent shape layout params;
    // attaching happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_ai_model_change_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiModelChangeListContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this lookup can fail, so a thrown message always names ai_model_fragment_list.
      id = R.id.ai_model_fragment_list;
      RecyclerView aiModelFragmentList = ViewBindings.findChildViewById(rootView, id);
      if (aiModelFragmentList == null) {
        break missingId;
      }

      // The root is cast only after the list lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout aiModelFragmentMoreRoot = (LinearLayout) rootView;

      return new KimUiAiModelChangeListContentBinding((LinearLayout) rootView, aiModelFragmentList,
          aiModelFragmentMoreRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
