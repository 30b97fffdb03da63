// Replacement for XPopup's PopupAnimation (XPopup is served by no registry here): this replacement shows popups without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
