/*
 * Serializable holder for one positive-button label; newInstance only wraps the constructor, and
 * the public field stays mutable afterwards.
 */
package com.velberia.kim.kit.contacts.share.dialog;

import java.io.Serializable;

public class DialogCustomConfig implements Serializable {
    //确定按钮文案
    public String positiveButtonText;

    public DialogCustomConfig(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public static DialogCustomConfig newInstance(String positiveButtonText) {
        return new DialogCustomConfig(positiveButtonText);
    }
}
