/*
 * Matches a keyword against a list of items by literal text and by Chinese pinyin, either full
 * syllables or first letters, and reports the matching span of each hit. The constructor queues a
 * task on a single-thread executor that turns each item's text into a linked chain of lowercased
 * Text runs and Phoneme nodes. Each search is queued on the same executor, so it runs only after
 * that conversion and after earlier searches. The last keyword and its hits are cached so that a
 * longer keyword rescans only the previous hits. Span matching is a depth-first search that keeps
 * alternative pinyin readings on a stack for backtracking.
 */
package com.velberia.kim.kit.group.member.vb;

import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 拼音匹配器
 * @param [Source] 源数据类型
 * @param [Target] 目标数据类型
 */
public abstract class PhonemeSearchHelper<Source, Target> {

    /**
     * Read from the worker thread on every search; indexes here line up with mPieces and with
     * mLastMatchIndex.
     */
    private final List<Source>  mData;
    //单线程线程池
    private final ExecutorService mPool;

    //存放函数处理后的对象数据
    private Piece[] mPieces;
    /**
     * Cached state from the last completed search, read and written only inside worker tasks
     * except when an empty keyword is handled after close; isAppend compares against this keyword.
     */
    private CharSequence mLastKeyword;
    /**
     * Parallel to mLastMatchIndex: entry i is the Target built for the item at
     * mLastMatchIndex.get(i).
     */
    private List<Target> mLastMatchItem;
    private List<Integer> mLastMatchIndex;

    /**
     * The list is kept, not copied, and getItemText is called on it later from the worker thread.
     */
    public PhonemeSearchHelper(List<Source> list) {
        this.mData = list;
        this.mPool = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
        transfer();
    }

