// Replacement for XPopup's PartShadowPopupView (XPopup is served by no registry here): content the full width of the window right under (or over) its anchor, dimming only that side.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addImplView(View impl) {
        addView(impl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private boolean above() {
        return popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected Rect shadowBounds() {
        Rect at = atViewBounds();
        if (at == null) return super.shadowBounds();
        return above() ? new Rect(0, 0, getWidth(), at.top) : new Rect(0, at.bottom, getWidth(), getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View impl = getPopupImplView();
        Rect at = atViewBounds();
        if (impl == null || at == null) return;
        int h = impl.getMeasuredHeight();
        int y = above() ? at.top - h : at.bottom;
        impl.layout(0, y, getWidth(), y + h);
    }
}
