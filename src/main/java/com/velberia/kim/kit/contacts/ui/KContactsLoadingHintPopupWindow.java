/*
 * Shows a full-window, non-focusable popup centred over a given view, with optional status text,
 * and hides it on request. The popup is built once in the constructor and reused by every show
 * call.
 */
package com.velberia.kim.kit.contacts.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.kim.kit.contacts.R;

public class KContactsLoadingHintPopupWindow {
    private PopupWindow mPopup;
    private TextView mTvStateText;

    public KContactsLoadingHintPopupWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        final View rootView = View.inflate(context, R.layout.kim_contacts_dialog_hint, null);
        mTvStateText = rootView.findViewById(R.id.tvStateText);
        // Matching the parent both ways and staying touchable, the popup covers the window and
        // takes touches in that area while shown.
        mPopup = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mPopup.setFocusable(false);
        mPopup.setOutsideTouchable(false);
        mPopup.setTouchable(true);
    }

    public void showHint(View contentView, int textId) {
        mTvStateText.setVisibility(View.VISIBLE);
        mTvStateText.setText(textId);
        mPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows whatever text and visibility the last showHint(View, int) left, or the layout's own
     * defaults if it was never called.
     */
    public void showHint(View contentView) {
        mPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // The check lets dismiss be called when nothing is showing.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }
}
