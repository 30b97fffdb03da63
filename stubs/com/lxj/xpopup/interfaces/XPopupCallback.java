// Replacement for XPopup's XPopupCallback (XPopup is served by no registry here): the popup's life events.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** True when the callback handled the back key itself (the popup then stays). */
    boolean onBackPressed(BasePopupView popupView);
}
