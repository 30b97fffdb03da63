/*
 * Gives typed, final references to the views of the toolbar layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands it to bind,
 * which finds each required child by id, casts the root to Toolbar and calls the private
 * constructor. bind can also be called on a tree inflated elsewhere. A returned binding always
 * holds every view, because any missing id ends in an exception.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView firsttvName;

  @NonNull
  public final ImageView ivSpeech;

  @NonNull
  public final RelativeLayout relativeSearch;

  /**
   * This is the same object as the root: bind casts rootView itself to Toolbar rather than
   * searching for a child.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull EditText editSearch,
      @NonNull TextView firsttvName, @NonNull ImageView ivSpeech,
      @NonNull RelativeLayout relativeSearch, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.firsttvName = firsttvName;
    this.ivSpeech = ivSpeech;
    this.relativeSearch = relativeSearch;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  @Override
  public Toolbar getRoot() {
    // Returns the Toolbar that the toolbar field also refers to.
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters are resolved against it.
    // Attaching is left to the check below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a search returns null, the break leaves id
    // naming the first missing view, and the later lookups are skipped.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.firsttv_name;
      TextView firsttvName = ViewBindings.findChildViewById(rootView, id);
      if (firsttvName == null) {
        break missingId;
      }

      id = R.id.iv_speech;
      ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeech == null) {
        break missingId;
      }

      id = R.id.relative_search;
      RelativeLayout relativeSearch = ViewBindings.findChildViewById(rootView, id);
      if (relativeSearch == null) {
        break missingId;
      }

      // A root that is not a Toolbar fails here with ClassCastException, not with the missing-id
      // error.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((Toolbar) rootView, editSearch, firsttvName, ivSpeech,
          relativeSearch, toolbar, tvToolbarTitle);
    }
    // Example: if edit_search and firsttv_name are found but iv_speech is not, id still holds
    // R.id.iv_speech, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
