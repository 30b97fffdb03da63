/*
 * Binds the playback control layout, a LinearLayout root with thirteen required children: text
 * views for position and duration, image buttons for the transport controls, an ImageView and a
 * plain View. Both inflate overloads feed the inflated root to bind. bind looks up each child by
 * id in declaration order and builds the binding only when all of them exist; otherwise it throws
 * a NullPointerException naming the first id that was not found.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.media.preview.R;

public final class KimUiPlaybackControlViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageButton exoFfwd;

    /**
     * This field is typed as ImageView, unlike its ImageButton neighbours. Because ImageButton
     * extends ImageView, an ImageButton with this id also passes the typed assignment in bind, but
     * a plain ImageView would fail for the ImageButton fields.
     */
    @NonNull
    public final ImageView exoMenu;

    @NonNull
    public final ImageButton exoNext;

    @NonNull
    public final ImageButton exoPause;

    @NonNull
    public final ImageButton exoPlay;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final ImageButton exoPrev;

    @NonNull
    public final View exoProgressPlaceholder;

    @NonNull
    public final ImageButton exoRepeatToggle;

    @NonNull
    public final ImageButton exoRew;

    @NonNull
    public final ImageButton exoShuffle;

    @NonNull
    public final ImageButton exoVr;

    /**
     * The constructor is private, so instances exist only after bind has found all thirteen
     * children.
     */
    private KimUiPlaybackControlViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
            @NonNull ImageView exoMenu, @NonNull ImageButton exoNext,
            @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
            @NonNull TextView exoPosition, @NonNull ImageButton exoPrev,
            @NonNull View exoProgressPlaceholder, @NonNull ImageButton exoRepeatToggle,
            @NonNull ImageButton exoRew, @NonNull ImageButton exoShuffle,
            @NonNull ImageButton exoVr) {
        this.rootView = rootView;
        this.exoDuration = exoDuration;
        this.exoFfwd = exoFfwd;
        this.exoMenu = exoMenu;
        this.exoNext = exoNext;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoPrev = exoPrev;
        this.exoProgressPlaceholder = exoProgressPlaceholder;
        this.exoRepeatToggle = exoRepeatToggle;
        this.exoRew = exoRew;
        this.exoShuffle = exoShuffle;
        this.exoVr = exoVr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflater returns the LinearLayout root rather than
        // the parent. bind casts that root, and attaching happens only in the addView below.
        View root = inflater.inflate(R.layout.kim_ui_playback_control_view, parent, false);
        // Passing true here with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiPlaybackControlViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step overwrites id before its lookup. For example, if the first seven views are
        // found and exo_prev is not, the block exits with id == R.id.exo_prev, and the five
        // lookups after it are skipped.
        missingId: {
            id = R.id.exo_duration;
            TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_ffwd;
            // The assignment casts to ImageButton, so a view with this id of another class throws
            // a ClassCastException rather than the missing-view error.
            ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
            if (exoFfwd == null) {
                break missingId;
            }

            id = R.id.exo_menu;
            ImageView exoMenu = ViewBindings.findChildViewById(rootView, id);
            if (exoMenu == null) {
                break missingId;
            }

            id = R.id.exo_next;
            ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
            if (exoNext == null) {
                break missingId;
            }

            id = R.id.exo_pause;
            ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
            if (exoPause == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_prev;
            ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
            if (exoPrev == null) {
                break missingId;
            }

            id = R.id.exo_progress_placeholder;
            View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (exoProgressPlaceholder == null) {
                break missingId;
            }

            id = R.id.exo_repeat_toggle;
            ImageButton exoRepeatToggle = ViewBindings.findChildViewById(rootView, id);
            if (exoRepeatToggle == null) {
                break missingId;
            }

            id = R.id.exo_rew;
            ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
            if (exoRew == null) {
                break missingId;
            }

            id = R.id.exo_shuffle;
            ImageButton exoShuffle = ViewBindings.findChildViewById(rootView, id);
            if (exoShuffle == null) {
                break missingId;
            }

            id = R.id.exo_vr;
            ImageButton exoVr = ViewBindings.findChildViewById(rootView, id);
            if (exoVr == null) {
                break missingId;
            }

            // This line is reached only after all thirteen lookups succeeded. The cast throws a
            // ClassCastException if the root is not a LinearLayout.
            return new KimUiPlaybackControlViewBinding((LinearLayout) rootView, exoDuration, exoFfwd,
                    exoMenu, exoNext, exoPause, exoPlay, exoPosition, exoPrev, exoProgressPlaceholder,
                    exoRepeatToggle, exoRew, exoShuffle, exoVr);
        }
        // getResourceName gives the full resource name of the first missing id, so the message
        // identifies which control is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
