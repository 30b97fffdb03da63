package com.norvavio.woa.lib.wui.widget.span;

/**
 * 绑定到一段识别结果（如链接）上的 span
 */
public interface BindingSpan {
}
