/*
 * Searches a list of items for a keyword that may mix plain text, literal Chinese characters and
 * pinyin spellings, and reports the hits with their matched ranges. Each item's text is cached as
 * a linked list of pieces: lowercased runs of plain text, and single Chinese characters with their
 * readings from pinyin4j. A match may start at any piece and span the pieces after it,
 * backtracking over alternative readings. All work runs on one single-thread executor, so a data
 * swap, the piece rebuild and searches run strictly in the order they were queued. Subclasses
 * supply item text, conversion to targets and highlighting.
 */
package com.velberia.kim.kit.contacts.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.pinyin4j.PinyinHelper;

public abstract class PhonemeSearchHelper<Source, Target> {

    /**
     * One worker thread runs tasks in submission order, so a search queued after updateDatas
     * always sees the rebuilt pieces.
     */
    private final ExecutorService mPool = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
    private List<Source> mData;
    private Piece[] mPieces;
    private CharSequence mLastKeyword;
    /**
     * Indices into mData of the previous hits, parallel to mLastMatchItem.
     */
    private List<Integer> mLastMatchIndex;
    private List<Target> mLastMatchItem;

    public PhonemeSearchHelper(List<Source> data) {
        updateDatas(data);
    }

    /**
     * Rebuilds mPieces index-aligned with mData; an entry is null when the item text is empty, and
     * matchEnter then finds nothing for it.
     */
    private void transfer() {
        mPool.execute(() -> {
            int size = mData.size();
            mPieces = new Piece[size];
            for (int i = 0; i < size; i++) {
                // cache piece
                mPieces[i] = str2PieceList(getItemText(mData.get(i)));
            }
        });
    }

    /**
     * Clearing mLastKeyword forces the next search to scan every item instead of reusing hit
     * indices that belonged to the previous list.
     */
    public void updateDatas(List<Source> data) {
        mPool.execute(() -> {
            mData = data;
            mLastKeyword = null;
        });
        transfer();
    }

