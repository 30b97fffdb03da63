package com.norvavio.woa.lib.wui.widget.span;

/**
 * 发送前要清除的占位 span
 */
public interface BlankSpan {
}
