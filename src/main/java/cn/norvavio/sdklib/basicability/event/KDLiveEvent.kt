/*
 * Turns LiveData into an event stream, where each registered observer is wrapped so it only
 * receives values set after it registered, and the same observer instance is registered at most
 * once. setValue flags every wrapper as pending before handing the value to the base class. A
 * wrapper forwards a value only while its flag is set, then clears it, so a late subscriber skips
 * the value already held. The observers set maps caller observers to their wrappers, so
 * removeObserver accepts either form.
 */
package cn.norvavio.sdklib.basicability.event

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

open class KDLiveEvent<T> : MediatorLiveData<T>() {

    // 观察者列表，如果重复注册只保留第一个
    private val observers = ArraySet<ObserverWrapper<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // 已存在相同实例的观察者
        if (observers.firstOrNull { it.observer === observer } != null) return
        // 添加进列表
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        // 已存在相同实例的观察者
        if (observers.firstOrNull { it.observer === observer } != null) return
        // 添加进列表
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // 查找回调方法的实例
        val wrapper = if (observer is ObserverWrapper<*> && observers.remove(observer)) {
            // A wrapper passed in directly is dropped as is. The base class does this when it
            // removes the observer of a destroyed owner.
            return super.removeObserver(observer)
        } else {
            observers.firstOrNull {
                it.observer == observer
            }
        }
        // 找到则移除监听以及集合中的观察者
        if (wrapper != null) {
            observers.remove(wrapper)
            super.removeObserver(wrapper)
        }
    }


    @MainThread
    override fun setValue(t: T?) {
        // Flags are set before super.setValue because the base class dispatches at once. postValue
        // and setEmptyEvent also reach this override.
        observers.forEach {
            it.newValue()
        }
        super.setValue(t)
    }

    /**
     * 使用空的livedata事件（主线程）
     */
    @MainThread
    fun setEmptyEvent() {
        setValue(null)
    }

    /**
     * 使用空的livedata事件（子线程）
     */
    fun postEmptyEvent() {
        postValue(null)
    }


    // 包装观察者，只分发注册之后设置的新值
    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {

        private var pending = false

        override fun onChanged(t: T) {
            // A replay of the held value on registration or reactivation arrives with pending
            // false and is dropped.
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }

        fun newValue() {
            pending = true
        }

    }


}
