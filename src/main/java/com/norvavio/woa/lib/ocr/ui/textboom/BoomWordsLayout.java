/*
 * Turns paragraphs of text into rows of word chips. Each paragraph is split into sentences, and
 * sentences led by a Chinese character are split further into single characters. The pieces are
 * packed greedily into rows that fit the page width and never share a row across paragraphs.
 * layoutWords rebuilds the word list, the joined original text and three row tables (first word
 * per row, words per row, row of each word); the getters read these and are valid only after a
 * call that returned true.
 */
package com.norvavio.woa.lib.ocr.ui.textboom;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvavio.woa.lib.ocr.R;
import com.norvavio.woa.lib.ocr.util.BreakIteratorUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;

public class BoomWordsLayout {

    private static final String TAG = "BoomWordsLayout";

    /**
     * Paint of the TextView in boom_punc_layout, so measured widths follow that view's text size
     * and typeface.
     */
    private final TextPaint mPuncPaint;

    /**
     * words 布局 宽度
     */
    private final int mBoomPageWidth;

    /**
     * 每行开始的word位置
     */
    private ArrayList<Integer> mRowStart;

    /**
     * 每行有多少个字
     */
    private ArrayList<Integer> mRowCount;

    /**
     * 每个 word 所在的行
     */
    private int[] mIdToRow;

    /**
     * All words of all paragraphs in order; a word's index here is the id every getter takes.
     */
    private RangeList<Word> mWords = new RangeList<>();

    /**
     * 原始文本
     */
    private String mOriText;

    /**
     * Exposes ArrayList's protected removeRange; an empty or reversed range is ignored instead of
     * reaching it.
     */
    private class RangeList<E> extends ArrayList<E> {
        public void remove(int a, int b) {
            if (a < b) {
                removeRange(a, b);
            }
        }
    }

    /**
     * Immutable piece of text with its place in its paragraph and the paragraph it came from.
     */
    public class Word {

        public Word(String word, int start, int paragraphIndex) {
            this.word = word;
            this.start = start;
            this.paragraphIndex = paragraphIndex;
        }

        public final String word;

        /**
         * word 开始的位置
         */
        public final int start;

        /**
         * 属于第几个段落
         */
        public final int paragraphIndex;
    }

    /**
     * chip 行的起始内边距
     */
    private int chipRowPaddingStart;

    /**
     * 间隔
     */
    private int chipPaddingStart;

    /**
     * BoomWordsLayout
     *
     * @param context context
     */
    public BoomWordsLayout(Context context) {
        mRowCount = new ArrayList<>();
        mRowStart = new ArrayList<>();

        Resources resources = context.getResources();
        // E.g. a 1080 px screen with 48 px margins on each side gives 984 px per row.
        mBoomPageWidth = WDisplayUtil.getScreenWidth(
                ) - resources.getDimensionPixelSize(R.dimen.page_margin_left) - resources.getDimensionPixelSize(R.dimen.page_margin_right);
        chipRowPaddingStart = resources.getDimensionPixelSize(R.dimen.chip_row_padding_start);
        chipPaddingStart = resources.getDimensionPixelSize(R.dimen.chip_padding_start);

        // Inflates the layout only to borrow its TextView's paint; the view is not attached
        // anywhere.
        mPuncPaint = ((TextView) View.inflate(context, R.layout.boom_punc_layout, null).findViewById(R.id.punc)).getPaint();
    }

    /**
     * 初始化 布局
     *
     * @param intCardWords 各段落文本
     * @return 是否有可布局的 word
     */
    public boolean layoutWords(String[] intCardWords) {
        return layoutWordsAfterFilter(intCardWords);
    }

    /**
     * 初始化
     *
     * @param bigIntCardWord 各段落文本
     * @return 是否有可布局的 word
     */
    private boolean layoutWordsAfterFilter(String[] bigIntCardWord) {
        // Clears the words but not the row tables, which are rebuilt only when at least one word
        // results.
        mWords.clear();
        ArrayList<String> mOriList = new ArrayList<>();
        for (int paragraphIndex = 0; paragraphIndex < bigIntCardWord.length; paragraphIndex++) {
            ArrayList<String> words = breakSentence(bigIntCardWord[paragraphIndex]);
            for (int i = 0; i < words.size(); i++) {
                String word = words.get(i);
                // start receives i, the word's index among its paragraph's pieces.
                mWords.add(new Word(word, i, paragraphIndex));
                mOriList.add(word);
            }
        }

        // Pieces are trimmed and concatenated with no separator, so offsets given to getOriText
        // count into this run-together string.
        mOriText = join(mOriList);

        if (mWords.size() > 0) {
            generateLayout();
            return true;
        }

        return false;
    }

