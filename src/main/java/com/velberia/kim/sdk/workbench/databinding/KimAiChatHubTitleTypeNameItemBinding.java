/*
 * Binds the one-TextView item layout to typed fields. inflate builds the view tree from
 * R.layout.kim_ai_chat_hub_title_type_name_item and hands the root to bind, which looks up the
 * child by ID and wraps both in a holder whose fields are final. The root must be a
 * ConstraintLayout, and a missing child makes bind throw rather than return a partial binding.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimAiChatHubTitleTypeNameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kimAiChatHubItemFileName;

  private KimAiChatHubTitleTypeNameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kimAiChatHubItemFileName) {
    this.rootView = rootView;
    this.kimAiChatHubItemFileName = kimAiChatHubItemFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimAiChatHubTitleTypeNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimAiChatHubTitleTypeNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting it use parent
    // to build layout params; attaching is done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kim_ai_chat_hub_title_type_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimAiChatHubTitleTypeNameItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it still names the view that was not
    // found.
    missingId: {
      id = R.id.kim_ai_chat_hub_item_file_name;
      TextView kimAiChatHubItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChatHubItemFileName == null) {
        break missingId;
      }

      return new KimAiChatHubTitleTypeNameItemBinding((ConstraintLayout) rootView,
          kimAiChatHubItemFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
