/*
 * Binds the fragment_contact_invite_external layout, rooted in a ConstraintLayout, to a holder for
 * twenty-one views and one nested binding. These cover the title bar, several containers and
 * panels, text and image views, a progress bar and the included invite error hint. bind resolves
 * each by id from the root in a fixed order, wraps the included error view in
 * CommonInviteErrorHintBinding, and calls the private constructor only once everything is found. A
 * missing view stops the lookup and raises a NullPointerException whose message is the resource
 * name of that view's id.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentContactInviteExternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout bottomBtnContainer;

  /**
   * One of four ConstraintLayout fields besides rootView (containerShare, contentRoot, panel,
   * sharePanel); each comes from a separate lookup by its own id.
   */
  @NonNull
  public final ConstraintLayout containerShare;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final AppCompatTextView copy;

  /**
   * A nested binding rather than a view; its errorLayout field is the included LinearLayout, and
   * errorImage, errorRetry and errorText are its children.
   */
  @NonNull
  public final CommonInviteErrorHintBinding errorLayout;

  @NonNull
  public final TextView linkHint;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TextView qrcodeHint;

  @NonNull
  public final FrameLayout qrcodeTopContainer;

  /**
   * A plain TextView, unlike copy, save and share, which are AppCompatTextView.
   */
  @NonNull
  public final TextView reset;

  @NonNull
  public final AppCompatTextView save;

  @NonNull
  public final AppCompatTextView share;

  @NonNull
  public final ImageView shareAppname;

  @NonNull
  public final FrameLayout shareLinkTopContainer;

  @NonNull
  public final ImageView shareLogo;

  @NonNull
  public final ConstraintLayout sharePanel;

  @NonNull
  public final ImageView shareQrcode;

  @NonNull
  public final TextView shareQrcodeHint;

  @NonNull
  public final ImageView toggle;

  /**
   * Takes twenty-three positional arguments, many sharing a type, so swapping two of the same type
   * still compiles but wires fields to the wrong views; the call in bind must list them in this
   * order.
   */
  private FragmentContactInviteExternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout bottomBtnContainer,
      @NonNull ConstraintLayout containerShare, @NonNull ConstraintLayout contentRoot,
      @NonNull AppCompatTextView copy, @NonNull CommonInviteErrorHintBinding errorLayout,
      @NonNull TextView linkHint, @NonNull ConstraintLayout panel, @NonNull ProgressBar progressbar,
      @NonNull ImageView qrcode, @NonNull TextView qrcodeHint,
      @NonNull FrameLayout qrcodeTopContainer, @NonNull TextView reset,
      @NonNull AppCompatTextView save, @NonNull AppCompatTextView share,
      @NonNull ImageView shareAppname, @NonNull FrameLayout shareLinkTopContainer,
      @NonNull ImageView shareLogo, @NonNull ConstraintLayout sharePanel,
      @NonNull ImageView shareQrcode, @NonNull TextView shareQrcodeHint, @NonNull ImageView toggle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomBtnContainer = bottomBtnContainer;
    this.containerShare = containerShare;
    this.contentRoot = contentRoot;
    this.copy = copy;
    this.errorLayout = errorLayout;
    this.linkHint = linkHint;
    this.panel = panel;
    this.progressbar = progressbar;
    this.qrcode = qrcode;
    this.qrcodeHint = qrcodeHint;
    this.qrcodeTopContainer = qrcodeTopContainer;
    this.reset = reset;
    this.save = save;
    this.share = share;
    this.shareAppname = shareAppname;
    this.shareLinkTopContainer = shareLinkTopContainer;
    this.shareLogo = shareLogo;
    this.sharePanel = sharePanel;
    this.shareQrcode = shareQrcode;
    this.shareQrcodeHint = shareQrcodeHint;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactInviteExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInviteExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root can be handed to bind; when attachToParent is true
    // the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_contact_invite_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInviteExternalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the views below rootView at any depth, skipping the root itself, so a
      // view nested in one of the containers is found without going through that container.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_btn_container;
      LinearLayout bottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.container_share;
      ConstraintLayout containerShare = ViewBindings.findChildViewById(rootView, id);
      if (containerShare == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.copy;
      AppCompatTextView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // The included error view is only checked for presence here; its children are checked by the
      // nested bind below.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // CommonInviteErrorHintBinding.bind casts this view to LinearLayout and requires
      // error_image, error_retry and error_text under it; a missing child throws there, naming
      // that child's id, and the exception bypasses this method's missingId block.
      CommonInviteErrorHintBinding binding_errorLayout = CommonInviteErrorHintBinding.bind(errorLayout);

      id = R.id.link_hint;
      TextView linkHint = ViewBindings.findChildViewById(rootView, id);
      if (linkHint == null) {
        break missingId;
      }

      id = R.id.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // Ids are tried in the order written, and the first missing one ends the search: if qrcode
      // were absent, the message would name qrcode and none of the twelve lookups after it,
      // qrcode_hint through toggle, would run.
      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_hint;
      TextView qrcodeHint = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeHint == null) {
        break missingId;
      }

      id = R.id.qrcode_top_container;
      FrameLayout qrcodeTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTopContainer == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatTextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_appname;
      ImageView shareAppname = ViewBindings.findChildViewById(rootView, id);
      if (shareAppname == null) {
        break missingId;
      }

      id = R.id.share_link_top_container;
      FrameLayout shareLinkTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkTopContainer == null) {
        break missingId;
      }

      id = R.id.share_logo;
      ImageView shareLogo = ViewBindings.findChildViewById(rootView, id);
      if (shareLogo == null) {
        break missingId;
      }

      id = R.id.share_panel;
      ConstraintLayout sharePanel = ViewBindings.findChildViewById(rootView, id);
      if (sharePanel == null) {
        break missingId;
      }

      id = R.id.share_qrcode;
      ImageView shareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (shareQrcode == null) {
        break missingId;
      }

      id = R.id.share_qrcode_hint;
      TextView shareQrcodeHint = ViewBindings.findChildViewById(rootView, id);
      if (shareQrcodeHint == null) {
        break missingId;
      }

      // Last lookup; the constructor is reached only if it succeeds, so a binding never exists
      // with a null field.
      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // Passes binding_errorLayout, not the raw error view, in the errorLayout slot; the root cast
      // throws ClassCastException if bind received a view that is not a ConstraintLayout.
      return new FragmentContactInviteExternalBinding((ConstraintLayout) rootView, appbar,
          bottomBtnContainer, containerShare, contentRoot, copy, binding_errorLayout, linkHint,
          panel, progressbar, qrcode, qrcodeHint, qrcodeTopContainer, reset, save, share,
          shareAppname, shareLinkTopContainer, shareLogo, sharePanel, shareQrcode, shareQrcodeHint,
          toggle);
    }
    // getResourceName turns the id into a package:type/entry name, so a missing toggle, for
    // example, gives a message ending in id/toggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
