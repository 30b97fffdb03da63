package com.velberia.kim.kit.userinfo.workstatus;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

/**
 * Length limit that also drops leading whitespace typed or pasted at the very start, and reports
 * when input gets cut off.
 */
public class ExceedInputFilter extends InputFilter.LengthFilter {

  private OnTextExceedListener mOnTextExceedListener;

  public ExceedInputFilter(int max) {
    super(max);
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {
    // source 新输入的字符串
    // start : 新输入的字符串起始下标，一般为0
    // end : 新输入的字符串终点下标（不含），一般为source长度
    // dest : 输入之前文本框内容
    // dstart : 被替换区间在原内容中的起始下标
    // dend : 被替换区间在原内容中的终点下标（不含）
    WLog.debugLog("UserInfo-ExceedInputFilter","source=" + source + ",start=" + start + ",end=" + end + ",dest=" + dest + ",dstart=" + dstart + ",dend=" + dend);
    // Only text inserted at the very start is trimmed, so the field never begins with blanks; an
    // all-blank insert there is dropped.
    if (dstart == 0) {
      //表示光标在最前面，需要将source前面的空白移除
      if (TextUtils.isEmpty(source.toString().trim())) {
        //首先判断是否为连续空格
        return "";
      } else {
        // The appended "a" keeps trailing spaces, so only leading ones go: "  ab" gives "aba", 3 -
        // 1 = 2 chars kept.
        int count = (source.toString() + "a").trim().length() - 1;
        source = source.subSequence(source.length() - count, source.length());
      }
    }

    CharSequence res = super.filter(source, start, end, dest, dstart, dend);
    //过滤的长度不一致，表示超过了输入框的限制
    if (mOnTextExceedListener != null) {
      // LengthFilter gives "" when nothing fits, a shorter sequence when truncated, null when
      // accepted whole.
      if ("".equals(res) || (res != null && res.length() != source.length())) {
        mOnTextExceedListener.onTextExceed();
      }
    }
    return res;
  }

  public void setListener(OnTextExceedListener listener) {
    mOnTextExceedListener = listener;
  }

  public interface OnTextExceedListener {

    void onTextExceed();
  }
}
