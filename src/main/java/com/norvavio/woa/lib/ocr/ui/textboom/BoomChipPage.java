/*
 * Lays out the recognized paragraphs as word chips and keeps one selection flag per word.
 * initWords builds a BoomWordsLayout, sizes the handler's flags to its word count, then has the
 * SwipeSelectView lay out and redraw. The constructor registers the page with that view, which
 * reads the layout through getWordsLayout (null until initWords) and can switch scrolling. Every
 * selection change goes through the handler and is followed by notifyChanged.
 */
package com.norvavio.woa.lib.ocr.ui.textboom;

import android.content.Context;

/**
 * 识别结果的文字块页面：BoomWordsLayout 分行，SwipeSelectView 绘制和选择，
 * {@link BoomActionHandler} 保存选择并拼出选中的文字
 */
public class BoomChipPage {

    private final Context mContext;
    private final SwipeSelectView mSwipeSelectView;
    private final CustomScrollView mScrollView;
    private BoomWordsLayout mWordsLayout;

    public final BoomActionHandler mBoomActionHandler = new BoomActionHandler();

    public BoomChipPage(Context context, SwipeSelectView swipeSelectView, CustomScrollView scrollView) {
        mContext = context;
        mSwipeSelectView = swipeSelectView;
        mScrollView = scrollView;
        mSwipeSelectView.setPage(this);
    }

    BoomWordsLayout getWordsLayout() {
        return mWordsLayout;
    }

    /**
     * Does nothing when no scroll view was given.
     */
    void setScrollEnabled(boolean enabled) {
        if (mScrollView != null) {
            mScrollView.setScrollEnabled(enabled);
        }
    }

    /**
     * 每个元素是一个段落的文字
     */
    public void initWords(String[] paragraphs) {
        BoomWordsLayout layout = new BoomWordsLayout(mContext);
        layout.layoutWords(paragraphs);
        // The page's layout and the handler's flags both switch to the new layout before the view
        // relayouts, so the redraw never checks old flags against new words.
        mWordsLayout = layout;
        mBoomActionHandler.reset(layout);
        mSwipeSelectView.requestLayout();
        mSwipeSelectView.notifyChanged();
    }

    public void selectAll(boolean select) {
        mBoomActionHandler.setAll(select);
        mSwipeSelectView.notifyChanged();
    }

    public void cancelSelected() {
        selectAll(false);
    }

    /**
     * 清除选择并回到顶部
     */
    public void resetChips() {
        mBoomActionHandler.setAll(false);
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
        mSwipeSelectView.notifyChanged();
    }

    public static class BoomActionHandler {

        private BoomWordsLayout mLayout;
        /**
         * Indexed by word position in the layout. It stays empty before the first reset, so
         * selection queries return false and getSelectedText returns "" without touching the null
         * layout.
         */
        private boolean[] mSelected = new boolean[0];

        void reset(BoomWordsLayout layout) {
            mLayout = layout;
            mSelected = new boolean[layout.getWordCount()];
        }

        boolean isSelected(int index) {
            return index >= 0 && index < mSelected.length && mSelected[index];
        }

        void toggle(int index) {
            if (index >= 0 && index < mSelected.length) {
                mSelected[index] = !mSelected[index];
            }
        }

        void setRange(int from, int to, boolean select) {
            // Both ends are clamped and inclusive: with 3 words, setRange(-2, 1, true) selects
            // words 0 and 1, and from greater than to changes nothing.
            for (int i = Math.max(0, from); i <= to && i < mSelected.length; i++) {
                mSelected[i] = select;
            }
        }

        void setAll(boolean select) {
            java.util.Arrays.fill(mSelected, select);
        }

        public boolean hasSelection() {
            for (boolean b : mSelected) {
                if (b) {
                    return true;
                }
            }
            return false;
        }

        public boolean hasSelectionAll() {
            // With no words, nothing counts as all selected.
            if (mSelected.length == 0) {
                return false;
            }
            for (boolean b : mSelected) {
                if (!b) {
                    return false;
                }
            }
            return true;
        }

        /**
         * 选中的文字按原文顺序拼接，不同段落之间换行
         */
        public String getSelectedText() {
            StringBuilder builder = new StringBuilder();
            int lastParagraph = -1;
            for (int i = 0; i < mSelected.length; i++) {
                if (!mSelected[i]) {
                    continue;
                }
                int paragraph = mLayout.getWordParagraphIndex(i);
                // Words of one paragraph are joined with no separator. Selecting word 0 of
                // paragraph 0 and word 2 of paragraph 1 gives "w0\nw2".
                if (lastParagraph != -1 && paragraph != lastParagraph) {
                    builder.append('\n');
                }
                builder.append(mLayout.getWord(i));
                lastParagraph = paragraph;
            }
            return builder.toString();
        }
    }
}
