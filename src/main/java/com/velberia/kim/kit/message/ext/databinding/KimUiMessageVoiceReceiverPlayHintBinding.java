/*
 * Binds the kim_ui_message_voice_receiver_play_hint layout, whose root is a TextView and which
 * exposes no child views. inflate reaches bind, which casts the root and wraps it so getRoot
 * returns it typed.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageVoiceReceiverPlayHintBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private KimUiMessageVoiceReceiverPlayHintBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiMessageVoiceReceiverPlayHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiMessageVoiceReceiverPlayHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. addView attaches the root explicitly, so a true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.kim_ui_message_voice_receiver_play_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiMessageVoiceReceiverPlayHintBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is any view other than a TextView.
        return new KimUiMessageVoiceReceiverPlayHintBinding((TextView) rootView);
    }
}
