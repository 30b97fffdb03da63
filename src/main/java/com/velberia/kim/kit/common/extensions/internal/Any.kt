package com.velberia.kim.kit.common.extensions.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun Any?.isNotNull(): Boolean = this != null

/** A text counts as present only with content: an absent message ext is kept as "". */
fun CharSequence?.isNotNull(): Boolean = !isNullOrEmpty()

fun <T> T.singletonList(): List<T> = listOf(this)

/**
 * Emits the latest values of both sources as a pair whenever either of them changes.
 */
fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A?, B?>> =
    MediatorLiveData<Pair<A?, B?>>().also { result ->
        result.addSource(this) { result.value = it to other.value }
        result.addSource(other) { result.value = value to it }
    }
