/*
 * Splits a string into user-perceived characters with a character break iterator, so that a
 * sequence such as an emoji with combining marks stays one piece; Android N and later use the ICU
 * iterator, older versions use java.text's.
 */
package com.velberia.kim.kit.typewriter

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.norvavio.woa.lib.wlog.WLog

object BreakIteratorUtil {

    private const val TAG = "BreakIteratorUtil"

    /**
     * Returns an empty list for empty input; otherwise each pair of neighbouring boundaries gives
     * one substring, so "ab" yields ["a", "b"].
     */
    fun breakCharacter(sentence: String): ArrayList<String> {
        val characterList = ArrayList<String>()

        if (TextUtils.isEmpty(sentence)) {
            return characterList
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val bi = android.icu.text.BreakIterator.getCharacterInstance()
            bi.setText(sentence)
            try {

                // The first boundary is 0 and the loop ends when next returns DONE after the last
                // boundary at sentence.length.
                var start = bi.first()
                var end = bi.next()
                while (end != android.icu.text.BreakIterator.DONE) {
                    val character = sentence.substring(start, end)
                    if (!TextUtils.isEmpty(character)) {
                        characterList.add(character)
                    }
                    start = end
                    end = bi.next()
                }
            } catch (e: Exception) {
                WLog.logError(TAG, Log.getStackTraceString(e))
                // On failure the caller gets no pieces at all rather than a partial split.
                characterList.clear()
            }

        } else {
            val bi = java.text.BreakIterator.getCharacterInstance()
            bi.setText(sentence)
            try {

                var start = bi.first()
                var end = bi.next()
                while (end != java.text.BreakIterator.DONE) {
                    val character = sentence.substring(start, end)
                    if (!TextUtils.isEmpty(character)) {
                        characterList.add(character)
                    }
                    start = end
                    end = bi.next()
                }
            } catch (e: Exception) {
                WLog.logError(TAG, Log.getStackTraceString(e))
                // The older path handles failure the same way, clearing partial results.
                characterList.clear()
            }
        }

        return characterList
    }

}
