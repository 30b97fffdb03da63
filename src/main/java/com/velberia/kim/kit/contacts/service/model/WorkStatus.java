/*
 * Serializable pair holding a work status's emoji and its text.
 */
package com.velberia.kim.kit.contacts.service.model;

import java.io.Serializable;

public class WorkStatus implements Serializable {
    public String emoji;
    public String text;

    public WorkStatus(String emoji, String text) {
        this.emoji = emoji;
        this.text = text;
    }
}
