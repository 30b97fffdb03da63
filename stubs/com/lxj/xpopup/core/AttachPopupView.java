// Replacement for XPopup's AttachPopupView (XPopup is served by no registry here): content placed beside its anchor view (below unless the position says otherwise), kept inside the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View impl = getPopupImplView();
        Rect at = atViewBounds();
        if (impl == null || at == null) return;
        int w = impl.getMeasuredWidth(), h = impl.getMeasuredHeight();
        // With no position set, the content always goes below the anchor; XPopup instead picks
        // above or below by how much room the window has on each side.
        PopupPosition position = popupInfo.popupPosition == null ? PopupPosition.Bottom : popupInfo.popupPosition;
        int x, y;
        switch (position) {
            case Top:
                x = popupInfo.isCenterHorizontal ? at.centerX() - w / 2 : at.left;
                y = at.top - h;
                break;
            case Left:
                x = at.left - w;
                y = at.top;
                break;
            case Right:
                x = at.right;
                y = at.top;
                break;
            default:
                x = popupInfo.isCenterHorizontal ? at.centerX() - w / 2 : at.left;
                y = at.bottom;
                break;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        impl.layout(x, y, x + w, y + h);
    }
}
