package com.norvavio.koa.common;

/**
 * Toast, progress and sleep helpers for objects bound to a Fragment host.
 */
public interface IBaseFragment extends IBase {
}