    /**
     * For example, "ab张c" becomes Text "ab" (start 0), a Phoneme at index 2, then Text "c" (start
     * 3). A Chinese character with no reading stays inside the text run. The dummy head is dropped
     * by returning head.next.
     */
    private static Piece str2PieceList(String text) {
        if (TextUtils.isEmpty(text)) return null;
        Piece head = new Piece(false);
        Piece cur = head;
        StringBuilder nonContext = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isChineseChar(c)) {
                if (nonContext != null) {
                    // i is the index just past the run, and Text derives its start by subtracting
                    // the run length.
                    cur.next = new Text(nonContext.toString().toLowerCase(), i);
                    cur = cur.next;
                    nonContext = null;
                }
                String[] phonemes = PinyinHelper.toHanyuPinyinStringArray(c);
                if (phonemes != null) {
                    cur.next = new Phoneme(phonemes, i);
                    cur = cur.next;
                } else {
                    if (nonContext == null) nonContext = new StringBuilder();
                    nonContext.append(c);
                }
            } else {
                if (nonContext == null) nonContext = new StringBuilder();
                nonContext.append(c);
            }
        }
        if (nonContext != null) {
            cur.next = new Text(nonContext.toString().toLowerCase(), text.length());
        }
        return head.next;
    }

    /**
     * An empty keyword is answered synchronously on the caller's thread; any other keyword is
     * answered on the pool thread. After close, a non-empty search returns without ever calling
     * the listener.
     */
    public void search(String keyword, SearchListener<Target> listener) {
        List<Target> matchItem = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            mLastKeyword = null;
            listener.onSearchComplete(handleMatchResult(matchItem));
        } else {
            if (isPoolInvalid()) return;
            CharSequence finalKeyword = keyword.toLowerCase();
            mPool.execute(() -> {
                List<Integer> matchIndex = new ArrayList<>();
                List<Target> lastMatchItem = new ArrayList<>();
                // The previous keyword is a prefix of this one, so only the previous hits are
                // rechecked; their Target objects are re-highlighted rather than rebuilt with
                // transfer2Target.
                if (isAppend(finalKeyword)) {
                    for (int j = 0; j < mLastMatchIndex.size(); j++) {
                        int index = mLastMatchIndex.get(j);
                        int[] t = matchEnter(finalKeyword, getItemText(mData.get(index)), mPieces[index]);
                        if (t != null) {
                            Target target = mLastMatchItem.get(j);
                            highLight(target, t);
                            matchItem.add(target);
                            matchIndex.add(index);
                            lastMatchItem.add(target);
                        }
                    }
                    listener.onSearchComplete(handleMatchResult(matchItem));
                } else {
                    for (int i = 0; i < mPieces.length; i++) {
                        int[] t = matchEnter(finalKeyword, getItemText(mData.get(i)), mPieces[i]);
                        if (t != null) {
                            Target target = transfer2Target(mData.get(i), t);
                            highLight(target, t);
                            matchItem.add(target);
                            matchIndex.add(i);
                            lastMatchItem.add(target);
                        }
                    }
                    listener.onSearchComplete(handleMatchResult(matchItem));
                }
                // This state is saved after the listener runs, and the next queued search reads
                // it.
                mLastKeyword = finalKeyword;
                mLastMatchIndex = matchIndex;
                mLastMatchItem = lastMatchItem;
            });
        }
    }

    /**
     * Returns true for an identical keyword too: "ab" after "a" is true, "b" after "a" is false.
     */
    private boolean isAppend(CharSequence keyword) {
        if (mLastKeyword == null) return false;
        if (keyword.length() < mLastKeyword.length()) return false;
        for (int i = 0; i < mLastKeyword.length(); i++) {
            if (keyword.charAt(i) != mLastKeyword.charAt(i)) return false;
        }
        return true;
    }

    /**
     * <p>[0]start index, [1]end index. return null if match failed.
     */
    private int[] matchEnter(CharSequence keyword, String raw, Piece head) {
        // Tries each piece in order as a start and returns the first success as {start, end}, with
        // end exclusive. The end is the raw position that the recursive overload returns once the
        // keyword is used up.
        char keyHead = keyword.charAt(0);
        Piece handle = head;
        while (handle != null) {
            if (isChineseChar(keyHead)) {
                // string match first
                if (handle.isPhoneme) {
                    Phoneme phoneme = (Phoneme) handle;
                    char rawHead = raw.charAt(phoneme.index);
                    if (keyHead == rawHead) {
                        // full match
                        Stack<PhonemeNode> stack = new Stack<>();
                        // A Chinese keyword head can only start on a Phoneme piece holding that
                        // exact character.
                        int len = matchEnter(keyword, 1, raw, phoneme.index + 1, handle.next, 1, stack);
                        if (len > 0) return new int[]{phoneme.index, len};
                    }
                }
            } else {
                // phoneme match first
                if (handle.isPhoneme) {
                    Phoneme phoneme = (Phoneme) handle;
                    for (int phonemeIndex = 0; phonemeIndex < phoneme.pinyins.length; phonemeIndex++) {
                        // Keyword "zh" against "zhang1" yields 2; the recursion then returns index
                        // + 1 at once because the keyword is exhausted.
                        int len = matchPhoneme(keyword, 0, phoneme.pinyins[phonemeIndex]);
                        if (len > 0) {
                            Stack<PhonemeNode> stack = new Stack<>();
                            int count = matchEnter(keyword, len, raw, phoneme.index + 1, handle.next, 1, stack);
                            if (count > 0) return new int[]{phoneme.index, count};
                        }
                    }
                } else {
                    Text text = (Text) handle;
                    int[] t = matchString(keyword, text.text);
                    if (t != null) {
                        // Converts the offset within the run to an index in the full text.
                        t[0] += text.startIndex;
                        Stack<PhonemeNode> stack = new Stack<>();
                        int len = matchEnter(keyword, t[1], raw, t[0] + t[1], handle.next, t[1], stack);
                        if (len > 0) return new int[]{t[0], len};
                    }
                }
            }
            handle = handle.next;
        }
        return null;
    }

    /**
     * Returns the raw position just past the match, or -1. next must be the piece that begins at
     * rawPosition. Every failure falls back to matchPhonemeNode, which may resume an untried
     * reading from an earlier piece.
     */
    private int matchEnter(CharSequence keyword, int position, CharSequence raw, int rawPosition, Piece next, int matchLen, Stack<PhonemeNode> stack) {
        if (position >= keyword.length()) return rawPosition;
        if (next == null) return -1;
        char c = keyword.charAt(position);
        if (isChineseChar(c)) {
            char r = raw.charAt(rawPosition);
            if (c == r) return matchEnter(keyword, position + 1, raw, rawPosition + 1, next.next, matchLen + 1, stack);
            return matchPhonemeNode(keyword, raw, stack);
        }
        if (next.isPhoneme) {
            Phoneme phoneme = (Phoneme) next;
            for (int i = 0; i < phoneme.pinyins.length; i++) {
                PhonemeNode node = new PhonemeNode();
                node.phoneme = phoneme;
                node.phonemeIndex = i;
                node.keywordIndex = position;
                node.matchLen = matchLen;
                // Every reading becomes a choice point. The pop that follows tries the last
                // reading first and leaves the rest for backtracking.
                stack.push(node);
            }
            return matchPhonemeNode(keyword, raw, stack);
        }
        Text text = (Text) next;
        int len = matchString(keyword, position, text.text);
        // Text "ab" with "abc" remaining gives len 2, and "c" must then match from the next piece.
        if (len > 0) return matchEnter(keyword, position + len, raw, rawPosition + len, next.next, matchLen + len, stack);
        return matchPhonemeNode(keyword, raw, stack);
    }

    /**
     * Pops alternatives depth-first until one leads to a full match. Because the stack is shared
     * across the whole recursion, a failure deep in the text can resume an older choice point.
     */
    private int matchPhonemeNode(CharSequence keyword, CharSequence raw, Stack<PhonemeNode> stack) {
        if (!stack.empty()) {
            PhonemeNode node = stack.pop();
            int len = matchPhoneme(keyword, node.keywordIndex, node.phoneme.pinyins[node.phonemeIndex]);
            if (len > 0) {
                int start = matchEnter(keyword, node.keywordIndex + len, raw, node.phoneme.index + 1, node.phoneme.next, node.matchLen + 1, stack);
                if (start != -1) return start;
                else return matchPhonemeNode(keyword, raw, stack);
            } else return matchPhonemeNode(keyword, raw, stack);
        }
        return -1;
    }

    /**
     * Takes the syllable as every character of py except the last. It returns how many keyword
     * characters it consumes, 0 when none are left, or -1. For "zhang1": "zhang" gives 5, "zh"
     * gives 2 (the keyword ran out), "zx" gives 1 (an initial alone), and "zhx" gives -1.
     */
    private int matchPhoneme(CharSequence keyword, int startIndex, String py) {
        int length = keyword.length();
        for (int i = 0; i < py.length() - 2; i++) {
            if (startIndex + i >= length) return i;
            char c = keyword.charAt(startIndex + i);
            if (c != py.charAt(i)) {
                if (i == 0 || i > 1) return -1;
                else return 1;
            }
        }
        int last2Index = py.length() - 2;
        if (startIndex + last2Index < length) {
            if (py.charAt(last2Index) == keyword.charAt(startIndex + last2Index)) {
                return py.length() - 1;
            }
            // For a two-letter syllable such as "li4", "lx" still counts the initial: it returns
            // 1.
            if (last2Index == 1) return 1;
            else return -1;
        }
        return last2Index;
    }

    /**
     * Finds the first occurrence of the pattern, or of a pattern prefix that runs to the end of
     * raw, and returns {start, length}. For example, raw "abcab" with pattern "abx" gives {3, 2}.
     */
    private int[] matchString(CharSequence pattern, CharSequence raw) {
        int i = 0, j = 0;
        int startIndex = -1;
        while (i < raw.length() && j < pattern.length()) {
            if (raw.charAt(i) == pattern.charAt(j)) {
                // match
                if (startIndex < 0) startIndex = i;
                j++;
            } else {
                // match failed
                if (startIndex != -1) {
                    // on going, back to startIndex + 1 (after the increment below)
                    i = startIndex;
                    j = 0;
                    startIndex = -1;
                } else {
                    // continue
                    j = 0;
                }
            }
            i++;
        }
        if (startIndex >= 0) return new int[]{startIndex, j};
        else return null;
    }

    /**
     * Compares the keyword from startIndex against the start of raw, capped at raw's length; the
     * whole compared span must match.
     */
    private int matchString(CharSequence pattern, int startIndex, CharSequence raw) {
        int len = pattern.length() - startIndex;
        if (len > raw.length()) len = raw.length();
        for (int i = 0; i < len; i++) {
            if (raw.charAt(i) != pattern.charAt(startIndex + i)) return -1;
        }
        return len;
    }

    /**
     * Already queued tasks still run. A later updateDatas call makes execute throw
     * RejectedExecutionException.
     */
    public void close() {
        mPool.shutdown();
    }

    public abstract String getItemText(Source source);

    /**
     * match is {start, end} in the item text, with end exclusive.
     */
    public abstract void highLight(Target t, int[] match);

    public interface SearchListener<T> {
        void onSearchComplete(List<T> data);
    }

    public abstract Target transfer2Target(Source source, int[] match);

    /**
     * An overridable hook that is applied to every result list just before the listener receives
     * it.
     */
    public List<Target> handleMatchResult(List<Target> data) {
        return data;
    }

    private boolean isPoolInvalid() {
        return mPool == null || mPool.isShutdown();
    }

    /**
     * A fixed code-point range, U+4E00 to U+9FCC, used for both keyword and item characters.
     */
    public static boolean isChineseChar(char c) {
        return (c >= 19968 && c <= 40908);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    private static class Piece {
        public final boolean isPhoneme;
        public Piece next;

        public Piece(boolean isPhoneme) {
            this.isPhoneme = isPhoneme;
        }
    }

    public static class Text extends Piece {
        public CharSequence text;
        public int startIndex;
        public int endIndex;

        public Text(CharSequence text, int index) {
            super(false);
            this.text = text;
            startIndex = index - text.length();
            endIndex = index;
        }
    }

    /**
     * Drops any reading that equals an earlier one except in its last character, keeping
     * first-seen order. For example, ["zhong1", "zhong4"] becomes ["zhong1"].
     */
    public static class Phoneme extends Piece {
        public String[] pinyins;
        public int index;

        public Phoneme(String[] pinyins, int index) {
            super(true);
            this.index = index;
            if (pinyins.length <= 1) {
                this.pinyins = pinyins;
            } else {
                int left = pinyins.length;
                for (int i = 1; i < pinyins.length; i++) {
                    for (int j = 0; j < i; j++) {
                        String s1 = pinyins[j];
                        if (s1 == null) continue;
                        String s2 = pinyins[i];
                        if (isUnison(s2, s1)) {
                            pinyins[i] = null;
                            left--;
                            break;
                        }
                    }
                }
                this.pinyins = new String[left];
                int j = 0;
                for (String p : pinyins) {
                    if (p != null) this.pinyins[j++] = p;
                }
            }
        }

        /**
         * Ignores the final character, which in pinyin4j's output is the tone digit.
         */
        private boolean isUnison(String str1, String str2) {
            if (str1.length() != str2.length()) return false;
            for (int i = 0; i < str1.length() - 1; i++) {
                if (str1.charAt(i) != str2.charAt(i)) return false;
            }
            return true;
        }
    }

    /**
     * A backtracking choice point: which reading of which Phoneme to try, and the keyword position
     * it must start from.
     */
    public static class PhonemeNode {
        public Phoneme phoneme;
        public int phonemeIndex;
        public int keywordIndex;
        public int matchLen;
    }
}
