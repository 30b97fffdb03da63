/*
 * Indexes a list of items in the background and matches keywords against them. Each item's key is
 * split into a chain of tokens: one per Chinese character, holding its pinyin4j readings, and one
 * per run of other characters. A keyword may mix Chinese characters, full pinyin syllables,
 * syllable initials and plain text, and a hit is reported as a start and end offset in the key.
 * Indexing and every non-empty search run in submission order on one background thread. The hits
 * of the last accepted search let a longer keyword that starts with it rescan only those items.
 * Subclasses supply the key, build the result objects and apply the offsets to them.
 */
package pinyin.search

import android.text.TextUtils
import java.util.Locale
import java.util.Stack
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import net.sourceforge.pinyin4j.PinyinHelper

/**
 * Searches items by Chinese characters, full pinyin or pinyin initials.
 */
@Suppress("unused")
abstract class PinyinSearchEngine<Source, Target>(mData: List<Source>) {
    /**
     * Node of a singly linked token chain; isChinese tells the matching code whether the node can
     * be cast to PinyinToken.
     */
    open class Token(val isChinese: Boolean) {
        var next: Token? = null
    }

    /**
     * Token for one Chinese character at index position of the key, holding its toned readings
     * with tone-only duplicates removed; for example hang2, xing2, hang4 keeps hang2 and xing2.
     */
    class PinyinToken(pinyins: Array<String?>, val position: Int) :
        Token(true) {
        var pinyins: Array<String?>
            private set

        init {
            // make pinyin unique
            if (pinyins.size > 1) {
                // simplifySize starts at the input count and drops by one for each reading equal
                // to an earlier kept one; those entries are nulled in the passed array itself.
                var simplifySize = pinyins.size
                var i = 1
                while (i < pinyins.size) {
                    for (j in 0..i - 1) {
                        if (pinyins[j] != null) {
                            if (isSamePinyin(pinyins[i]!!, pinyins[j]!!)) {
                                pinyins[i] = null
                                simplifySize--
                                break
                            }
                        }
                    }
                    i++
                }

                // Copies the surviving readings, in their original order, into an array of exactly
                // simplifySize entries.
                val simplifiedPinyins = arrayOfNulls<String>(simplifySize)
                var pointer = 0
                for (s in pinyins) {
                    if (s != null) {
                        simplifiedPinyins[pointer++] = s
                    }
                }
                this.pinyins = simplifiedPinyins
            } else {
                this.pinyins = pinyins
            }
        }

        // Same syllable, ignoring the trailing tone digit
        private fun isSamePinyin(pinyin1: String, pinyin2: String): Boolean {
            // Expects both strings to end in a one-character tone digit; every character but the
            // last is compared, so "hao3" and "hao4" match while "hao3" and "hai3" do not.
            if (pinyin1.length == pinyin2.length) {
                for (i in 0 until pinyin1.length - 1) {
                    if (pinyin1[i] != pinyin2[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }
    }

    /**
     * Lowercased run of non-Chinese characters, and of Chinese ones without readings, ending just
     * before index end in the key.
     */
    class TextToken(
        val text: CharSequence,
        private val end: Int
    ) : Token(false) {
        /**
         * Offset of the run in the key; for text "ab" with end 5, start is 3.
         */
        val start: Int = end - text.length
    }

    /**
     * Saved alternative for backtracking: which reading of which pinyin token to try, and at which
     * keyword position.
     */
    class MatchState {
        var token: PinyinToken? = null
        var pieceIndex: Int = 0
        var position: Int = 0
        var patternIndex: Int = 0
    }

    /**
     * One chain head per item, at the same index as dataList; null until indexAll assigns it, and
     * an item with an empty key has a null entry.
     */
    private var tokens: Array<Token?>? = null
    /**
     * lastKeyword, lastIndices and lastMatches describe the last accepted search: lastMatches[k]
     * is the target for dataList[lastIndices[k]]. They are written together under the lock and
     * read by the next search task.
     */
    private var lastKeyword: CharSequence? = null
    private var lastIndices: MutableList<Int?>? = null
    private var lastMatches: MutableList<Target>? = null
    /**
     * Raised only by an empty keyword; a search task queued before that drops its result.
     */
    @Volatile
    private var searchGeneration = 0

    private val dataList: List<Source>
    /**
     * A single thread, so indexing runs before any search task, and search tasks run one at a time
     * in order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory())

    /**
     * Match offsets index into this string, so it must return the same text at indexing and at
     * search time.
     */
    abstract fun extractKey(source: Source): String

    /**
     * Called on an item's first hit in a full scan; match is the [start, end] pair from matchItem.
     */
    abstract fun createMatch(source: Source, match: IntArray?): Target

    /**
     * Called for every hit, both on new targets and on targets reused by a refined search, with
     * the current offsets.
     */
    abstract fun applyMatch(target: Target, match: IntArray?)

    /**
     * Returns the list unchanged; every list passed to the listener goes through it.
     */
    fun toTargets(resultList: List<Target>): List<Target> {
        return resultList
    }

    private fun indexAll() {
        val size = dataList.size
        tokens = arrayOfNulls<Token>(size)
        for (i in 0 until size) {
            val data = extractKey(dataList[i])
            val token = tokenize(data)
            tokens!![i] = token
        }
    }

    private fun scheduleIndexing() {
        executor.execute { this.indexAll() }
    }

    /**
     * Queuing indexing at construction puts it ahead of every later search task on the same
     * executor.
     */
    init {
        dataList = mData
        scheduleIndexing()
    }

    /**
     * An empty keyword answers at once on the calling thread with an empty list. Any other keyword
     * is matched on the executor, and the listener is called there. Nothing is reported if the
     * executor is shut down or the index is not yet assigned.
     */
    fun search(keywordRaw: String, listener: ResultListener<Target?>) {
        val matches: MutableList<Target> = ArrayList()
        if (TextUtils.isEmpty(keywordRaw)) {
            synchronized(this) {
                // Bumping the generation makes already queued searches discard their results;
                // clearing lastKeyword stops the next search from counting as a refinement.
                searchGeneration++
                lastKeyword = null
            }
            listener.onResult(toTargets(matches))
            return
        }
        if (this.isExecutorShutdown) {
            return
        }
        val tokens = tokens
        if (tokens == null) {
            return
        }
        // Lowercased to agree with the lowercased text tokens and with pinyin4j's lowercase
        // readings.
        val keyword = keywordRaw.lowercase(Locale.getDefault())
        // Captured before queuing, so the final check can tell whether an empty keyword arrived in
        // between.
        val generation = searchGeneration
        executor.execute {
            val indices: MutableList<Int?> = ArrayList()
            val newMatches: MutableList<Target> = ArrayList()
            // Evaluated on the executor after all earlier tasks, so lastKeyword is the latest
            // accepted keyword. After "zh" hit items 2 and 7, "zho" checks only those two.
            val refinement = this.isRefinement(keyword)
            if (refinement) {
                // The keyword extends the previous one, so only the previous hits need checking
                val lastIndices = lastIndices!!
                val lastMatches: MutableList<Target>? = lastMatches
                // index walks lastIndices and lastMatches in step, so each reused target stays
                // paired with its item.
                for (index in lastIndices.indices) {
                    val i = lastIndices[index]!!
                    val sourceTokens = tokens[i]
                    val sourceKey = extractKey(dataList[i])
                    val match = matchItem(keyword, sourceKey, sourceTokens)
                    if (match != null) {
                        val target = lastMatches!![index]
                        applyMatch(target, match)
                        matches.add(target)
                        indices.add(i)
                        newMatches.add(target)
                    }
                }
            } else {
                // Full scan over every item, building a new target for each hit.
                for (i in tokens.indices) {
                    val sourceTokens = tokens[i]
                    val sourceKey = extractKey(dataList[i])
                    val match = matchItem(keyword, sourceKey, sourceTokens)
                    if (match != null) {
                        val source = dataList[i]
                        val target = createMatch(source, match)
                        applyMatch(target, match)
                        matches.add(target)
                        indices.add(i)
                        newMatches.add(target)
                    }
                }
            }
            // Results are stored and reported only if no empty keyword came in after this search
            // was queued.
            synchronized(this) {
                if (generation != searchGeneration) {
                    return@execute
                }
                lastKeyword = keyword
                lastIndices = indices
                lastMatches = newMatches
            }
            listener.onResult(toTargets(matches))
        }
    }

    /**
     * True when the new keyword starts with the last accepted one, equal keywords included: after
     * "bei", both "beij" and "bei" qualify, but "be" does not.
     */
    private fun isRefinement(sequence: CharSequence): Boolean {
        val keyword = lastKeyword
        if (keyword == null) {
            return false
        }
        // This loop only checks that the new keyword is at least as long as the last one.
        for (i in 0 until keyword.length) {
            if (sequence.length < keyword.length) {
                return false
            }
        }
        for (i in 0 until keyword.length) {
            if (sequence[i] != keyword[i]) {
                return false
            }
        }
        return true
    }

    // Returns the start in the source and the end of the match, or null
    private fun matchItem(
        sequence: CharSequence,
        source: String?,
        currentToken: Token?
    ): IntArray? {
        // Tries each token in key order as the landing place of the keyword's first character. It
        // returns the first one from which the rest of the keyword matches, and the second element
        // is matchRecursive's end offset in the key.
        val anchor = sequence[0]
        var currentToken = currentToken
        while (currentToken != null) {
            // A Chinese first character must equal the key's own character at a pinyin token.
            if (isChineseChar(anchor)) {
                if (currentToken.isChinese) {
                    val pinyinToken = currentToken as PinyinToken
                    if (anchor == source!![pinyinToken.position]) {
                        val matchStack: Stack<MatchState> = Stack<MatchState>()
                        val length = matchRecursive(
                            sequence, 1,
                            source, pinyinToken.position + 1, pinyinToken.next, 1,
                            matchStack
                        )
                        if (length > 0) {
                            return intArrayOf(pinyinToken.position, length)
                        }
                    }
                }
            } else if (currentToken.isChinese) {
                val pinyinToken = currentToken as PinyinToken
                for (i in pinyinToken.pinyins.indices) {
                    // Otherwise the keyword must begin with one of the readings, or with its
                    // initial, or with a prefix of it when the keyword is that short; readings are
                    // tried in order.
                    val firstDot = matchSyllable(sequence, 0, pinyinToken.pinyins[i]!!)
                    if (firstDot > 0) {
                        val matchStack: Stack<MatchState> = Stack<MatchState>()
                        val length =
                            matchRecursive(
                                sequence, firstDot,
                                source, pinyinToken.position + 1, pinyinToken.next, 1, matchStack
                            )
                        if (length > 0) {
                            return intArrayOf(pinyinToken.position, length)
                        }
                    }
                }
            } else {
                // For a text token the keyword may start anywhere inside the run; findSpan gives
                // the offset in the run and how many keyword characters matched.
                val ranges = findSpan(sequence, (currentToken as TextToken).text)
                if (ranges != null) {
                    // start becomes a key offset. Matching resumes at keyword index end and key
                    // offset start + end, which is the run's end unless the whole keyword fit
                    // inside it.
                    val start = ranges[0] + currentToken.start
                    val end = ranges[1]
                    val matchStack: Stack<MatchState> =
                        Stack<MatchState>()
                    val length =
                        matchRecursive(
                            sequence, end,
                            source, start + end, currentToken.next, end, matchStack
                        )
                    if (length > 0) {
                        return intArrayOf(start, length)
                    }
                }
            }
            currentToken = currentToken.next
        }
        return null
    }

    // Continues matching the keyword from position; returns the end index in the pattern, or -1
    private fun matchRecursive(
        sequence: CharSequence,
        position: Int,
        pattern: CharSequence?,
        patternPos: Int,
        token: Token?,
        patternIndex: Int,
        matchStack: Stack<MatchState>
    ): Int {
        var position = position
        var patternPos = patternPos
        var token = token
        var patternIndex = patternIndex
        // Walks the keyword and the key together, one token per step. Reaching the keyword's end
        // succeeds and returns the end offset in the key; running out of tokens first fails.
        while (position < sequence.length) {
            if (token == null) {
                return -1
            }
            val c: Char = sequence[position]
            // A Chinese keyword character must equal the key character at patternPos.
            if (isChineseChar(c)) {
                if (c == pattern!![patternPos]) {
                    position++
                    patternPos++
                    token = token.next
                    patternIndex++
                    continue
                }
                return backtrack(sequence, pattern, matchStack)
            } else if (token.isChinese) {
                val pinyinToken = token as PinyinToken
                for (i in pinyinToken.pinyins.indices) {
                    val matchState = MatchState()
                    matchState.token = pinyinToken
                    matchState.pieceIndex = i
                    matchState.position = position
                    matchState.patternIndex = patternIndex

                    // All readings are pushed and backtrack pops the last one first; entries left
                    // from earlier tokens stay below and are tried if these all fail.
                    matchStack.push(matchState)
                }
                return backtrack(sequence, pattern, matchStack)
            } else {
                val textToken = token as TextToken
                // A keyword that ends inside the run matches the run's prefix.
                val matchLength = matchLength(sequence, position, textToken.text)
                if (matchLength > 0) {
                    position += matchLength
                    patternPos += matchLength
                    token = token.next
                    patternIndex += matchLength
                    continue
                }
                return backtrack(sequence, pattern, matchStack)
            }
        }
        return patternPos
    }

    // Tries the pinyin alternatives saved on the stack until one leads to a match
    private fun backtrack(
        sequence: CharSequence,
        pattern: CharSequence?,
        matchStack: Stack<MatchState>
    ): Int {
        // An empty stack means every saved alternative has failed.
        if (matchStack.isEmpty()) {
            return -1
        }
        val matchState = matchStack.pop()
        val position = matchState.position
        val pinyinToken = matchState.token
        // Resumes after the syllable in the keyword and after this character in the key, sharing
        // the stack, so a later failure falls back to the next saved alternative.
        val length = matchSyllable(
            sequence, position,
            pinyinToken!!.pinyins[matchState.pieceIndex]!!
        )
        if (length > 0) {
            val result =
                matchRecursive(
                    sequence, position + length,
                    pattern, pinyinToken.position + 1, pinyinToken.next, matchState.patternIndex + 1, matchStack
                )
            return if (result != -1) {
                result
            } else backtrack(sequence, pattern, matchStack)
        } else {
            return backtrack(sequence, pattern, matchStack)
        }
    }

    // Number of keyword chars matched by a toned pinyin syllable at i:
    // the whole syllable, its initial letter or a prefix at the keyword's end; -1 if none
    private fun matchSyllable(sequence: CharSequence, i: Int, s: String): Int {
        val srcLength = sequence.length
        var index = i
        // Counts the letters before the last one; the tone digit is never compared. With "zhong1":
        // "zhong" gives 5, "zg…" gives 1, "zho" at the keyword's end gives 3, and "zha" gives -1.
        // A result of 0 counts as no match to callers.
        val dstLength = s.length - 2
        for (j in 0 until dstLength) {
            if (index >= srcLength) return j
            // A mismatch on the second letter keeps just the initial; a mismatch on the first
            // letter, or after two matched letters, fails, so "zhx" fails for "zhong1".
            if (sequence[index] != s[j]) return if ((j == 0 || j > 1)) -1 else 1
            index++
        }
        val lastDot = s.length - 2
        if (index < srcLength) {
            if (s[lastDot] == sequence[index]) {
                return s.length - 1
            }
            // Two-letter syllables such as "ma1" still accept the initial alone: "mx" gives 1.
            return if (lastDot == 1) 1 else -1
        } else {
            // The keyword ended before the last letter, so the letters matched so far count.
            return lastDot
        }
    }

    // Start in the pattern and length of the keyword prefix found there, or null
    private fun findSpan(sequence: CharSequence, pattern: CharSequence): IntArray? {
        // Finds the first spot where a keyword prefix starts and runs to the keyword's end or the
        // text's end. For text "abcab" and keyword "abx", "ab" at 0 breaks on 'c', the scan
        // restarts at 1, and "ab" at 3 reaches the end, giving [3, 2].
        var index = 0
        var searchPos = 0
        var start = -1

        while (searchPos < pattern.length) {
            if (index >= sequence.length) break

            if (pattern[searchPos] == sequence[index]) {
                if (start < 0) {
                    start = searchPos
                }
                ++index
            } else {
                // After a broken partial run, the scan restarts one past its start, since
                // searchPos is incremented below.
                if (start != -1) {
                    searchPos = start
                    start = -1
                    index = 0
                } else {
                    index = 0
                }
            }
            searchPos += 1
        }
        // Only a run still open at loop end is returned; a run broken by a mismatch was already
        // reset.
        if (start >= 0) {
            return intArrayOf(start, index)
        }
        return null
    }

    /**
     * Returns how many keyword characters from i equal the start of pattern, capped at the
     * pattern's length, or -1 on the first difference. Against "beijing", "bei" gives 3 and
     * "beijingx" gives 7.
     */
    private fun matchLength(
        sequence: CharSequence,
        i: Int,
        pattern: CharSequence
    ): Int {
        var length = sequence.length - i
        if (length > pattern.length) length = pattern.length
        for (ch in 0 until length) {
            if (pattern[ch] != sequence[i + ch]) {
                return -1
            }
        }
        return length
    }

    /**
     * Builds token chains; isChineseChar is shared with the matching code.
     */
    companion object PinyinTokenizer {
        private fun tokenize(s: String): Token? {
            if (TextUtils.isEmpty(s)) {
                return null
            }
            // Dummy head, so the first real token is appended like the rest; only head.next is
            // returned.
            val headToken = Token(false)
            val len = s.length
            var tailToken = headToken
            var strBuf: StringBuilder? = null
            for (i in 0 until len) {
                val c = s[i]

                if (isChineseChar(c)) {
                    // Closing the pending text run first keeps tokens in key order; i is the run's
                    // exclusive end.
                    if (strBuf != null) {
                        tailToken.next = TextToken(
                            strBuf.toString().lowercase(Locale.getDefault()), i
                        )
                        strBuf = null
                        tailToken = tailToken.next!!
                    }
                    // pinyin4j's default readings are lowercase with a trailing tone digit, which
                    // matchSyllable and isSamePinyin rely on.
                    val pinyins = PinyinHelper.toHanyuPinyinStringArray(c)
                    if (pinyins != null) {
                        tailToken.next = PinyinToken(pinyins, i)
                        tailToken = tailToken.next!!
                    } else {
                        // A character the range check accepts but with no readings starts a new
                        // text run.
                        strBuf = StringBuilder()
                        strBuf.append(c)
                    }
                } else {
                    if (strBuf == null) {
                        strBuf = StringBuilder()
                    }
                    strBuf.append(c)
                }
            }
            // Flushes a trailing text run, which ends at the key's end.
            if (strBuf != null) {
                tailToken.next = TextToken(
                    strBuf.toString().lowercase(Locale.getDefault()), s.length
                )
            }
            return headToken.next
        }

        /**
         * Only the basic CJK Unified Ideographs range U+4E00..U+9FCC counts; other ideograph
         * blocks and surrogate pairs are treated as text.
         */
        fun isChineseChar(c: Char): Boolean {
            return c.code in 0x4e00..0x9fcc
        }
    }

    /**
     * Checked by search, so that no task is submitted to a shut-down executor.
     */
    private val isExecutorShutdown: Boolean
        get() = this.executor.isShutdown

    /**
     * For a non-empty keyword, onResult is called on the executor thread.
     */
    interface ResultListener<T> {
        fun onResult(results: List<T>)
    }
}
