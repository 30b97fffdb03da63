package com.velberia.kim.kit.group.ui.placard.detail;

import android.text.InputFilter;
import android.text.Spanned;

import com.norvavio.woa.lib.utils.WToastUtil;

/**
 * 限制输入长度：超出 max 时只保留能放下的部分，并提示 hint
 */
public class NameLengthFilter implements InputFilter {

    private final int mMax;
    private final int mHint;

    public NameLengthFilter(int max, int hint) {
        mMax = max;
        mHint = hint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        WToastUtil.show(mHint);
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
