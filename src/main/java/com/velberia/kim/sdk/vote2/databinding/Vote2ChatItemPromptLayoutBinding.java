/*
 * Binds the chat prompt layout, a LinearLayout root with one required TextView, to a typed holder
 * that exposes the TextView as tvVotedMember. inflate builds the views, and bind resolves the
 * TextView by ID or throws a NullPointerException naming it.
 */
package com.velberia.kim.sdk.vote2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote2.R;

public final class Vote2ChatItemPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVotedMember;

  private Vote2ChatItemPromptLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVotedMember) {
    this.rootView = rootView;
    this.tvVotedMember = tvVotedMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vote2ChatItemPromptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ChatItemPromptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent giving layout parameters only. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.vote2_chat_item_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ChatItemPromptLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_voted_member;
      TextView tvVotedMember = ViewBindings.findChildViewById(rootView, id);
      if (tvVotedMember == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new Vote2ChatItemPromptLayoutBinding((LinearLayout) rootView, tvVotedMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
