/*
 * Colours a recognised URL in text and carries its RegUrlData plus start and end offsets into the
 * original text. The offsets drive sorting and bounds checks, and serialising yields only the
 * entry's URL.
 */
package com.norvavio.woa.lib.wui.widget.span;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import com.norvavio.woa.lib.wui.recognize.RegModel;

public class RegUrlSpan extends ForegroundColorSpan implements Comparable<RegUrlSpan>, BindingSpan, IImmutableSpan {

    /**
     * 在原始文本中的起始位置
     */
    public int start;
    /**
     * 截止位置
     */
    public int end;

    private RegModel.RegUrlData entry;

    public RegUrlSpan(int color, RegModel.RegUrlData entry) {
        super(color);
        this.entry = entry;
    }

    /**
     * 删除标注的目标的文字
     */
    public Editable deleteTargetSpanText(Editable editable, Class spanType) {
        // Works on every span of spanType in the editable, not on this span's own start and end
        // fields.
        Object[] spans = editable.getSpans(0, editable.length(), spanType);
        //逆序删除，否则会影响到后面span的偏移量
        for (int i =spans.length - 1;i>=0;i--) {
            Object span = spans[i];
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Spans that are detached (start -1) or empty are skipped rather than deleted.
            if (start >= 0 && end > start) {
                editable.delete(start, end);
            }
        }
        return editable;
    }

    @Override
    public int compareTo(RegUrlSpan o) {
        // Orders by start alone; spans with the same start compare as equal whatever their ends.
        return Integer.compare(start, o.start);
    }

    public String getSerializedContent() {
        return entry.getUrl();
    }

    public boolean checkRangeSafe(int maxLength) {
        // With maxLength 10, the range 3 to 10 passes, while an end of 11 or a start of 10 fails
        // even when the range is empty.
        return start >= 0 && start < maxLength && end >= start && end <= maxLength;
    }

    public RegModel.RegUrlData getEntry() {
        return entry;
    }
}
