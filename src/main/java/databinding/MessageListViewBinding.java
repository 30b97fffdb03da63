/*
 * Gives typed access to the eleven views of the message list view layout, among them a
 * RecyclerView, a SwipeRefreshLayout and a status layout. inflate attaches the layout's views to a
 * caller-supplied parent and binds against that parent. bind looks up each id in turn under the
 * root and either builds the binding or throws naming the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.message.list.SelectIndicatorView;
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout;

public final class MessageListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from the id backToBottom, so the field name and the id name differ; a missing-view error
   * uses the id name.
   */
  @NonNull
  public final AppCompatTextView backToBottomButton;

  @NonNull
  public final LinearLayout bottomCenterHoverViewContainer;

  @NonNull
  public final LinearLayout bottomLeftHoverViewContainer;

  @NonNull
  public final FrameLayout emptyStateViewContainer;

  @NonNull
  public final AppCompatTextView jumpToUnread;

  @NonNull
  public final FrameLayout loadingViewContainer;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  @NonNull
  public final FrameLayout rightBottomContainer;

  @NonNull
  public final SelectIndicatorView selectIndicator;

  @NonNull
  public final UiStatusLayout statusLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private MessageListViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView backToBottomButton,
      @NonNull LinearLayout bottomCenterHoverViewContainer,
      @NonNull LinearLayout bottomLeftHoverViewContainer,
      @NonNull FrameLayout emptyStateViewContainer, @NonNull AppCompatTextView jumpToUnread,
      @NonNull FrameLayout loadingViewContainer, @NonNull RecyclerView messagesRecyclerView,
      @NonNull FrameLayout rightBottomContainer, @NonNull SelectIndicatorView selectIndicator,
      @NonNull UiStatusLayout statusLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
    // Called only from bind, after every lookup has returned a non-null view.
    this.rootView = rootView;
    this.backToBottomButton = backToBottomButton;
    this.bottomCenterHoverViewContainer = bottomCenterHoverViewContainer;
    this.bottomLeftHoverViewContainer = bottomLeftHoverViewContainer;
    this.emptyStateViewContainer = emptyStateViewContainer;
    this.jumpToUnread = jumpToUnread;
    this.loadingViewContainer = loadingViewContainer;
    this.messagesRecyclerView = messagesRecyclerView;
    this.rightBottomContainer = rightBottomContainer;
    this.selectIndicator = selectIndicator;
    this.statusLayout = statusLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent passed in, since the layout's views were added to it.
    return rootView;
  }

  @NonNull
  public static MessageListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent explicitly because the annotation alone does not stop one at
    // run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent here, which is why bind is given parent and getRoot later
    // returns it.
    inflater.inflate(R.layout.kim_ui_message_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageListViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it pointing at the view that was
    // missing.
    int id;
    // A failed lookup breaks out of this block, skipping the return below and landing on the throw
    // after it.
    missingId: {
      id = R.id.backToBottom;
      AppCompatTextView backToBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (backToBottomButton == null) {
        break missingId;
      }

      id = R.id.bottomCenterHoverViewContainer;
      LinearLayout bottomCenterHoverViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterHoverViewContainer == null) {
        break missingId;
      }

      id = R.id.bottomLeftHoverViewContainer;
      LinearLayout bottomLeftHoverViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftHoverViewContainer == null) {
        break missingId;
      }

      id = R.id.emptyStateViewContainer;
      FrameLayout emptyStateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateViewContainer == null) {
        break missingId;
      }

      id = R.id.jumpToUnread;
      AppCompatTextView jumpToUnread = ViewBindings.findChildViewById(rootView, id);
      if (jumpToUnread == null) {
        break missingId;
      }

      id = R.id.loadingViewContainer;
      FrameLayout loadingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewContainer == null) {
        break missingId;
      }

      id = R.id.messagesRecyclerView;
      // The RecyclerView is found like any other view; no adapter or layout manager is set here,
      // so that setup stays with the caller.
      RecyclerView messagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.rightBottomContainer;
      FrameLayout rightBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomContainer == null) {
        break missingId;
      }

      id = R.id.selectIndicator;
      SelectIndicatorView selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      UiStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The last lookup; reaching the return below means all eleven ids resolved.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new MessageListViewBinding(rootView, backToBottomButton,
          bottomCenterHoverViewContainer, bottomLeftHoverViewContainer, emptyStateViewContainer,
          jumpToUnread, loadingViewContainer, messagesRecyclerView, rightBottomContainer,
          selectIndicator, statusLayout, swipeRefresh);
    }
    // If selectIndicator is absent, every earlier lookup succeeded, id still holds
    // R.id.selectIndicator, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
