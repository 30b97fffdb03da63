/*
 * Gives typed access to two text views of the local file preview float view layout. inflate adds
 * the layout's views into a required parent and binds that parent as the root, so the binding's
 * root is whatever container the caller supplied. bind looks for the path view first and then the
 * preview view. It throws with the name of the first id it cannot find.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageLocalFilePreviewFloatViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageexLocalFilePreviewPath;

  @NonNull
  public final TextView messageexLocalFilePreviewView;

  private KimUiMessageLocalFilePreviewFloatViewLayoutBinding(@NonNull View rootView,
      @NonNull TextView messageexLocalFilePreviewPath,
      @NonNull TextView messageexLocalFilePreviewView) {
    this.rootView = rootView;
    this.messageexLocalFilePreviewPath = messageexLocalFilePreviewPath;
    this.messageexLocalFilePreviewView = messageexLocalFilePreviewView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewFloatViewLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with a named exception before inflating, since both the inflate call and the bind call
    // below use parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind below searches parent for
    // both ids.
    inflater.inflate(R.layout.kim_ui_message_local_file_preview_float_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewFloatViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.messageex_local_file_preview_path;
      TextView messageexLocalFilePreviewPath = ViewBindings.findChildViewById(rootView, id);
      if (messageexLocalFilePreviewPath == null) {
        break missingId;
      }

      id = R.id.messageex_local_file_preview_view;
      TextView messageexLocalFilePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (messageexLocalFilePreviewView == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts any view type that contains both ids.
      return new KimUiMessageLocalFilePreviewFloatViewLayoutBinding(rootView,
          messageexLocalFilePreviewPath, messageexLocalFilePreviewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
