/*
 * A ListAdapter base that drives lifecycle-aware view holders and ties the adapter to a host
 * lifecycle. Diffing runs on a SerialExecutor that forwards work to ThreadManager's cached thread
 * executor. Attach, detach, bind and recycle callbacks are forwarded to holders that implement
 * ILifeCycleOwnerViewHolder. The host owner is either passed in or looked up from the
 * RecyclerView's view tree when the adapter is attached. When the host is destroyed, the adapter
 * removes itself from the RecyclerView.
 */
package com.velberia.kim.widgets.rv

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.utils.concurrent.SerialExecutor
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import java.util.concurrent.Executor

/**
 * 描述：带生命周期的recyclerView的Adapter
 */
abstract class LifeCycleListAdapter<T, VH : RecyclerView.ViewHolder> constructor(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val hostLifecycleOwner: LifecycleOwner? = null
) : ListAdapter<T, VH>(
    AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(
        SerialExecutor(
            "AsyncDiffer" + diffCallback.hashCode(),
            Executor { command ->
                ThreadManager.getInstance().cachedThreadExecutor().execute(command)
            }
        )).build()) {

    // The owner that hostLifecycleObserver is currently registered on, kept so the observer can
    // unregister itself on destroy.
    private var observeHost: LifecycleOwner? = null
    // Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; null while the
    // adapter is not attached.
    private var recyclerView: RecyclerView? = null

    /**
     * 父类（Activity/Fragment等）销毁时相关操作
     */
    private val hostLifecycleObserver by lazy {
        // Created lazily as a single instance, so the object added in observeHostLifeCycle is the
        // same one removed here.
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // Clearing the adapter makes the RecyclerView detach this adapter, which
                        // also clears the recyclerView field through onDetachedFromRecyclerView.
                        recyclerView?.adapter = null
                        observeHost?.lifecycle?.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // With an explicit host, observation starts at construction and no view-tree lookup is done
    // later.
    init {
        hostLifecycleOwner?.let { observeHostLifeCycle(it) }
    }

    private var onCurrListChangedListener: AsyncListDiffer.ListListener<T>? = null

    private fun observeHostLifeCycle(it: LifecycleOwner) {
        observeHost = it
        it.lifecycle.addObserver(hostLifecycleObserver)
    }

    // If the view tree has no lifecycle owner yet, for example before the RecyclerView is attached
    // to a window, it waits for attachment instead. The listenAttach flag is false on that retry,
    // so a second failure does not register yet another listener.
    private fun findObserveHostLifecycleOwner(recyclerView: RecyclerView, listenAttach: Boolean = true){
        if(hostLifecycleOwner == null){
            recyclerView.findViewTreeLifecycleOwner()?.let {
                observeHostLifeCycle(it)
            } ?: run {
                if(listenAttach){
                    recyclerviewAttachListener(recyclerView)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        //触发一下UIMode相关监听
        bindUiModeLifecycle(holder)
        if (holder is ILifeCycleOwnerViewHolder) {
            holder.onAppear()
        }
    }

    // Finds an owner for UiModeHelper: the enclosing Fragment first, then the explicit host, then
    // the RecyclerView's view-tree owner. If none is found, the item view is not attached.
    private fun bindUiModeLifecycle(holder: VH){
        var lifecycleOwner: LifecycleOwner? = null
        try {
            // Uses the RecyclerView when attached, otherwise the item view.
            // FragmentManager.findFragment throws when the view is not inside a fragment, which
            // leads to the fallback below.
            lifecycleOwner = FragmentManager.findFragment<Fragment>(recyclerView ?: holder.itemView)
        }catch (e: Exception){
            lifecycleOwner = hostLifecycleOwner
                ?: recyclerView?.let { it.findViewTreeLifecycleOwner() }
        }
        lifecycleOwner?.let { owner ->
            UiModeHelper.attachLifecycleOnViews(owner, holder.itemView)
        }
    }


    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ILifeCycleOwnerViewHolder) {
            holder.onDisappear()
        }
    }

    // Only lifecycle holders are handled here, and a full bind passes null payloads.
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder is ILifeCycleOwnerViewHolder) {
            holder.onBindView(null)
        }
    }

    // RecyclerView calls this overload for every bind. Because it does not delegate to the
    // two-argument version, a full bind reaches the holder with an empty list rather than null.
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (holder is ILifeCycleOwnerViewHolder) {
            holder.onBindView(payloads)
        }
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        if (holder is ILifeCycleOwnerViewHolder) {
            holder.onRecycled()
        }
    }

    // Host lookup only applies when no owner was given to the constructor.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        if(hostLifecycleOwner == null){
            findObserveHostLifecycleOwner(recyclerView)
        }
    }

    /**
     * 没有父类lifecycleOwner则需要监听view是否能有lifecycleOwner
     */
    private fun recyclerviewAttachListener(recyclerView: RecyclerView) {
        // The listener removes itself on the first attach or detach, so it fires at most once per
        // registration.
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {
                if (hostLifecycleOwner == null) {
                    findObserveHostLifecycleOwner(recyclerView, false)
                }
                recyclerView.removeOnAttachStateChangeListener(this)
            }

            override fun onViewDetachedFromWindow(v: View) {
                recyclerView.removeOnAttachStateChangeListener(this)
            }

        })
    }

    // Forwards the differ's list change to the optional listener after the base class handles it.
    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        super.onCurrentListChanged(previousList, currentList)
        onCurrListChangedListener?.onCurrentListChanged(
            previousList,
            currentList
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun setOnCurrListChangedListener(onCurrListChangedListener: AsyncListDiffer.ListListener<T>?){
        this.onCurrListChangedListener = onCurrListChangedListener
    }
}
