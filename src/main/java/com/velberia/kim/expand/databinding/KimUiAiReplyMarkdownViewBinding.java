/*
 * Holds typed references to the six child views that R.layout.kim_ui_ai_reply_markdown_view places
 * under a caller-supplied parent, so callers look each view up only once. inflate adds the
 * layout's views straight into the parent and then runs bind on that parent, so the parent itself
 * becomes the binding's root. bind resolves each id in a fixed order and fails with a
 * NullPointerException naming the first id it cannot find, so a binding is either complete or
 * never built.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.velberia.kim.kit.ui.message.aihelpreply.AIHelpReplyBottomBarView;
import com.velberia.kim.kit.ui.message.aimsg.KAiReplyActionsView;
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView;

public final class KimUiAiReplyMarkdownViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate or the view passed to bind, kept as a plain View because no cast
   * is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AIHelpReplyBottomBarView bottomBarView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final KAiReplyActionsView llAction;

  @NonNull
  public final TextView tvIniHit;

  @NonNull
  public final WoaMarkdownView tvMarkdown;

  @NonNull
  public final LinearLayout tvMarkdownStreamLoading;

  private KimUiAiReplyMarkdownViewBinding(@NonNull View rootView,
      @NonNull AIHelpReplyBottomBarView bottomBarView, @NonNull ImageView ivLoading,
      @NonNull KAiReplyActionsView llAction, @NonNull TextView tvIniHit,
      @NonNull WoaMarkdownView tvMarkdown, @NonNull LinearLayout tvMarkdownStreamLoading) {
    this.rootView = rootView;
    this.bottomBarView = bottomBarView;
    this.ivLoading = ivLoading;
    this.llAction = llAction;
    this.tvIniHit = tvIniHit;
    this.tvMarkdown = tvMarkdown;
    this.tvMarkdownStreamLoading = tvMarkdownStreamLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiReplyMarkdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but this explicit check still turns a null parent into
    // an immediate NullPointerException with the message "parent" instead of a failure inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind must search from
    // parent rather than from the value this call returns.
    inflater.inflate(R.layout.kim_ui_ai_reply_markdown_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KimUiAiReplyMarkdownViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so a break leaves id on the first missing view;
    // for example, if ivLoading is absent, bottomBarView is found, id then holds R.id.ivLoading,
    // and the error names that id.
    missingId: {
      id = R.id.bottomBarView;
      AIHelpReplyBottomBarView bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_action;
      KAiReplyActionsView llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tvIniHit;
      TextView tvIniHit = ViewBindings.findChildViewById(rootView, id);
      if (tvIniHit == null) {
        break missingId;
      }

      id = R.id.tvMarkdown;
      WoaMarkdownView tvMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkdown == null) {
        break missingId;
      }

      id = R.id.tvMarkdownStreamLoading;
      LinearLayout tvMarkdownStreamLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkdownStreamLoading == null) {
        break missingId;
      }

      return new KimUiAiReplyMarkdownViewBinding(rootView, bottomBarView, ivLoading, llAction,
          tvIniHit, tvMarkdown, tvMarkdownStreamLoading);
    }
    // Only a break reaches this point, because the success path returns inside the block;
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
