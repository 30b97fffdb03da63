/*
 * Binds the service-work exchange fragment layout to typed references. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and hands them to the private constructor, which keeps final references to the root and the
 * exposed widgets, so later code reads fields instead of repeating lookups. Each inflate or bind
 * call makes a new binding over its own tree, and instances share no state. bind needs a
 * ConstraintLayout root that contains every checked id, or it throws.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.servicedesk.wiget.KSimpleKeyValueItemView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.input.KeyboardAwareLinearLayout;

/**
 * All fields are final and set once, so a binding stays tied to the tree it was built from; call
 * bind again to get references into a different tree.
 */
public final class KimUiFragmentServcieWorkExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final AppCompatTextView btnServiceWorkExchange;

  @NonNull
  public final AppCompatImageView checkboxServiceWorkNoteExitChat;

  @NonNull
  public final AppCompatEditText etServiceWorkNoteExchange;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkExchangeTo;

  @NonNull
  public final TextView tvServiceWorkNoteExitChat;

  /**
   * Private so that bind is the only way in, and bind has already rejected null for every argument
   * before calling it.
   */
  private KimUiFragmentServcieWorkExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull AppCompatTextView btnServiceWorkExchange,
      @NonNull AppCompatImageView checkboxServiceWorkNoteExitChat,
      @NonNull AppCompatEditText etServiceWorkNoteExchange,
      @NonNull KSimpleKeyValueItemView itemServiceWorkExchangeTo, @NonNull FrameLayout lpBtnPanel,
      @NonNull KeyboardAwareLinearLayout serviceKeyboardAware,
      @NonNull TextView tvServiceWorkNoteExchange, @NonNull TextView tvServiceWorkNoteExitChat) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnServiceWorkExchange = btnServiceWorkExchange;
    this.checkboxServiceWorkNoteExitChat = checkboxServiceWorkNoteExitChat;
    this.etServiceWorkNoteExchange = etServiceWorkNoteExchange;
    this.itemServiceWorkExchangeTo = itemServiceWorkExchangeTo;
    this.tvServiceWorkNoteExitChat = tvServiceWorkNoteExitChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false, so the call returns the layout's own root
   * rather than the parent, while a given parent still supplies layout params. Attaching is then a
   * separate addView. When attachToParent is true, parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static KimUiFragmentServcieWorkExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_fragment_servcie_work_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentServcieWorkExchangeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one reported if it is missing.
    int id;
    // A missing view breaks out of this labeled block to the throw below; the block returns a
    // binding only when every lookup succeeds.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_service_work_exchange;
      AppCompatTextView btnServiceWorkExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceWorkExchange == null) {
        break missingId;
      }

      id = R.id.checkbox_service_work_note_exit_chat;
      AppCompatImageView checkboxServiceWorkNoteExitChat = ViewBindings.findChildViewById(rootView, id);
      if (checkboxServiceWorkNoteExitChat == null) {
        break missingId;
      }

      id = R.id.et_service_work_note_exchange;
      AppCompatEditText etServiceWorkNoteExchange = ViewBindings.findChildViewById(rootView, id);
      if (etServiceWorkNoteExchange == null) {
        break missingId;
      }

      id = R.id.item_service_work_exchange_to;
      KSimpleKeyValueItemView itemServiceWorkExchangeTo = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkExchangeTo == null) {
        break missingId;
      }

      // lp_btn_panel is required too, as are service_keyboard_aware and
      // tv_service_work_note_exchange below, so removing any of them from the layout makes bind
      // throw.
      id = R.id.lp_btn_panel;
      FrameLayout lpBtnPanel = ViewBindings.findChildViewById(rootView, id);
      if (lpBtnPanel == null) {
        break missingId;
      }

      id = R.id.service_keyboard_aware;
      KeyboardAwareLinearLayout serviceKeyboardAware = ViewBindings.findChildViewById(rootView, id);
      if (serviceKeyboardAware == null) {
        break missingId;
      }

      id = R.id.tv_service_work_note_exchange;
      TextView tvServiceWorkNoteExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorkNoteExchange == null) {
        break missingId;
      }

      id = R.id.tv_service_work_note_exit_chat;
      TextView tvServiceWorkNoteExitChat = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorkNoteExitChat == null) {
        break missingId;
      }

      // The cast is checked only at run time: a root of another type throws ClassCastException
      // here, after all child lookups have passed.
      return new KimUiFragmentServcieWorkExchangeBinding((ConstraintLayout) rootView,
          appbar, btnServiceWorkExchange, checkboxServiceWorkNoteExitChat,
          etServiceWorkNoteExchange, itemServiceWorkExchangeTo, lpBtnPanel,
          serviceKeyboardAware, tvServiceWorkNoteExchange, tvServiceWorkNoteExitChat);
    }
    // id still holds the id of the failed lookup. For example, with appbar present but
    // btn_service_work_exchange absent, the break leaves id at R.id.btn_service_work_exchange, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in check order is named, since the break skips the remaining
    // lookups even if more views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