    /**
     * feat：把一个字符串按照音素进行切分成对应链表
     * @param str 生字符串
     * @return 切分后的链表头（字符串为空时返回null）
     */
    private static Piece str2PieceList(String str) {

        // Null or empty text yields a null chain, which the match loops treat as no match.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        // A dummy head so the first real piece can be attached with cur.next like every other
        // piece.
        Piece head = new Piece(false);
        Piece cur = head;

        // Collects a run of characters with no pinyin; it is flushed as one Text when a Chinese
        // character with a reading arrives, or at the end.
        StringBuilder noSoundText = null;

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (isChineseChar(ch)) {
                if (noSoundText != null) {
                    //处理音符链，转换成小写
                    cur.next = new Text(noSoundText.toString().toLowerCase(), i);
                    cur = cur.next;
                    noSoundText = null;
                }

                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch);
                if (pinyins != null) {
                    cur.next = new Phoneme(pinyins, i);
                    cur = cur.next;
                } else {
                    noSoundText = new StringBuilder();
                    noSoundText.append(ch);
                }
            } else {
                //非中文字符追加到文本
                if (noSoundText == null) {
                    noSoundText = new StringBuilder();
                }
                noSoundText.append(ch);
            }
        }

        if (noSoundText != null) {
            cur.next = new Text(noSoundText.toString().toLowerCase(), str.length());
        }

        // Skips the dummy head.
        return head.next;
    }

    /**
     * feat：安全运行异步任务
     */
    private Runnable safeRunnable(Runnable runnable) {
        // A throwing task is logged and swallowed, so its listener may never be called and any
        // state updates after the throw are skipped.
        return () -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                WLog.logError(e.toString());
            }
        };
    }

    /**
     * feat：拼音匹配器初始化（此处会异步转移音素）
     */
    private void transfer() {
        // Queued first on the single-thread executor, so every later search sees mPieces fully
        // built.
        mPool.execute(safeRunnable(() -> {
            int len = mData.size();
            mPieces = new Piece[len];
            for (int i = 0; i < len; i++) {
                mPieces[i] = str2PieceList(getItemText(mData.get(i)));
            }
            // Runs on the worker thread.
            transferFinish();
        }));
    }

    /**
     * feat：发起拼音匹配
     * @param rawKeyword  原始关键词
     * @param listener        监听
     */
    public void search(String rawKeyword, SearchListener<Target> listener) {
        List<Target> matchItem = new ArrayList<>();
        if (TextUtils.isEmpty(rawKeyword)) {
            // An empty keyword answers with an empty list on the worker thread, after any searches
            // already queued; after close it answers at once on the caller's thread. It also
            // clears the cache so the next search scans everything.
            Runnable clear = () -> {
                mLastKeyword = null;
                listener.onSearchComplete(handleMatchResult(matchItem));
            };
            if (isPoolInvalid()) {
                clear.run();
            } else {
                mPool.execute(safeRunnable(clear));
            }
            return;
        }
        // After close a non-empty keyword is dropped and the listener is never called.
        if (isPoolInvalid()) {
            return;
        }
        //转换成小写【这里不要使用trim避免用户正常的空格输入】
        CharSequence keyword = rawKeyword.toLowerCase();
        // The listener is called on the worker thread, not the caller's.
        mPool.execute(safeRunnable(() -> {
            List<Integer> matchIndex = new ArrayList<>();
            List<Target> matchItem1 = new ArrayList<>();
            // For example, after "zh" the keyword "zho" only rechecks items that matched "zh",
            // reusing their Target objects and re-highlighting them instead of calling
            // transfer2Target.
            if (isAppend(keyword)) {
                for (int i = 0; i < mLastMatchIndex.size(); i++) {
                    int index = mLastMatchIndex.get(i);
                    int[] animals = matchEnter(keyword, getItemText(mData.get(index)), mPieces[index]);
                    if (animals != null) {
                        Target target = mLastMatchItem.get(i);
                        highLight(target, animals);
                        matchItem.add(target);
                        matchIndex.add(index);
                        matchItem1.add(target);
                    }
                }
                listener.onSearchComplete(handleMatchResult(matchItem));
            } else {
                // Full scan: every item is tested and a new Target is built for each hit.
                for (int i = 0; i < mPieces.length; i++) {
                    int[] animals = matchEnter(keyword, getItemText(mData.get(i)), mPieces[i]);
                    if (animals != null) {
                        Target target = transfer2Target(mData.get(i), animals);
                        highLight(target, animals);
                        matchItem.add(target);
                        matchIndex.add(i);
                        matchItem1.add(target);
                    }
                }
                listener.onSearchComplete(handleMatchResult(matchItem));
            }
            // Stored after the callback, so the listener sees the list before this cache is
            // replaced.
            mLastKeyword = keyword;
            mLastMatchIndex = matchIndex;
            mLastMatchItem = matchItem1;
        }));

    }

    /**
     * feat：判断关键词条件是否是追加条件
     * @param keyword 关键词
     */
    private boolean isAppend(CharSequence keyword) {
        if (mLastKeyword == null) {
            return false;
        }
        // A shorter keyword, such as "z" after "zh", is never an extension, so it falls back to a
        // full scan.
        if (keyword.length() < mLastKeyword.length()) {
            return false;
        }
        for (int i = 0; i < mLastKeyword.length(); i++) {
            if (keyword.charAt(i) == mLastKeyword.charAt(i)) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * feat：放回匹配成功后要替换高亮的位置 包括 起始和结束 【假如匹配失败则返回null】
     * @param keyword 关键词
     * @param pieces 每条数据处理后的链表
     * @return 匹配成功后用来截取字符串的左右下标
     */
    private int[] matchEnter(CharSequence keyword, String text, Piece pieces) {

        //取第一个字符
        char first = keyword.charAt(0);

        //遍历链表
        for (Piece cur = pieces; cur != null; cur = cur.next) {

            // A Chinese first character must appear literally in the text, compared against the
            // original character at the phoneme's position.
            if (isChineseChar(first)) {
                //中文（匹配 音素）
                if (!cur.isPhoneme) {
                    continue;
                }
                Phoneme phoneme = (Phoneme) cur;
                if (first != text.charAt(phoneme.index)) {
                    continue;
                }

                int index = 1;
                int startIndex = phoneme.index + 1;
                int matchLen = 1;
                Stack<PhonemeNode> stack = new Stack<>();
                // Returns the exclusive end index in text; the pair returned is {start, end}, e.g.
                // keyword "中国" on "hello中国" gives {5, 7}.
                int len = matchEnter(keyword, index, text, startIndex, cur.next, matchLen, stack);
                if (len > 0) {
                    return new int[]{phoneme.index, len};
                }
            } else {
                if (cur.isPhoneme) {
                    //音素（遍历）
                    Phoneme phoneme = (Phoneme) cur;
                    for (int i = 0; i < phoneme.pinyins.length; i++) {
                        // Only the first hit for each reading is tried; the value is how many
                        // keyword characters that reading consumed.
                        int matchLen = matchPhoneme(keyword, 0, phoneme.pinyins[i]);
                        if (matchLen > 0) {
                            int index = matchLen;
                            int startIndex = phoneme.index + 1;
                            Stack<PhonemeNode> stack = new Stack<>();
                            int len = matchEnter(keyword, index, text, startIndex, cur.next, 1, stack);
                            if (len > 0) {
                                return new int[]{phoneme.index, len};
                            }
                        }
                    }
                } else {
                    //文本（不是中文）
                    Text symbol = (Text) cur;
                    // Finds where a prefix of the keyword occurs in this run, possibly running off
                    // its end so the rest continues into the next pieces.
                    int[] resultIndex = matchString(keyword, symbol.text);
                    if (resultIndex != null) {
                        // Converts the run-relative start to a position in the whole text.
                        resultIndex[0] += symbol.startIndex;
                        int index = resultIndex[1];
                        int startIndex = resultIndex[0] + index;
                        Stack<PhonemeNode> stack = new Stack<>();
                        // Example: text "hello中国", keyword "loz": the run gives {3, 2}, then 'z'
                        // matches a reading of 中 such as zhong1, so the result is {3, 6}.
                        int len = matchEnter(keyword, index, text, startIndex, cur.next, index, stack);
                        if (len > 0) {
                            return new int[]{resultIndex[0], len};
                        }
                    }
                }
            }

        }

        //拼音匹配失败
        return null;
    }


    /**
     *
     * @param keyword 关键词
     * @param phase       匹配阶段
     * @param text        原始文本
     * @param startIndex  匹配阶段文本开始匹配下标
     * @param ptr         匹配阶段链表指针
     * @param matchLen    匹配阶段已匹配长度
     * @param stack       音素匹配历史
     * @return 匹配成功时文本的结束下标，失败返回-1
     */
    private int matchEnter(CharSequence keyword, int phase, CharSequence text, int startIndex, Piece ptr, int matchLen, Stack<PhonemeNode> stack) {

        //关键词全匹配
        if (phase >= keyword.length()) {
            //匹配成功，返回文本匹配结束下标
            return startIndex;
        }

        //链表节点不存在
        if (ptr == null) {
            //说明有关键词未被匹配
            return -1;
        }

        // phase is the next keyword character to match; startIndex is its matching position in
        // text.
        char ch = keyword.charAt(phase);
        if (isChineseChar(ch)) {

            // A Chinese keyword character is compared with the text at startIndex, and one
            // character and one piece are consumed.
            if (ch == text.charAt(startIndex)) {
                return matchEnter(keyword, phase + 1, text, startIndex + 1, ptr.next, matchLen + 1, stack);
            } else {
                return matchPhonemeNode(keyword, text, stack);
            }

        } else {
            if (ptr.isPhoneme) {

                //关键词是音素 && 链表当前是音素
                //把所有匹配的音素放入历史（因为 一对多）
                Phoneme phoneme = (Phoneme) ptr;
                // Pushes every reading so that, on failure, matchPhonemeNode can try each one,
                // last pushed first.
                for (int i = 0; i < phoneme.pinyins.length; i++) {
                    PhonemeNode node = new PhonemeNode();
                    node.phoneme = phoneme;
                    node.phonemeIndex = i;
                    node.keywordIndex = phase;
                    node.matchLen = matchLen;
                    stack.push(node);
                }

                return matchPhonemeNode(keyword, text, stack);
            }
            //关键是非中文   链表当前为非音素
            Text symbol = (Text) ptr;
            // A run must match from its own start, so a continuing match stays contiguous; the
            // length is never 0 because runs are non-empty.
            int len = matchString(keyword, phase, symbol.text);
            if (len > 0) {
                return matchEnter(keyword, phase + len, text, startIndex + len, ptr.next, matchLen + len, stack);
            } else {
                return matchPhonemeNode(keyword, text, stack);
            }
        }

    }

    /**
     * feat：弹出音素匹配历史 尝试匹配其他音素
     * @param keyword 关键词
     * @param text    原始文本
     * @param stack   音素匹配历史
     * @return 匹配成功时文本的结束下标，失败返回-1
     */
    private int matchPhonemeNode(CharSequence keyword, CharSequence text, Stack<PhonemeNode> stack) {
        // The stack is shared by the whole attempt, so popping past this phoneme's nodes
        // backtracks into readings pushed at earlier phonemes.
        if (!stack.empty()) {

            PhonemeNode node = stack.pop();
            int len = matchPhoneme(keyword, node.keywordIndex, node.phoneme.pinyins[node.phonemeIndex]);
            if (len > 0) {
                int nextPhase = node.keywordIndex + len;
                // Resumes right after the phoneme's character, whatever run of keyword characters
                // the reading consumed.
                int nextStart = node.phoneme.index + 1;
                int nextLen = node.matchLen + 1;
                int result = matchEnter(keyword, nextPhase, text, nextStart, node.phoneme.next, nextLen, stack);
                if (result != -1) {
                    return result;
                }
            }
            return matchPhonemeNode(keyword, text, stack);
        }
        return -1;
    }

    /**
     * feat：用拼音音素匹配关键词（注：匹配长度 为 匹配到的关键词长度 ，而不是 匹配到的音素长度）
     * @param keyword 关键词
     * @param phase       匹配阶段
     * @param phoneme     匹配音素
     * @return 音素可用参与匹配部分的长度
     */
    private int matchPhoneme(CharSequence keyword, int phase, String phoneme) {
        // Returns keyword characters consumed, or -1 or 0 for none; the last pinyin character is
        // never compared.
        int keywordLen = keyword.length();
        //对音素除开最后面2个字符进行匹配
        for (int i = 0; i < phoneme.length() - 2; i++) {
            if ((phase + i) < keywordLen) {
                if (keyword.charAt(phase + i) == phoneme.charAt(i)) {
                    //匹配成功
                } else {
                    // A mismatch at the second letter still counts the first letter, so "zx" can
                    // take z from "zhong1" as an initial; a mismatch at the first or a later
                    // letter fails.
                    return i == 0 || i > 1 ? -1 : 1;
                }
            } else {
                //关键词不存在 就认为后续匹配成功
                return i;
            }
        }

        //匹配倒数第2个字符
        if (phase + phoneme.length() - 2 < keywordLen) {
            // Example: "zhong1" with keyword "zhong" matches its 'g' and returns 5, the whole
            // syllable without its last character.
            if (phoneme.charAt(phoneme.length() - 2) == keyword.charAt(phase + phoneme.length() - 2)) {
                return phoneme.length() - 1;
            } else {
                // For three-character readings this position is the second letter, so it follows
                // the same first-letter rule as the loop.
                return phoneme.length() == 3 ? 1 : -1;
            }
        }
        //剩余部分不存在值 就认为后续匹配成功
        return phoneme.length() - 2;
    }

    /**
     * feat：判断所有文本关键词匹配 并返回下标
     *
     * @param keyword 关键词
     * @param text    需要搜索的字符串
     * @return 匹配的起始下标和已匹配的关键词长度
     */
    private int[] matchString(CharSequence keyword, CharSequence text) {
        // keywordIndex counts matched keyword characters; startIndex is -1 while no partial match
        // is open.
        int keywordIndex = 0;
        int startIndex = -1;
        for (int i = 0; i < text.length(); i++) {
            if (keywordIndex < keyword.length()) {
                if (text.charAt(i) == keyword.charAt(keywordIndex)) {
                    //匹配到第一个关键字
                    keywordIndex++;
                    // On a later mismatch the scan restarts from startIndex + 1, so text "hello"
                    // with "lo" first fails at index 2, then succeeds at 3.
                    if (startIndex < 0) {
                        startIndex = i;
                    }
                    continue;
                } else {
                    //没有匹配到第一个关键字 但是又存在关键字时 重置 startIndex
                    if (startIndex != -1) {
                        //将下标矫正至startIndex，循环自增后从startIndex+1的位置重新匹配
                        i = startIndex;
                        keywordIndex = 0;
                        //重置startIndex
                        startIndex = -1;
                        continue;
                    }
                }
            } else {
                break;
            }
        }
        // The count can be less than the keyword length when a partial match reaches the end of
        // text.
        return startIndex >= 0 ? new int[]{startIndex, keywordIndex} : null;
    }

    /**
     * feat：匹配所有文本关键词 并返回下标
     * @param keyword 关键词
     * @param phase       匹配阶段
     * @param text        需要搜索的字符串
     * @return 此次匹配长度（用于外层得到下一关键词匹配阶段）
     */
    private int matchString(CharSequence keyword, int phase, CharSequence text) {
        int keywordLen = keyword.length();
        int textLen = text.length();
        // Compares only as far as both last; a run shorter than the remaining keyword is consumed
        // whole.
        int maxListLen = Math.min(keywordLen - phase, textLen);
        for (int i = 0; i < maxListLen; i++) {
            if (text.charAt(i) != keyword.charAt(phase + i)) {
                return -1;
            }
        }
        return maxListLen;
    }

    /**
     * feat：关闭拼音匹配器
     */
    public void close() {
        try {
            // shutdown lets queued tasks finish but refuses new ones, so later searches go the
            // isPoolInvalid path.
            mPool.shutdown();
        } catch (Throwable e) {
            WLog.logError(e.toString());
        }
    }

    /**
     * feat：判断线程池是否无效（不存在或者已停止）
     */
    private boolean isPoolInvalid() {
        return mPool == null || mPool.isShutdown();
    }

    /**
     * 判断是否是中文字符  19968 - 40908
     */
    public static boolean isChineseChar(char ch) {
        // Inclusive bounds U+4E00 to U+9FCC; anything outside, including Chinese punctuation, goes
        // into Text runs.
        return ch >= 19968 && ch <= 40908;
    }

    /**
     * feat：转移音素完成
     */
    public abstract void transferFinish();

    /**
     * feat：从数据中获取文本
     * @param source 源数据
     */
    public abstract String getItemText(Source source);

    /**
     * feat：原数据转目标数据
     * @param source 源数据
     * @param arr    匹配下标
     */
    public abstract Target transfer2Target(Source source, int[] arr);

    /**
     * feat：高亮字体
     * @param target 目标数据
     * @param arr    匹配下标
     */
    public abstract void highLight(Target target, int[] arr);

    /**
     * feat：对匹配完的数据做处理（对 transfer2Target 的补充）
     * @param data 原数据
     */
    public List<Target> handleMatchResult(List<Target> data) {
        // Called on every result list, including the empty one from an empty keyword.
        return data;
    }

    /**
     * 匹配回调
     * @param [Source]
     */
    public interface SearchListener<Source> {
        /**
         * 匹配完成
         */
        void onSearchComplete(List<Source> list);
    }



    /**
     * One link of an item's chain; isPhoneme decides whether a piece is cast to Phoneme or Text.
     */
    private static class Piece {
        public Piece next;
        public final boolean isPhoneme;

        public Piece(boolean isPhoneme) {
            this.isPhoneme = isPhoneme;
        }
    }

    public static class Text extends Piece {
        public CharSequence text;
        public int startIndex;
        public int endIndex;

        public Text(CharSequence text, int endIndex) {
            super(false);
            this.text = text;
            // Derived from the exclusive end, so Text("ab", 2) spans 0 to 2.
            this.startIndex = endIndex - text.length();
            this.endIndex = endIndex;
        }
    }

    public static class Phoneme extends Piece {
        public int index;
        public String[] pinyins;

        public Phoneme(String[] pinyins, int index) {
            super(true);
            this.index = index;
            // Merges readings that differ only in their last character, for example hao3 and hao4
            // become hao3; the first occurrence is kept.
            if (pinyins.length > 1) {
                //如果发现对应的内容一样，需要去重
                int rLen = pinyins.length;
                for (int i = 1; i < pinyins.length; i++) {
                    for (int j = 0; j < i; j++) {
                        // Skips readings already removed so each duplicate is counted once.
                        if (pinyins[j] == null) {
                            continue;
                        }
                        if (isUnison(pinyins[i], pinyins[j])) {
                            pinyins[i] = null;
                            rLen--;
                            break;
                        }
                    }
                }
                // The passed array was nulled in place; survivors are copied in their original
                // order.
                this.pinyins = new String[rLen];
                int index1 = 0;
                for (String pinyin : pinyins) {
                    if (pinyin != null) {
                        this.pinyins[index1++] = pinyin;
                    }
                }
            } else {
                this.pinyins = pinyins;
            }
        }

        /**
         * feat：判断两个音素是否相同 （只比较前n-1位，不比较最后一位）
         * @param p1 音素1
         * @param p2 音素2
         */
        private boolean isUnison(String p1, String p2) {
            // Readings of different length are never merged.
            if (p1.length() != p2.length()) {
                return false;
            }
            for (int j = 0; j < p1.length() - 1; j++) {
                if (p1.charAt(j) != p2.charAt(j)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * feat： 音素匹配历史（存放可以与关键词匹配的音素）
     */
    public static class PhonemeNode {
        /**
         * The phoneme whose readings were pushed; its index and next give where matching resumes.
         */
        public Phoneme phoneme;
        /**
         * Which entry of phoneme.pinyins this alternative tries.
         */
        public int phonemeIndex;
        /**
         * The keyword position this reading must match from.
         */
        public int keywordIndex;
        public int matchLen;
    }

}
