package com.norvavio.woa.lib.wui.widget.span;

/**
 * 作为整体编辑的 span：光标不进入其中，删除时整段删除（见 EditSpanHelper.makeSpanImmutable）
 */
public interface IImmutableSpan {
}
