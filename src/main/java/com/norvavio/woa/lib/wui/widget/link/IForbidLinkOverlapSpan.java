package com.norvavio.woa.lib.wui.widget.link;

/**
 * 标记 span：自动识别出的链接不覆盖在这类 span 的范围上
 */
public interface IForbidLinkOverlapSpan {
}
