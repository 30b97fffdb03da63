// Replacement for XPopup's PopupPosition (XPopup is served by no registry here): where an attached popup sits beside its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
