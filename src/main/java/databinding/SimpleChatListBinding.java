/*
 * Binds the chat list layout's empty-state text, progress indicator and chat list view, looked up
 * by the ids k_chat_empty, k_chat_loading and k_simple_chat_listview in that order. inflate
 * attaches the layout's views to a parent and binds that parent. bind builds the object only when
 * all three views are present and otherwise throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.chat.list.internal.KSimpleChatListView;

public final class SimpleChatListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final KSimpleChatListView chatListView;

  private SimpleChatListBinding(@NonNull View rootView, @NonNull TextView emptyView,
      @NonNull ProgressBar loadingView, @NonNull KSimpleChatListView chatListView) {
    // Only bind calls this constructor, so each argument has already been checked non-null.
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.chatListView = chatListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleChatListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not block null at run time, so this check gives a clear exception before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means parent, not a new layout root, becomes the view that bind searches
    // and getRoot returns.
    inflater.inflate(R.layout.kim_ui_chat_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SimpleChatListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a break leaves it at the missing view's id for the message
    // below.
    missingId: {
      id = R.id.k_chat_empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.k_chat_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.k_simple_chat_listview;
      KSimpleChatListView chatListView = ViewBindings.findChildViewById(rootView, id);
      // If the chat list view is missing but the other two exist, both earlier lookups succeed and
      // this break leaves id at k_simple_chat_listview.
      if (chatListView == null) {
        break missingId;
      }

      return new SimpleChatListBinding(rootView, emptyView, loadingView, chatListView);
    }
    // The resource name of the failed id goes into the message, so the exception names the view
    // the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
