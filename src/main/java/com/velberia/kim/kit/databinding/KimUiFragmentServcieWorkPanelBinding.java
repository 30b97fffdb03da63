/*
 * Binds the service-work panel fragment layout. inflate turns the layout resource into a view tree
 * and passes its root to bind, which fetches every required child by id in a fixed order and hands
 * them to the private constructor. The resulting object exposes the CommonTitleBar, the buttons,
 * the AppCompatEditText, the KSimpleKeyValueItemView rows, the RecyclerView, the keyboard-aware
 * and scroll containers and workPanelRemarksCL as final fields. No state is shared between
 * instances, and a binding never re-queries its tree after construction. A root that is not a
 * ConstraintLayout, or one that lacks any checked id, makes bind throw.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.servicedesk.wiget.KCustomPanelViewGroup;
import com.velberia.kim.kit.ui.servicedesk.wiget.KEventConflictHandledNestScrollView;
import com.velberia.kim.kit.ui.servicedesk.wiget.KSimpleKeyValueItemView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.input.KeyboardAwareLinearLayout;

/**
 * Each binding wraps exactly one view tree. The references are fixed at construction, so views
 * added or replaced later under the same ids are not reflected in the fields.
 */
public final class KimUiFragmentServcieWorkPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final AppCompatImageView btnServiceSendWorkNote;

  @NonNull
  public final AppCompatTextView btnServiceWorkExchange;

  @NonNull
  public final AppCompatTextView btnServiceWorkFinish;

  @NonNull
  public final AppCompatEditText etServiceWorkNote;

  /**
   * The lookup in bind is generic, so the declared class decides the check. If the view at
   * fieldValuesLL is not a KCustomPanelViewGroup, the assignment in bind fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final KCustomPanelViewGroup fieldValuesLL;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkCreateTime;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkNumber;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkResponseTime;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkStatus;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkTag;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkType;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkUpdateTime;

  @NonNull
  public final KSimpleKeyValueItemView itemServiceWorkUser;

  /**
   * lp_btn_panel is a LinearLayoutCompat here, while the exchange binding expects a FrameLayout
   * under the same id name; each binding accepts only its own layout's type.
   */
  @NonNull
  public final LinearLayoutCompat lpBtnPanel;

  @NonNull
  public final ImageView mainCustomIv;

  @NonNull
  public final TextView mainCustomTv;

  @NonNull
  public final LinearLayout mainCustomerContentLL;

  @NonNull
  public final LinearLayout mainCustomerLL;

  @NonNull
  public final RecyclerView rvServiceWorkNotes;

  @NonNull
  public final KeyboardAwareLinearLayout serviceKeyboardAware;

  @NonNull
  public final KEventConflictHandledNestScrollView serviceScrollContainer;

  /**
   * Declared as plain View, so any widget class at split_field passes the lookup; only its absence
   * fails.
   */
  @NonNull
  public final View splitField;

  @NonNull
  public final ConstraintLayout workPanelRemarksCL;

  /**
   * Reached only from bind, after every argument has passed its null check; the arguments arrive
   * in the same order the lookups run.
   */
  private KimUiFragmentServcieWorkPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar,
      @NonNull AppCompatImageView btnServiceSendWorkNote,
      @NonNull AppCompatTextView btnServiceWorkExchange,
      @NonNull AppCompatTextView btnServiceWorkFinish,
      @NonNull AppCompatEditText etServiceWorkNote, @NonNull KCustomPanelViewGroup fieldValuesLL,
      @NonNull KSimpleKeyValueItemView itemServiceWorkCreateTime,
      @NonNull KSimpleKeyValueItemView itemServiceWorkNumber,
      @NonNull KSimpleKeyValueItemView itemServiceWorkResponseTime,
      @NonNull KSimpleKeyValueItemView itemServiceWorkStatus,
      @NonNull KSimpleKeyValueItemView itemServiceWorkTag,
      @NonNull KSimpleKeyValueItemView itemServiceWorkType,
      @NonNull KSimpleKeyValueItemView itemServiceWorkUpdateTime,
      @NonNull KSimpleKeyValueItemView itemServiceWorkUser,
      @NonNull LinearLayoutCompat lpBtnPanel, @NonNull ImageView mainCustomIv,
      @NonNull TextView mainCustomTv, @NonNull LinearLayout mainCustomerContentLL,
      @NonNull LinearLayout mainCustomerLL, @NonNull RecyclerView rvServiceWorkNotes,
      @NonNull KeyboardAwareLinearLayout serviceKeyboardAware,
      @NonNull KEventConflictHandledNestScrollView serviceScrollContainer,
      @NonNull View splitField, @NonNull TextView tvServiceWorkNote,
      @NonNull ConstraintLayout workPanelRemarksCL) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnServiceSendWorkNote = btnServiceSendWorkNote;
    this.btnServiceWorkExchange = btnServiceWorkExchange;
    this.btnServiceWorkFinish = btnServiceWorkFinish;
    this.etServiceWorkNote = etServiceWorkNote;
    this.fieldValuesLL = fieldValuesLL;
    this.itemServiceWorkCreateTime = itemServiceWorkCreateTime;
    this.itemServiceWorkNumber = itemServiceWorkNumber;
    this.itemServiceWorkResponseTime = itemServiceWorkResponseTime;
    this.itemServiceWorkStatus = itemServiceWorkStatus;
    this.itemServiceWorkTag = itemServiceWorkTag;
    this.itemServiceWorkType = itemServiceWorkType;
    this.itemServiceWorkUpdateTime = itemServiceWorkUpdateTime;
    this.itemServiceWorkUser = itemServiceWorkUser;
    this.lpBtnPanel = lpBtnPanel;
    this.mainCustomIv = mainCustomIv;
    this.mainCustomTv = mainCustomTv;
    this.mainCustomerContentLL = mainCustomerContentLL;
    this.mainCustomerLL = mainCustomerLL;
    this.rvServiceWorkNotes = rvServiceWorkNotes;
    this.serviceKeyboardAware = serviceKeyboardAware;
    this.serviceScrollContainer = serviceScrollContainer;
    this.splitField = splitField;
    this.workPanelRemarksCL = workPanelRemarksCL;
  }

  /**
   * Returns the very view bind was given, narrowed to ConstraintLayout; this is the view to add to
   * a parent when inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the layout's root gets no layout params from a container, and since
   * attachToParent is false the null parent is never dereferenced.
   */
  @NonNull
  public static KimUiFragmentServcieWorkPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout root that bind expects
   * and not the parent. Attaching happens afterwards through addView, which throws
   * NullPointerException if attachToParent is true and parent is null.
   */
  @NonNull
  public static KimUiFragmentServcieWorkPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_fragment_servcie_work_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached, so the lookups see
    // the same tree either way.
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentServcieWorkPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one reported if it is missing.
    int id;
    // The 25 lookups run top to bottom, and the first null breaks out to the throw after the
    // block; reaching the return means every view was found.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_service_send_work_note;
      AppCompatImageView btnServiceSendWorkNote = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceSendWorkNote == null) {
        break missingId;
      }

      id = R.id.btn_service_work_exchange;
      AppCompatTextView btnServiceWorkExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceWorkExchange == null) {
        break missingId;
      }

      id = R.id.btn_service_work_finish;
      AppCompatTextView btnServiceWorkFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnServiceWorkFinish == null) {
        break missingId;
      }

      id = R.id.et_service_work_note;
      AppCompatEditText etServiceWorkNote = ViewBindings.findChildViewById(rootView, id);
      if (etServiceWorkNote == null) {
        break missingId;
      }

      id = R.id.fieldValuesLL;
      KCustomPanelViewGroup fieldValuesLL = ViewBindings.findChildViewById(rootView, id);
      if (fieldValuesLL == null) {
        break missingId;
      }

      id = R.id.item_service_work_create_time;
      KSimpleKeyValueItemView itemServiceWorkCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkCreateTime == null) {
        break missingId;
      }

      id = R.id.item_service_work_number;
      KSimpleKeyValueItemView itemServiceWorkNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkNumber == null) {
        break missingId;
      }

      id = R.id.item_service_work_response_time;
      KSimpleKeyValueItemView itemServiceWorkResponseTime = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkResponseTime == null) {
        break missingId;
      }

      id = R.id.item_service_work_status;
      KSimpleKeyValueItemView itemServiceWorkStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkStatus == null) {
        break missingId;
      }

      id = R.id.item_service_work_tag;
      KSimpleKeyValueItemView itemServiceWorkTag = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkTag == null) {
        break missingId;
      }

      id = R.id.item_service_work_type;
      KSimpleKeyValueItemView itemServiceWorkType = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkType == null) {
        break missingId;
      }

      id = R.id.item_service_work_update_time;
      KSimpleKeyValueItemView itemServiceWorkUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkUpdateTime == null) {
        break missingId;
      }

      id = R.id.item_service_work_user;
      KSimpleKeyValueItemView itemServiceWorkUser = ViewBindings.findChildViewById(rootView, id);
      if (itemServiceWorkUser == null) {
        break missingId;
      }

      id = R.id.lp_btn_panel;
      LinearLayoutCompat lpBtnPanel = ViewBindings.findChildViewById(rootView, id);
      if (lpBtnPanel == null) {
        break missingId;
      }

      id = R.id.mainCustomIv;
      ImageView mainCustomIv = ViewBindings.findChildViewById(rootView, id);
      if (mainCustomIv == null) {
        break missingId;
      }

      id = R.id.mainCustomTv;
      TextView mainCustomTv = ViewBindings.findChildViewById(rootView, id);
      if (mainCustomTv == null) {
        break missingId;
      }

      id = R.id.mainCustomerContentLL;
      LinearLayout mainCustomerContentLL = ViewBindings.findChildViewById(rootView, id);
      if (mainCustomerContentLL == null) {
        break missingId;
      }

      id = R.id.mainCustomerLL;
      LinearLayout mainCustomerLL = ViewBindings.findChildViewById(rootView, id);
      if (mainCustomerLL == null) {
        break missingId;
      }

      id = R.id.rv_service_work_notes;
      RecyclerView rvServiceWorkNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceWorkNotes == null) {
        break missingId;
      }

      id = R.id.service_keyboard_aware;
      KeyboardAwareLinearLayout serviceKeyboardAware = ViewBindings.findChildViewById(rootView, id);
      if (serviceKeyboardAware == null) {
        break missingId;
      }

      id = R.id.service_scroll_container;
      KEventConflictHandledNestScrollView serviceScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceScrollContainer == null) {
        break missingId;
      }

      id = R.id.split_field;
      View splitField = ViewBindings.findChildViewById(rootView, id);
      if (splitField == null) {
        break missingId;
      }

      // tv_service_work_note is checked like the rest, so a layout without it makes bind throw
      // even when every other view is present.
      id = R.id.tv_service_work_note;
      TextView tvServiceWorkNote = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWorkNote == null) {
        break missingId;
      }

      id = R.id.workPanelRemarksCL;
      ConstraintLayout workPanelRemarksCL = ViewBindings.findChildViewById(rootView, id);
      if (workPanelRemarksCL == null) {
        break missingId;
      }

      // The root cast is checked only at run time; a root other than ConstraintLayout throws
      // ClassCastException here, after all lookups have passed.
      return new KimUiFragmentServcieWorkPanelBinding((ConstraintLayout) rootView,
          appbar, btnServiceSendWorkNote, btnServiceWorkExchange, btnServiceWorkFinish,
          etServiceWorkNote, fieldValuesLL, itemServiceWorkCreateTime, itemServiceWorkNumber,
          itemServiceWorkResponseTime, itemServiceWorkStatus, itemServiceWorkTag, itemServiceWorkType,
          itemServiceWorkUpdateTime, itemServiceWorkUser, lpBtnPanel, mainCustomIv, mainCustomTv,
          mainCustomerContentLL, mainCustomerLL, rvServiceWorkNotes, serviceKeyboardAware,
          serviceScrollContainer, splitField, tvServiceWorkNote, workPanelRemarksCL);
    }
    // For example, if every view up to mainCustomTv is found but mainCustomerContentLL is missing,
    // id is still R.id.mainCustomerContentLL, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names one view only, the first missing one in check order, because the break
    // skips every later lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