    /**
     * 分句 字母按句分 中文按字分
     */
    private ArrayList<String> breakSentence(String paragraph) {
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> sentence = BreakIteratorUtil.breakSentence(paragraph);
        for (int i = 0; i < sentence.size(); i++) {
            // Trimmed, and blank sentences are dropped.
            String sen = sentence.get(i).trim();
            if (!TextUtils.isEmpty(sen)) {
                char[] chars = sen.toCharArray();
                // Decided by the first character only: a sentence starting with a CJK ideograph is
                // split into every char, including punctuation and Latin letters inside it; any
                // other sentence stays one word.
                if (isContainChinese(chars)) {
                    for (int j = 0; j < chars.length; j++) {
                        arrayList.add(String.valueOf(chars[j]));
                    }
                } else {
                    arrayList.add(sen);
                }
            }
        }
        return arrayList;
    }

    /**
     * 首字符是否是中文
     *
     * @param chars 字符
     */
    private boolean isContainChinese(char[] chars) {
        // chars is never empty here because breakSentence drops empty sentences.
        return isChineseWord(chars[0]);
    }

    private boolean isChineseWord(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) {
            return true;
        }
        return false;
    }

    private String join(ArrayList<String> mOriList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mOriList.size(); i++) {
            builder.append(mOriList.get(i).trim());
        }
        return builder.toString();
    }

    /**
     * chip 的宽度：文字宽度加内边距和间隔
     *
     * @param id word 位置
     * @return chip 宽度
     */
    private int measureChip(int id) {
        Word word = mWords.get(id);
        // Text width is truncated to int, then padding on both sides and one gap are added, e.g.
        // 30.6 px text, 12 px padding and an 8 px gap give 30 + 24 + 8 = 62.
        return (int) mPuncPaint.measureText(word.word) + chipRowPaddingStart * 2 + chipPaddingStart;
    }

    private void generateLayout() {
        int puncWidth = mBoomPageWidth;
        int lineWidth = mBoomPageWidth;
        int lastParagraphEnd = 0;
        mRowCount.clear();
        mRowStart.clear();

        mIdToRow = new int[mWords.size()];
        int wordsInRow = 0;
        int rowStart = 0;
        for (int i = 0; i < mWords.size(); i++) {
            Word word = mWords.get(i);
            int chipWidth = measureChip(i);
            WLog.debugLog(TAG, "chipWidth:" + chipWidth + " remain:" + lineWidth);
            // A word joins the current row only if it fits the remaining width and belongs to the
            // same paragraph as the word before it.
            if (chipWidth <= lineWidth && lastParagraphEnd == word.paragraphIndex) {
                wordsInRow++;//放得下且在同一段落，加入当前行
                lineWidth -= chipWidth;
                mIdToRow[i] = mRowCount.size();
            } else {
                // The row is still empty, so the word is wider than a full row or starts a new
                // paragraph; it gets a row of its own and the next row starts after it.
                if (wordsInRow == 0) {//一个word在一行
                    mIdToRow[i] = mRowCount.size();
                    mRowCount.add(1);
                    mRowStart.add(i);
                    rowStart = i + 1;

                } else {
                    // Closes the full row and steps i back so the same word is retried on an empty
                    // row; lastParagraphEnd is updated below, so the retry passes the paragraph
                    // test. E.g. width 1000 and chips of 400: words 0 and 1 fill row 0 with 200
                    // left, and word 2 closes it and is retried into row 1.
                    mRowCount.add(wordsInRow);
                    mRowStart.add(rowStart);
                    rowStart = i;
                    lineWidth = puncWidth;
                    wordsInRow = 0;
                    i--;
                }
            }
            lastParagraphEnd = word.paragraphIndex;
        }
        // Flushes the last open row; a trailing single-word row was already recorded.
        if (wordsInRow > 0) {
            mRowCount.add(wordsInRow);
            mRowStart.add(rowStart);
        }

    }

    public int getRowCount() {
        return mRowCount.size();
    }

    public int getRowStart(int row) {
        return mRowStart.get(row);
    }

    public int getColumnCount(int row) {
        return mRowCount.get(row);
    }

    /**
     * Row of a word id, valid for ids below getWordCount after a successful layout.
     */
    public int getRowForIndex(int wordIndex) {
        return mIdToRow[wordIndex];
    }

    public String getWord(int wordIndex) {
        return mWords.get(wordIndex).word;
    }

    public Word getWordModel(int wordIndex) {
        return mWords.get(wordIndex);
    }

    public int getWordParagraphIndex(int wordIndex) {
        return mWords.get(wordIndex).paragraphIndex;
    }

    public int getWordEnd(int wordIndex) {
        return mWords.get(wordIndex).word.length() + mWords.get(wordIndex).start;
    }

    /**
     * Offsets index the joined text returned by getOriText(), not a paragraph.
     */
    public String getOriText(int start, int end) {
        return mOriText.substring(start, end);
    }

    public int getWordCount() {
        return mWords.size();
    }

    public String getOriText() {
        return mOriText;
    }
}
