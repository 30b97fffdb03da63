/*
 * Binds R.layout.kim_ui_message_ai_help_bottom_bar_view, whose views are added straight into a
 * caller-given parent, to typed fields for two image views, a plain View and two text views.
 * Because inflate attaches to parent, that parent becomes the root getRoot returns. bind looks up
 * five ids in a fixed order and throws a NullPointerException naming the first one missing.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;

public final class KimUiMessageAiHelpBottomBarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView like;

  /**
   * Declared as plain View, so a view of any type carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final ImageView unlike;

  private KimUiMessageAiHelpBottomBarViewBinding(@NonNull View rootView, @NonNull ImageView like,
      @NonNull View line, @NonNull TextView tvCopy, @NonNull TextView tvRetry,
      @NonNull ImageView unlike) {
    this.rootView = rootView;
    this.like = like;
    this.line = line;
    this.tvCopy = tvCopy;
    this.tvRetry = tvRetry;
    this.unlike = unlike;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageAiHelpBottomBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation, so a null parent fails at once with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join the parent's existing children, so inflating twice into one parent
    // adds a second set, and bind then picks the first match in child order.
    inflater.inflate(R.layout.kim_ui_message_ai_help_bottom_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiMessageAiHelpBottomBarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if tv_retry is absent, like, line and tv_copy are found, id becomes R.id.tv_retry,
    // and the message names tv_retry rather than unlike.
    missingId: {
      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.unlike;
      ImageView unlike = ViewBindings.findChildViewById(rootView, id);
      if (unlike == null) {
        break missingId;
      }

      return new KimUiMessageAiHelpBottomBarViewBinding(rootView, like, line, tvCopy, tvRetry,
          unlike);
    }
    // id still holds the id of the failed lookup; getResourceName gives its full resource name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
