/*
 * Wraps a context-menu panel whose root is a CardView holding a LinearLayout container and a
 * RecyclerView. inflate creates the tree, optionally adds it to a parent, and calls bind. bind
 * resolves the RecyclerView and then the container by ID before building the binding. Unlike
 * bindings that reuse their root as a field, rootContainer here is a separate view found beneath
 * the CardView.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimUiAiDocSummaryPanelContextMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Only the view itself is referenced here; nothing in this file sets an adapter or a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView menuRecyclerView;

  /**
   * A child found beneath the CardView by ID, not the CardView root itself.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Private. bind passes it views that are already known to be non-null.
   */
  private KimUiAiDocSummaryPanelContextMenuBinding(@NonNull CardView rootView,
      @NonNull RecyclerView menuRecyclerView, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.menuRecyclerView = menuRecyclerView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiDocSummaryPanelContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the CardView keeps default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiDocSummaryPanelContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so any attaching happens only in the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_ai_doc_summary_panel_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiDocSummaryPanelContextMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup jumps to the throw, leaving id set to the missing view's ID.
    missingId: {
      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // Reached when both lookups succeed. A root that is not a CardView throws ClassCastException
      // here.
      return new KimUiAiDocSummaryPanelContextMenuBinding((CardView) rootView, menuRecyclerView,
          rootContainer);
    }
    // Example: if menuRecyclerView is found but rootContainer is not, id holds R.id.rootContainer,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
