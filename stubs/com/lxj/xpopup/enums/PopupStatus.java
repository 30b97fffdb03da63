// Replacement for XPopup's PopupStatus (XPopup is served by no registry here).
package com.lxj.xpopup.enums;

public enum PopupStatus {
    Show, Dismiss
}
