/*
 * Binds the kim_ui_activity_fragment_msg_status_container layout, which is inflated straight into
 * a caller-supplied parent. It gives typed access to a status area with a barrier, several text
 * views, layouts, a sticky tag view and an unread container. inflate always attaches to the parent
 * and then binds against that parent, so the binding's root is the parent itself. bind resolves
 * each child by ID and throws a NullPointerException naming the first one it cannot find.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.norvavio.woa.lib.wui.widget.tags.StickyTagView;

public final class KimUiActivityFragmentMsgStatusContainerBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whichever parent the layout was inflated into, not a
     * view of a fixed type.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView excerpt;

    @NonNull
    public final TextView read;

    @NonNull
    public final LinearLayout rightStatusLayout;

    @NonNull
    public final ConstraintLayout status;

    @NonNull
    public final StickyTagView stickyTagView;

    @NonNull
    public final FrameLayout unreadContainer;

    @NonNull
    public final TextView urgentRead;

    private KimUiActivityFragmentMsgStatusContainerBinding(@NonNull View rootView, @NonNull Barrier barrier,
            @NonNull TextView excerpt, @NonNull TextView read, @NonNull LinearLayout rightStatusLayout,
            @NonNull ConstraintLayout status, @NonNull StickyTagView stickyTagView,
            @NonNull FrameLayout unreadContainer, @NonNull TextView urgentRead) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.excerpt = excerpt;
        this.read = read;
        this.rightStatusLayout = rightStatusLayout;
        this.status = status;
        this.stickyTagView = stickyTagView;
        this.unreadContainer = unreadContainer;
        this.urgentRead = urgentRead;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiActivityFragmentMsgStatusContainerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is mandatory here, unlike the other bindings, because it becomes the binding's
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, inflate adds the inflated content to parent,
        // so the views are already inside it when bind searches.
        inflater.inflate(R.layout.kim_ui_activity_fragment_msg_status_container, parent);
        return bind(parent);
    }

    @NonNull
    public static KimUiActivityFragmentMsgStatusContainerBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's ID so the error path can name the first of the eight views
        // that is absent.
        int id;
        missingId: {
            // Barrier is a ConstraintLayout helper view and is required like any other child; if
            // it is missing, binding stops.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.excerpt;
            TextView excerpt = ViewBindings.findChildViewById(rootView, id);
            if (excerpt == null) {
                break missingId;
            }

            id = R.id.read;
            TextView read = ViewBindings.findChildViewById(rootView, id);
            if (read == null) {
                break missingId;
            }

            id = R.id.right_status_layout;
            LinearLayout rightStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightStatusLayout == null) {
                break missingId;
            }

            id = R.id.status;
            ConstraintLayout status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.sticky_tag_view;
            StickyTagView stickyTagView = ViewBindings.findChildViewById(rootView, id);
            if (stickyTagView == null) {
                break missingId;
            }

            id = R.id.unreadContainer;
            FrameLayout unreadContainer = ViewBindings.findChildViewById(rootView, id);
            if (unreadContainer == null) {
                break missingId;
            }

            id = R.id.urgentRead;
            TextView urgentRead = ViewBindings.findChildViewById(rootView, id);
            if (urgentRead == null) {
                break missingId;
            }

            // rootView is passed on without a cast, so any view type is accepted as root as long
            // as all eight children are found inside it.
            return new KimUiActivityFragmentMsgStatusContainerBinding(rootView, barrier, excerpt, read,
                    rightStatusLayout, status, stickyTagView, unreadContainer, urgentRead);
        }
        // Reports the missing view by its resource name rather than its numeric ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
