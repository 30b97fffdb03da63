/*
 * Binds the kim_fragment_note_home layout, which has a LinearLayoutCompat root holding a title bar
 * and a note section. bind finds the title bar, then finds the content view and hands it to
 * KimFragmentNoteBinding.bind. That subtree must therefore pass all of the note binding's own
 * lookups as well.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimFragmentNoteHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * A nested binding built from the content subtree. Its fields reach the note views without a
   * second lookup.
   */
  @NonNull
  public final KimFragmentNoteBinding content;

  private KimFragmentNoteHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonTitleBar appbar, @NonNull KimFragmentNoteBinding content) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KimFragmentNoteHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimFragmentNoteHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_fragment_note_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimFragmentNoteHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      // Fetched as a plain View because only the nested bind casts it to SwipeRefreshLayout. If a
      // view inside content is missing, the nested bind throws its own exception, and that message
      // names the inner ID, not content.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      KimFragmentNoteBinding binding_content = KimFragmentNoteBinding.bind(content);

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new KimFragmentNoteHomeBinding((LinearLayoutCompat) rootView, appbar, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
