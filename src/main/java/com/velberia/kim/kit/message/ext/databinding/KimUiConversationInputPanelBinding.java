/*
 * Binds the conversation input panel layout to typed, non-null fields, one per child id, under a
 * LinearLayout root. Both inflate overloads inflate the layout without attaching it and then call
 * bind. bind resolves all twenty-five child ids in turn and only then builds the binding through
 * the private constructor. If any id is missing, bind throws rather than returning a partial
 * binding, so code holding an instance can use every field without null checks. The fields are
 * final, so an instance always refers to one inflation of the layout and must be rebuilt to point
 * at new views.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.message.ext.p.input.SendMsgEditText;
import com.norvavio.woa.lib.wui.widget.input.KeyboardHeightFrameLayout;

public final class KimUiConversationInputPanelBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept as a LinearLayout after the cast there and
   * returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

  @NonNull
  public final AppCompatImageView audio;

  @NonNull
  public final ConstraintLayout clRobotMenu;

  @NonNull
  public final RecyclerView conversationExtRV;

  @NonNull
  public final ConstraintLayout cslChatView;

  @NonNull
  public final ConstraintLayout cslSend;

  @NonNull
  public final FrameLayout editArea;

  @NonNull
  public final ImageView editRichText;

  /**
   * Typed as SendMsgEditText, so the view under R.id.editText must be that class or a subclass;
   * otherwise bind fails with a ClassCastException.
   */
  @NonNull
  public final SendMsgEditText editText;

  @NonNull
  public final LinearLayout editTextContainer;

  /**
   * This field and the next are both KeyboardHeightFrameLayout but are looked up under separate
   * ids, so they are distinct views despite sharing a type.
   */
  @NonNull
  public final KeyboardHeightFrameLayout emotionContainerFrameLayout;

  @NonNull
  public final KeyboardHeightFrameLayout extContainerContainerLayout;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final AppCompatImageView ivKeyboard;

  @NonNull
  public final AppCompatImageView ivRobotMenu;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final FrameLayout menuGrid;

  @NonNull
  public final TextView pleaseToTalk;

  @NonNull
  public final LinearLayout robotMenuIcon;

  @NonNull
  public final AppCompatTextView sendMsg;

  /**
   * The four split fields are typed only as View, so the layout may use any view class for them,
   * and callers get only View methods without a cast.
   */
  @NonNull
  public final View splitKeyboard;

  @NonNull
  public final View splitLine;

  @NonNull
  public final View splitLine2;

  @NonNull
  public final View splitRobotMenu;

  @NonNull
  public final TextView tvDisableSendMsgHint;

  /**
   * Private, so every instance passes bind's checks first; the arguments are assigned unchanged,
   * one to one with the fields.
   */
  private KimUiConversationInputPanelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull AppCompatImageView audio,
      @NonNull ConstraintLayout clRobotMenu, @NonNull RecyclerView conversationExtRV,
      @NonNull ConstraintLayout cslChatView, @NonNull ConstraintLayout cslSend,
      @NonNull FrameLayout editArea, @NonNull ImageView editRichText,
      @NonNull SendMsgEditText editText, @NonNull LinearLayout editTextContainer,
      @NonNull KeyboardHeightFrameLayout emotionContainerFrameLayout,
      @NonNull KeyboardHeightFrameLayout extContainerContainerLayout,
      @NonNull AppCompatImageView ibEmoji, @NonNull AppCompatImageView ivKeyboard,
      @NonNull AppCompatImageView ivRobotMenu, @NonNull LinearLayout llKeyboard,
      @NonNull FrameLayout menuGrid, @NonNull TextView pleaseToTalk,
      @NonNull LinearLayout robotMenuIcon, @NonNull AppCompatTextView sendMsg,
      @NonNull View splitKeyboard, @NonNull View splitLine, @NonNull View splitLine2,
      @NonNull View splitRobotMenu, @NonNull TextView tvDisableSendMsgHint) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.audio = audio;
    this.clRobotMenu = clRobotMenu;
    this.conversationExtRV = conversationExtRV;
    this.cslChatView = cslChatView;
    this.cslSend = cslSend;
    this.editArea = editArea;
    this.editRichText = editRichText;
    this.editText = editText;
    this.editTextContainer = editTextContainer;
    this.emotionContainerFrameLayout = emotionContainerFrameLayout;
    this.extContainerContainerLayout = extContainerContainerLayout;
    this.ibEmoji = ibEmoji;
    this.ivKeyboard = ivKeyboard;
    this.ivRobotMenu = ivRobotMenu;
    this.llKeyboard = llKeyboard;
    this.menuGrid = menuGrid;
    this.pleaseToTalk = pleaseToTalk;
    this.robotMenuIcon = robotMenuIcon;
    this.sendMsg = sendMsg;
    this.splitKeyboard = splitKeyboard;
    this.splitLine = splitLine;
    this.splitLine2 = splitLine2;
    this.splitRobotMenu = splitRobotMenu;
    this.tvDisableSendMsgHint = tvDisableSendMsgHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root. When inflate was called with attachToParent true, this is the
    // child that was added to the parent, not the parent itself.
    return rootView;
  }

  @NonNull
  public static KimUiConversationInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout_ attributes produce no
    // layout params until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiConversationInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the call returns the inflated root rather than the parent,
    // while the parent still supplies layout params for the root. Attaching is done by hand below
    // when requested.
    View root = inflater.inflate(R.layout.kim_ui_conversation_input_panel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this throws a
      // NullPointerException and no binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiConversationInputPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical order of field name, and each one stores its id before
    // searching. A null result breaks out of the block with id still naming that child. When
    // several ids are absent, only the earliest in this order is reported; for example, if both
    // editText and sendMsg are missing, the error names editText.
    missingId: {
      id = R.id.add_btn;
      // Searches beneath rootView only and yields null for an id the layout does not contain. A
      // found view of another class fails the typed assignment with a ClassCastException.
      AppCompatImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.audio;
      AppCompatImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.cl_robot_menu;
      ConstraintLayout clRobotMenu = ViewBindings.findChildViewById(rootView, id);
      if (clRobotMenu == null) {
        break missingId;
      }

      // Ids here mix snake case (add_btn, csl_send) with camel case (conversationExtRV,
      // cslChatView), while the field names are all camel case; look up the layout entry by the
      // R.id name shown, not by the field name.
      id = R.id.conversationExtRV;
      RecyclerView conversationExtRV = ViewBindings.findChildViewById(rootView, id);
      if (conversationExtRV == null) {
        break missingId;
      }

      id = R.id.cslChatView;
      ConstraintLayout cslChatView = ViewBindings.findChildViewById(rootView, id);
      if (cslChatView == null) {
        break missingId;
      }

      id = R.id.csl_send;
      ConstraintLayout cslSend = ViewBindings.findChildViewById(rootView, id);
      if (cslSend == null) {
        break missingId;
      }

      id = R.id.editArea;
      FrameLayout editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.editRichText;
      ImageView editRichText = ViewBindings.findChildViewById(rootView, id);
      if (editRichText == null) {
        break missingId;
      }

      id = R.id.editText;
      SendMsgEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextContainer;
      LinearLayout editTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTextContainer == null) {
        break missingId;
      }

      id = R.id.emotionContainerFrameLayout;
      KeyboardHeightFrameLayout emotionContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.extContainerContainerLayout;
      KeyboardHeightFrameLayout extContainerContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (extContainerContainerLayout == null) {
        break missingId;
      }

      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.iv_keyboard;
      AppCompatImageView ivKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_robot_menu;
      AppCompatImageView ivRobotMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivRobotMenu == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboard == null) {
        break missingId;
      }

      id = R.id.menu_grid;
      FrameLayout menuGrid = ViewBindings.findChildViewById(rootView, id);
      if (menuGrid == null) {
        break missingId;
      }

      id = R.id.please_to_talk;
      TextView pleaseToTalk = ViewBindings.findChildViewById(rootView, id);
      if (pleaseToTalk == null) {
        break missingId;
      }

      id = R.id.robot_menu_icon;
      LinearLayout robotMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (robotMenuIcon == null) {
        break missingId;
      }

      id = R.id.sendMsg;
      AppCompatTextView sendMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsg == null) {
        break missingId;
      }

      id = R.id.split_keyboard;
      View splitKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (splitKeyboard == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.split_line2;
      View splitLine2 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine2 == null) {
        break missingId;
      }

      id = R.id.split_robot_menu;
      View splitRobotMenu = ViewBindings.findChildViewById(rootView, id);
      if (splitRobotMenu == null) {
        break missingId;
      }

      // Final lookup; once it succeeds no break can follow, so control reaches the constructor
      // call below.
      id = R.id.tv_disable_send_msg_hint;
      TextView tvDisableSendMsgHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableSendMsgHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException here even though every child was found.
      return new KimUiConversationInputPanelBinding((LinearLayout) rootView, addBtn, audio,
          clRobotMenu, conversationExtRV, cslChatView, cslSend, editArea, editRichText, editText,
          editTextContainer, emotionContainerFrameLayout, extContainerContainerLayout, ibEmoji,
          ivKeyboard, ivRobotMenu, llKeyboard, menuGrid, pleaseToTalk, robotMenuIcon, sendMsg,
          splitKeyboard, splitLine, splitLine2, splitRobotMenu, tvDisableSendMsgHint);
    }
    // getResourceName gives the full package:id/entry name of the id that failed, so the message
    // identifies the exact child. The exception type is NullPointerException, which callers must
    // catch to handle a layout that lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
