/*
 * Finds list items whose text contains a typed keyword, matching Chinese characters literally or
 * by pinyin, whole, as a prefix or by initial letter. str2PieceList splits each item's text into a
 * linked chain of Text runs and Phoneme nodes, rebuilt on every updateDatas. search walks these
 * chains with a backtracking matcher that keeps untried readings on a stack, and reports each hit
 * as a [start, end-exclusive] range to highLight and transfer2Target. Index building, searching
 * and cache updates all run in order on one worker thread, which therefore also calls the listener
 * and the subclass hooks.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.text.TextUtils
import java.util.Locale
import java.util.Stack
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.sourceforge.pinyin4j.PinyinHelper

abstract class PhonemeSearchHelper<Source, Target>(data: List<Source>) {
    /**
     * Item list currently indexed; it is only replaced inside a pool task, so a running search
     * never sees it change.
     */
    private var mData: List<Source> = listOf()
    /**
     * One piece chain per mData item, at the same index, or null for an item with empty text. It
     * is assigned only by the transfer task, which runs before any search queued after it.
     */
    private lateinit var mPieces: Array<Piece?>
    /**
     * Single worker: tasks run one at a time in submission order, which keeps each data update
     * ahead of the searches queued after it.
     */
    private val mPool: ExecutorService = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory())
    /**
     * Lowercased keyword of the last finished search; a keyword that extends it only rechecks the
     * cached hits.
     */
    private var mLastKeyword: CharSequence? = null
    /**
     * Indices into mData of the last search's hits, in list order and parallel to mLastMatchItem.
     */
    private var mLastMatchIndex: List<Int>? = null
    /**
     * Targets built for those hits; append searches reuse and re-highlight them instead of calling
     * transfer2Target again.
     */
    private var mLastMatchItem: List<Target>? = null

    /**
     * Queues a rebuild of mPieces from mData. The cache is cleared first because its indices refer
     * to the old list and an append search would otherwise use them.
     */
    private fun transfer() {
        mPool.execute {
            mLastKeyword = null
            mLastMatchIndex = null
            mLastMatchItem = null
            mPieces = arrayOfNulls(mData.size)
            for (i in mData.indices) {
                mPieces[i] = str2PieceList(getItemText(mData[i]))
            }
        }
    }
     init {
         updateDatas(data)
    }

    abstract fun getItemText(item: Source): String

    abstract fun highLight(item: Target, matchIndex: IntArray)

    abstract fun transfer2Target(item: Source, matchIndex: IntArray): Target

    /**
     * Queues the list swap and then the rebuild as two tasks, which the single thread runs in that
     * order, ahead of any search queued later. Once the pool is shut down, execute throws
     * RejectedExecutionException.
     */
    fun updateDatas(data: List<Source>) {
        mPool.execute { mData = data }
        transfer()
    }

    /**
     * For a non-empty keyword the result arrives later on the worker thread; for an empty keyword
     * the listener is called at once on the caller's thread with an empty list. Case is ignored by
     * lowercasing the keyword here and each Text run at index time.
     */
    fun search(keywordRaw: String, listener: SearchListener<Target>) {
        val matchs: MutableList<Target> = ArrayList()
        if (!TextUtils.isEmpty(keywordRaw)) {
            // After close, this returns without ever invoking the listener.
            if (isPoolInvalid()) return
            val keywordLowerCase = keywordRaw.lowercase(Locale.getDefault())
            mPool.execute {
                val matchIndex: MutableList<Int> = ArrayList()
                val matchItems: MutableList<Target> = ArrayList()
                // The keyword extends the previous one (e.g. "zh" after "z"), so only the cached
                // hits are rechecked, on the premise that a longer keyword matches a subset of
                // them.
                if (isAppend(keywordLowerCase)) {
                    if (mLastMatchIndex != null) {
                        var i = 0
                        val len = mLastMatchIndex!!.size
                        while (i < len) {
                            val index: Int = mLastMatchIndex!![i]
                            val str: String = getItemText(mData[index])
                            val result: IntArray? = matchEnter(keywordLowerCase, str, mPieces[index])
                            if (result != null) {
                                // Position i holds the Target for mLastMatchIndex[i], since both
                                // lists were filled together.
                                val item: Target = mLastMatchItem!![i]
                                highLight(item, result)
                                matchs.add(item)
                                matchIndex.add(index)
                                matchItems.add(item)
                            }
                            i++
                        }
                    }
                    listener.onSearchComplete(handleMatchResult(matchs))
                } else {
                    // Full scan over every item; mPieces and mData share indices and size after
                    // transfer.
                    for (i in mPieces.indices) {
                        val str: String = getItemText(mData[i])
                        val result: IntArray? = matchEnter(keywordLowerCase, str, mPieces[i])
                        if (result != null) {
                            val target: Target = transfer2Target(mData[i], result)
                            highLight(target, result)
                            matchs.add(target)
                            matchIndex.add(i)
                            matchItems.add(target)
                        }
                    }
                    listener.onSearchComplete(handleMatchResult(matchs))
                }
                // The cache is stored after the listener has run, so it describes this search for
                // the next one.
                mLastKeyword = keywordLowerCase
                mLastMatchIndex = matchIndex
                mLastMatchItem = matchItems
            }
        } else {
            // Forgetting the last keyword makes the next non-empty search a full scan.
            mLastKeyword = null
            listener.onSearchComplete(handleMatchResult(matchs))
        }
    }

    /**
     * Every result list passes through here unchanged before it reaches the listener.
     */
    fun handleMatchResult(resultList: List<Target>): List<Target> {
        return resultList
    }

    /**
     * 本次键入是否是追加
     */
    private fun isAppend(text: CharSequence): Boolean {
        // True only when a previous keyword exists and text starts with it: after "ab", the
        // keywords "abc" and "ab" give true, while "a" and "ac" give false.
        if (mLastKeyword != null) {
            if (text.length < mLastKeyword!!.length) {
                return false
            }
            for (i in 0 until mLastKeyword!!.length) {
                if (text[i] != mLastKeyword!![i]) return false
            }
            return true
        }
        return false
    }

    /**
     * 进入遍历阶段
     */
    private fun matchEnter(keyword: CharSequence, str: String, piece: Piece?): IntArray? {
        // Finds the first piece where the keyword can start and returns [start index in str, end
        // index exclusive], or null. A Chinese first keyword character is compared only with the
        // character of each Phoneme. Otherwise, each reading of a Phoneme, or a substring of a
        // Text run, is tried as the start, and the rest goes to the recursive matchEnter.
        var ptr = piece
        val key = keyword[0]
        while (ptr != null) {
            if (isChineseChar(key)) { //第一个是汉字
                if (ptr.isPhoneme) { //碰到的是拼音
                    val p = ptr as Phoneme
                    if (key != str[p.index]) {
                        ptr = ptr.next
                        continue
                    }
                    val stack = Stack<PhonemeNode>()
                    val index =
                        matchEnter(keyword, 1, str, p.index + 1, p.next, 1, stack)
                    // The recursive call returns the exclusive end position on success and -1 on
                    // failure.
                    if (index <= 0) {
                        ptr = ptr.next
                        continue
                    }
                    return intArrayOf(p.index /*起始索引*/, index /*终止索引+1*/)
                } else { //碰到的是普通文本
                    ptr = ptr.next
                }
            } else {
                if (ptr.isPhoneme) { //碰到的是拼音
                    val p = ptr as Phoneme
                    for (i in p.pinyins.indices) {
                        // Example: for item "中国" and keyword "zg", "zhong1" consumes 1 character
                        // ("z" only, since "g" differs from "h"). The recursion then matches "g"
                        // against "guo2" and ends at position 2, giving [0, 2].
                        val index = matchPhoneme(keyword, 0, p.pinyins[i])
                        if (index <= 0) continue
                        val stack = Stack<PhonemeNode>()
                        val len = matchEnter(keyword, index, str, p.index + 1, p.next, 1, stack)
                        if (len <= 0) continue
                        return intArrayOf(p.index /*起始索引*/, len /*终止索引+1*/)
                    }
                    ptr = ptr.next
                } else { //碰到的是普通文本
                    ptr as Text
                    val arr = matchString(keyword, ptr.text)
                    if (arr != null) {
                        // matchString gives a position inside this run; adding startIndex turns it
                        // into an index into the whole item text.
                        arr[0] = ptr.startIndex + arr[0]
                        val stack = Stack<PhonemeNode>()
                        val index = matchEnter(
                            keyword,
                            arr[1],
                            str,
                            arr[0] + arr[1],
                            ptr.next,
                            arr[1],
                            stack
                        )
                        if (index <= 0) {
                            ptr = ptr.next
                            continue
                        }
                        return intArrayOf(arr[0] /*起始索引*/, index /*终止索引+1*/)
                    }
                    ptr = ptr.next
                }
            }
        }
        return null
    }

    /**
     * Matches the keyword from index onward, where pos is the position in str and ptr is the piece
     * there. Returns the exclusive end in str once the keyword is used up, or -1. On any failure
     * it pops the most recent untried reading from stack and resumes from that point, which
     * backtracks across earlier Phonemes too.
     */
    private fun matchEnter(
        keyword: CharSequence,
        index: Int,
        str: CharSequence,
        pos: Int,
        ptr: Piece?,
        matchLen: Int,
        stack: Stack<PhonemeNode>
    ): Int {
        // Once the keyword is used up, pos marks the end of the match, even if pieces remain.
        if (index >= keyword.length) return pos
        if (ptr == null) return -1
        val key = keyword[index]
        // A Chinese keyword character must equal the text's character at pos; pinyin plays no
        // part.
        if (isChineseChar(key)) { //当前关键字是汉字
            if (key == str[pos]) { //匹配到了
                return matchEnter(keyword, index + 1, str, pos + 1, ptr.next, matchLen + 1, stack)
            } else {
                return matchPhonemeNode(keyword, str, stack)
            }
        }
        // Every reading is pushed and then one is popped at once, so readings are tried last-first
        // and the rest stay as fallbacks for later failures.
        if (ptr.isPhoneme) { //碰到的是拼音
            val p = ptr as Phoneme
            for (i in p.pinyins.indices) {
                val node = PhonemeNode()
                node.phoneme = p
                node.phonemeIndex = i
                node.keywordIndex = index
                node.matchLen = matchLen
                stack.push(node)
            }
            return matchPhonemeNode(keyword, str, stack)
        } else {
            ptr as Text
            // A Text continuation must match from the run's first character; e.g. remaining
            // keyword "ab" against run "abcd" gives 2.
            val i = matchString(keyword, index, ptr.text)
            return if (i > 0) matchEnter(
                keyword,
                index + i,
                str,
                pos + i,
                ptr.next,
                matchLen + i,
                stack
            ) else {
                matchPhonemeNode(keyword, str, stack)
            }
        }
    }

    /**
     * Pops one pending reading and retries from its keyword position, restarting just after that
     * Phoneme's character. If the reading does not fit or the rest fails, it pops the next one,
     * and returns -1 once the stack is empty.
     */
    private fun matchPhonemeNode(
        keyword: CharSequence,
        str: CharSequence,
        stack: Stack<PhonemeNode>
    ): Int {
        if (stack.empty()) return -1
        val node = stack.pop()
        val i = matchPhoneme(keyword, node.keywordIndex, node.phoneme.pinyins[node.phonemeIndex])
        if (i > 0) {
            val index = matchEnter(
                keyword,
                node.keywordIndex + i,
                str,
                node.phoneme.index + 1,
                node.phoneme.next,
                node.matchLen + 1,
                stack
            )
            return if (index == -1) {
                matchPhonemeNode(keyword, str, stack)
            } else index
        } else {
            return matchPhonemeNode(keyword, str, stack)
        }
    }

    /**
     * 匹配拼音
     */
    private fun matchPhoneme(keyword: CharSequence, index: Int, pinyin: String?): Int {
        // Returns how many keyword characters from index this reading consumes, or -1. The reading
        // ends in a tone digit, so len covers all letters but the last, which is checked
        // separately. For "zhong1": "zhongguo" gives 5, "zhon" gives 4 (the keyword ended), "zx"
        // gives 1 (initial only), and "zhx" and "x" give -1.
        if (pinyin == null || pinyin.length == 0) return -1
        val keywordLen = keyword.length
        val len = pinyin.length - 2 // 会有附带的Tone
        var matchLen = -1
        for (i in 0 until len) {
            val position = index + i
            if (position >= keywordLen) return i
            if (keyword[position] != pinyin[i]) {
                if (i != 0) {
                    if (i <= 1) { //容错匹配，拼音首字母相同即可
                        matchLen = 1
                    }
                }
                return matchLen
            }
        }
        val pos = index + len
        return if (pos < keywordLen) {
            // For "ai4" (len 1): "ai" gives 2, while "ax" gives 1 by the initial-letter rule.
            if (pinyin[len] == keyword[pos]) {
                pinyin.length - 1
            } else if (len == 1) { //容错匹配，拼音首字母相同即可
                1
            } else {
                matchLen
            }
        } else len
    }

    /**
     * 匹配非中文字符串
     */
    private fun matchString(regex: CharSequence, str: CharSequence): IntArray? {
        // Finds the earliest position in str where consecutive characters match a prefix of regex
        // and returns [start, matched length], or null. A match cut off by the end of str still
        // counts, so the keyword can continue into the next piece: regex "abc" in "xab" gives [1,
        // 2].
        var pos = -1
        var i = 0
        var len = 0
        while (i < str.length && len < regex.length) {
            if (str[i] == regex[len]) {
                if (pos < 0) {
                    pos = i
                }
                len++
            } else if (pos != -1) { //***uof(u=>'c' o=>'h')dj** => 在这个例子第一个'o'会匹配成功但是第二个'o'匹配失败
                i = pos //回退到第一次匹配的位置再进一
                pos = -1
                len = 0
            }
            i++
        }
        return if (pos >= 0) {
            intArrayOf(pos /*起始索引*/, len /*匹配长度*/)
        } else null
    }

    private fun matchString(regex: CharSequence, index: Int, str: CharSequence): Int {
        // Compares str from its first character with regex from index. Returns the compared
        // length, which is the smaller of the remaining keyword and str, or -1 on any mismatch.
        var length = regex.length - index
        var i = 0
        if (length > str.length) length = str.length
        while (i < length) {
            if (str[i] != regex[index + i]) {
                return -1
            }
            i++
        }
        return length
    }

    /**
     * Queued tasks still run after shutdown, but no new ones are accepted.
     */
    fun close() {
        mPool.shutdown()
    }

    private fun isPoolInvalid(): Boolean {
        return mPool.isShutdown
    }

    /**
     * Node of a per-item singly linked chain in text order; isPhoneme tells which subclass it is.
     */
    open class Piece(val isPhoneme: Boolean) {
        var next: Piece? = null
    }

    /**
     * One Chinese character at position index of the item text, with its pinyin readings.
     */
    class Phoneme(pinyins: Array<String?>, var index: Int) : Piece(true) {
        var pinyins: Array<String?> = pinyins

        /**
         * Drops each reading that equals an earlier one except for its last character, keeping the
         * first, e.g. ["hao3", "hao4"] becomes ["hao3"]. The passed array is overwritten with
         * nulls along the way.
         */
        init {
            if (pinyins.size > 1) {
                var len = pinyins.size
                var i = 1
                while (i < pinyins.size) {
                    for (j in 0 until i) {
                        if (pinyins[j] != null && isUnison(pinyins[i], pinyins[j])) {
                            pinyins[i] = null
                            len--
                            break
                        }
                    }
                    i++
                }
                this.pinyins = arrayOfNulls(len)
                len = 0
                i = 0
                while (i < pinyins.size) {
                    if (pinyins[i] != null) {
                        this.pinyins[len++] = pinyins[i]
                    }
                    i++
                }
            } else {
                this.pinyins = pinyins
            }
        }

        private fun isUnison(phoneme1: String?, phoneme2: String?): Boolean {
            if (phoneme1 == null || phoneme1.length == 0) return false
            if (phoneme2 == null || phoneme2.length == 0 || phoneme1.length != phoneme2.length) return false
            for (i in 0 until phoneme1.length - 1) { // 最后一个字符多音字间存在差异
                if (phoneme1[i] != phoneme2[i]) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Run of characters whose exclusive end in the item text is endIndex; startIndex maps
     * positions in the run back to the item text.
     */
    class Text(var text: CharSequence, var endIndex: Int) : Piece(false) {
        var startIndex: Int = endIndex - text.length
    }

    /**
     * Pending alternative for the backtracking matcher: which reading of which Phoneme to try at
     * which keyword position.
     */
    class PhonemeNode {
        lateinit var phoneme: Phoneme
        var phonemeIndex = 0
        var keywordIndex = 0
        var matchLen = 0
    }

    interface SearchListener<T> {
        fun onSearchComplete(result: List<T>?)
    }

    companion object {
        /**
         * Covers U+4E00 to U+9FCC only; anything outside, such as punctuation, is handled as plain
         * text.
         */
        fun isChineseChar(ch: Char): Boolean {
            return ch in '一'..'\u9fcc'
        }

        /**
         * Builds the chain behind a dummy head and returns the first real piece, or null for empty
         * text. Non-Chinese characters collect into one Text per run, and each Chinese character
         * with readings becomes a Phoneme; "ab中c" gives Text("ab", 2), then Phoneme(中, 2), then
         * Text("c", 4).
         */
        private fun str2PieceList(str: String?): Piece? {
            if (TextUtils.isEmpty(str)) return null
            val head: Piece = Piece(false)
            var ptr: Piece? = head
            var t: StringBuilder? = null
            var i = 0
            val len = str!!.length
            while (i < len) {
                val ch = str[i]
                if (isChineseChar(ch)) {
                    if (t != null) {
                        ptr?.next = Text(t.toString().lowercase(Locale.getDefault()), i)
                        ptr = if (ptr != null) {
                            ptr.next
                        } else {
                            null
                        }
                        t = null
                    }
                    val pinyins = PinyinHelper.toHanyuPinyinStringArray(ch)
                    if (pinyins != null) {
                        ptr?.next = Phoneme(pinyins, i)
                        ptr = if (ptr != null) {
                            ptr.next
                        } else {
                            null
                        }
                    } else {
                        // A Chinese character with no readings starts a new Text run, which any
                        // following non-Chinese characters join.
                        t = StringBuilder()
                        t.append(ch)
                    }
                } else {
                    if (t == null) {
                        t = StringBuilder()
                    }
                    t.append(ch)
                }
                i++
            }
            // Flushes the trailing run, which ends at the text length.
            if (t != null && ptr != null) {
                ptr.next = Text(t.toString().lowercase(Locale.getDefault()), str.length)
            }
            return head.next
        }
    }
}
