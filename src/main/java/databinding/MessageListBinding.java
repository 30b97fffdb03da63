/*
 * Wraps the views of the message list screen layout so callers reach them as typed final fields
 * instead of repeated id lookups. inflate adds the layout's views into the given parent and then
 * hands that same parent to bind. bind resolves fifteen ids in a fixed order and builds the
 * instance only when every one is found, so twelve public fields plus the root come out of a
 * single successful pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.message.list.KMessageListView;
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView;
import com.velberia.kim.kit.ui.view.KIMOperableToastView;
import com.norvavio.woa.lib.wui.widget.input.InputAwareLayout;

public final class MessageListBinding implements ViewBinding {
  /**
   * The view that bind searched; when the binding comes from inflate this is the caller's parent,
   * not a separate root created for the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomPanelContainer;

  @NonNull
  public final LinearLayout defaultTopHintBarFraud;

  @NonNull
  public final TextView defaultTopHintBarFraudTips;

  @NonNull
  public final InputAwareLayout inputAwareLayout;

  @NonNull
  public final FrameLayout inputPanel;

  @NonNull
  public final FrameLayout inputTopContainer;

  @NonNull
  public final KMessageListTitleBarView messageListTitleBarView;

  @NonNull
  public final KMessageListView messageListView;

  @NonNull
  public final KIMOperableToastView optToastView;

  @NonNull
  public final FrameLayout quickReplyPanel;

  @NonNull
  public final FrameLayout topHintBarContainer;

  @NonNull
  public final LinearLayout topStickContainer;

  // bottomDivider, inputPanelContainer and msgContentContainer are required but not kept
  private MessageListBinding(@NonNull View rootView, @NonNull FrameLayout bottomDivider,
      @NonNull FrameLayout bottomPanelContainer, @NonNull LinearLayout defaultTopHintBarFraud,
      @NonNull TextView defaultTopHintBarFraudTips, @NonNull InputAwareLayout inputAwareLayout,
      @NonNull FrameLayout inputPanel, @NonNull ConstraintLayout inputPanelContainer,
      @NonNull FrameLayout inputTopContainer,
      @NonNull KMessageListTitleBarView messageListTitleBarView,
      @NonNull KMessageListView messageListView, @NonNull ConstraintLayout msgContentContainer,
      @NonNull KIMOperableToastView optToastView, @NonNull FrameLayout quickReplyPanel,
      @NonNull FrameLayout topHintBarContainer, @NonNull LinearLayout topStickContainer) {
    // All twelve stored views came out of the same lookup pass in bind, so each lies below
    // rootView and none is null.
    this.rootView = rootView;
    this.bottomPanelContainer = bottomPanelContainer;
    this.defaultTopHintBarFraud = defaultTopHintBarFraud;
    this.defaultTopHintBarFraudTips = defaultTopHintBarFraudTips;
    this.inputAwareLayout = inputAwareLayout;
    this.inputPanel = inputPanel;
    this.inputTopContainer = inputTopContainer;
    this.messageListTitleBarView = messageListTitleBarView;
    this.messageListView = messageListView;
    this.optToastView = optToastView;
    this.quickReplyPanel = quickReplyPanel;
    this.topHintBarContainer = topHintBarContainer;
    this.topStickContainer = topStickContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, so after inflate this is the parent container the caller
    // already holds.
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a named exception before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this two-argument inflate attaches the inflated views to parent rather
    // than returning a detached tree, which is why the next line binds against parent itself.
    inflater.inflate(R.layout.kim_ui_message_list_fragment, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // id always holds the id most recently tried, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error below; a pass in which all lookups succeed never reaches the code after the
    // block.
    missingId: {
      id = R.id.bottomDivider;
      // findChildViewById returns null when no view with this id lies below rootView; the generic
      // result is cast to the declared type on assignment, so a view of another class under this
      // id would fail with ClassCastException instead.
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomPanelContainer;
      FrameLayout bottomPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanelContainer == null) {
        break missingId;
      }

      id = R.id.defaultTopHintBarFraud;
      LinearLayout defaultTopHintBarFraud = ViewBindings.findChildViewById(rootView, id);
      if (defaultTopHintBarFraud == null) {
        break missingId;
      }

      id = R.id.defaultTopHintBarFraudTips;
      TextView defaultTopHintBarFraudTips = ViewBindings.findChildViewById(rootView, id);
      if (defaultTopHintBarFraudTips == null) {
        break missingId;
      }

      id = R.id.inputAwareLayout;
      InputAwareLayout inputAwareLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputAwareLayout == null) {
        break missingId;
      }

      id = R.id.inputPanel;
      FrameLayout inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.inputPanelContainer;
      ConstraintLayout inputPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputPanelContainer == null) {
        break missingId;
      }

      id = R.id.inputTopContainer;
      FrameLayout inputTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputTopContainer == null) {
        break missingId;
      }

      id = R.id.messageListTitleBarView;
      KMessageListTitleBarView messageListTitleBarView =
          ViewBindings.findChildViewById(rootView, id);
      if (messageListTitleBarView == null) {
        break missingId;
      }

      id = R.id.messageListView;
      KMessageListView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      id = R.id.msgContentContainer;
      ConstraintLayout msgContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContentContainer == null) {
        break missingId;
      }

      // The field name optToastView differs from the resource name opt_toast_view, so a
      // missing-view message names opt_toast_view.
      id = R.id.opt_toast_view;
      KIMOperableToastView optToastView = ViewBindings.findChildViewById(rootView, id);
      if (optToastView == null) {
        break missingId;
      }

      id = R.id.quickReplyPanel;
      FrameLayout quickReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyPanel == null) {
        break missingId;
      }

      id = R.id.topHintBarContainer;
      FrameLayout topHintBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHintBarContainer == null) {
        break missingId;
      }

      id = R.id.topStickContainer;
      LinearLayout topStickContainer = ViewBindings.findChildViewById(rootView, id);
      if (topStickContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new MessageListBinding(rootView, bottomDivider, bottomPanelContainer,
          defaultTopHintBarFraud, defaultTopHintBarFraudTips, inputAwareLayout, inputPanel,
          inputPanelContainer, inputTopContainer, messageListTitleBarView, messageListView,
          msgContentContainer, optToastView, quickReplyPanel, topHintBarContainer,
          topStickContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message; only the first
    // missing id in lookup order is reported, so if both inputPanel and quickReplyPanel are absent
    // the message names inputPanel.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers are not prompted at compile time to handle a
    // layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
