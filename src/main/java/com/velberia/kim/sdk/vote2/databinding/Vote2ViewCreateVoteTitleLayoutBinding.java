/*
 * Binds the title section of the vote creation screen, a LinearLayout root with one EditText for
 * the title. inflate creates the section and hands its root to bind, which resolves the field
 * once.
 */
package com.velberia.kim.sdk.vote2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote2.R;

public final class Vote2ViewCreateVoteTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCreateVoteTitle;

  private Vote2ViewCreateVoteTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCreateVoteTitle) {
    this.rootView = rootView;
    this.etCreateVoteTitle = etCreateVoteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vote2ViewCreateVoteTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ViewCreateVoteTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is added to parent afterwards when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.vote2_view_create_vote_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ViewCreateVoteTitleLayoutBinding bind(@NonNull View rootView) {
    // With only one child to resolve, the missing-view check throws directly rather than through a
    // labeled block. The message carries the resource name of et_create_vote_title.
    int id = R.id.et_create_vote_title;
    EditText etCreateVoteTitle = ViewBindings.findChildViewById(rootView, id);
    if (etCreateVoteTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new Vote2ViewCreateVoteTitleLayoutBinding((LinearLayout) rootView, etCreateVoteTitle);
  }
}
