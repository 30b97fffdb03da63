/*
 * Plain serializable pair of public ints set by the constructor.
 */
package com.velberia.kim.sticker.emotion.bean;

import java.io.Serializable;

/**
 * 表情图片的宽高
 */
public class SizeBean implements Serializable {
    public int w;
    public int h;

    public SizeBean(int w, int h) {
        this.w = w;
        this.h = h;
    }
}
