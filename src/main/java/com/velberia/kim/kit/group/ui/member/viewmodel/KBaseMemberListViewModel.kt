/*
 * Keeps a member list's loading state and pagination state as LiveData, each changed by applying a
 * reducer to its current value. onEvent sends both load-more and reload events to load, which
 * subclasses implement to fetch data and report results through the two setters.
 */
package com.velberia.kim.kit.group.ui.member.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.kit.extension.member.IMemberListViewModel

abstract class KBaseMemberListViewModel<T> : ViewModel(), IMemberListViewModel {

    private val _state = MediatorLiveData<State<T>>()
    private val _paginationState = MediatorLiveData<PaginationState>()

    val state: LiveData<State<T>> = _state
    val paginationState: LiveData<PaginationState> = _paginationState

    init {
        // Before any event arrives, the list is shown as loading and empty.
        setState {
            copy(isLoading = true, list = emptyList())
        }
    }

    /**
     * 设置普通信息状态，异步
     */
    protected fun setState(reducer: State<T>.() -> State<T>) {
        // When no value exists yet, the reducer starts from the default State.
        val state = _state.value ?: State()
        _state.postValue(reducer(state))
    }

    /**
     * 设置列表分页状态
     */
    protected fun setPaginationState(reducer: PaginationState.() -> PaginationState) {
        // The default is not loading more and not at the end of the list.
        val state = _paginationState.value ?: PaginationState()
        _paginationState.postValue(reducer(state))
    }

    /**
     * 处理事件
     */
    fun onEvent(event: Event) {
        // Both events reach the same load call, so subclasses tell them apart by the event passed.
        when (event) {

            is Event.LoadMore,
            is Event.Reload -> load(event)
        }
    }

    /**
     * 加载数据
     */
    protected abstract fun load(event: Event)

    /**
     * 事件相关定义
     */
    sealed class Event {
        object LoadMore : Event()
        object Reload : Event()
    }

    //---------数据类定义--------------

    data class State<T>(
        val isLoading: Boolean = false,
        val list: List<T> = emptyList(),
        val num: Int = 0
    )

    /**
     * 分页状态
     */
    data class PaginationState(
        val loadingMore: Boolean = false,
        val endOfLists: Boolean = false
    )

}
