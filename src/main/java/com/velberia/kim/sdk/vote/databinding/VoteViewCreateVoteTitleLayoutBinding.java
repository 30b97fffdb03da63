/*
 * Wraps the vote-title layout, a LinearLayout root with one required EditText for the title text,
 * in a typed binding. inflate builds the views, and bind checks that the EditText exists before
 * returning the holder.
 */
package com.velberia.kim.sdk.vote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.vote.R;

public final class VoteViewCreateVoteTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCreateVoteTitle;

  private VoteViewCreateVoteTitleLayoutBinding(@NonNull LinearLayout rootView,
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
  public static VoteViewCreateVoteTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteViewCreateVoteTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. Attaching happens below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.vote_view_create_vote_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteViewCreateVoteTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so reaching the code after this block always means the title
    // EditText was absent, and the thrown NullPointerException names its resource.
    missingId: {
      id = R.id.et_create_vote_title;
      EditText etCreateVoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (etCreateVoteTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new VoteViewCreateVoteTitleLayoutBinding((LinearLayout) rootView, etCreateVoteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
