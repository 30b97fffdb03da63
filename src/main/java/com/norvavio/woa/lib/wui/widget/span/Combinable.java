package com.norvavio.woa.lib.wui.widget.span;

/**
 * 发送时与前后文本合并在同一段里的 span
 */
public interface Combinable {
}
