/*
 * Holds the three text views of the share channel row (copy link, QR code and send to chat) under
 * a LinearLayout root. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing view to bind. Both paths look the three ids up in order and build the instance
 * only when all are found; otherwise they throw, naming the first absent id.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_share_channel_item: a LinearLayout root with the views the code reads from it.
 */
public final class DocsNativeShareChannelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null by construction: bind breaks out before reaching the constructor whenever any of
   * these three lookups fails.
   */
  @NonNull
  public final TextView docsShareItemChannelCopyLink;

  @NonNull
  public final TextView docsShareItemChannelQrCode;

  @NonNull
  public final TextView docsShareItemChannelSendToChat;

  private DocsNativeShareChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView docsShareItemChannelCopyLink,
      @NonNull TextView docsShareItemChannelQrCode,
      @NonNull TextView docsShareItemChannelSendToChat) {
    this.rootView = rootView;
    this.docsShareItemChannelCopyLink = docsShareItemChannelCopyLink;
    this.docsShareItemChannelQrCode = docsShareItemChannelQrCode;
    this.docsShareItemChannelSendToChat = docsShareItemChannelSendToChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeShareChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeShareChannelItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets its layout params apply, while the false flag keeps the inflater
    // from attaching. As a result, root is the row itself and bind runs against it.
    View root = inflater.inflate(R.layout.docs_native_share_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeShareChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.docs_share_item_channel_copy_link;
      TextView docsShareItemChannelCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemChannelCopyLink == null) {
        break missingId;
      }

      id = R.id.docs_share_item_channel_qr_code;
      TextView docsShareItemChannelQrCode = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemChannelQrCode == null) {
        break missingId;
      }

      id = R.id.docs_share_item_channel_send_to_chat;
      TextView docsShareItemChannelSendToChat = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemChannelSendToChat == null) {
        break missingId;
      }

      // The root cast is checked only here, after all children are found. A root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new DocsNativeShareChannelItemBinding((LinearLayout) rootView, docsShareItemChannelCopyLink, docsShareItemChannelQrCode, docsShareItemChannelSendToChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
