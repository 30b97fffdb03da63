/*
 * Supplies the overlay layout drawn on top of a CoreScanView and wires its torch toggle and back
 * button. initLayerView must run before any click or resume callback can reach the scan view,
 * because it binds the views and the lateinit fields. The torch container's selected flag records
 * whether the torch is on. Clicks flip that flag, and onResume applies it to the camera again. The
 * optional lifecycle owner drives both the resume and destroy callbacks and decides whether back
 * is shown.
 */
package com.norvavio.woa.lib.scan.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.norvavio.woa.lib.scan.R
import com.norvavio.woa.lib.scan.core.ILayerViewFactory
import com.norvavio.woa.lib.scan.widget.CoreScanView

/**
 * 默认上层view的工厂
 * 实现了打开扫描界面缺失的关闭 && 手电筒开关显示
 */
open class SimpleLayerViewFactory(private var lifecycleOwner: LifecycleOwner? = null) :
    ILayerViewFactory, LifecycleObserver {
    /**
     * Observer callbacks fire only when an owner is passed; with a null owner onResume and
     * onDestroy never run.
     */
    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun getLayerLayoutResId(): Int {
        return R.layout.wscan_layout_simple_top_layer
    }

    lateinit var layerView: View
    var torchContainerView :View? = null
    var torchIconView: ImageView? = null
    var torchHintView: TextView? = null
    var backView :View? = null
    lateinit var coreScanView: CoreScanView

    override fun initLayerView(layerView: View, parent: ViewGroup) {
        this.layerView = layerView
        // Throws ClassCastException if the host ViewGroup is not a CoreScanView.
        coreScanView = parent as CoreScanView
        torchContainerView = this.layerView.findViewById(R.id.torchContainer)
        torchIconView = this.layerView.findViewById(R.id.torchIcon)
        torchHintView = this.layerView.findViewById(R.id.torchHint)
        torchContainerView?.setOnClickListener {
            if (!it.isSelected) {
                coreScanView.enableTorch(true)
                updateTorchUI(true)
            } else {
                coreScanView.enableTorch(false)
                updateTorchUI(false)
            }
            it.isSelected = !it.isSelected
        }
        backView = this.layerView.findViewById(R.id.back)
        // Any other owner leaves the back view at its layout visibility.
        if (lifecycleOwner is Activity || lifecycleOwner is Fragment) {
            backView?.visibility = View.VISIBLE
        }
        backView?.setOnClickListener {
            if (lifecycleOwner is Activity) {
                (lifecycleOwner as Activity).finish()
            }
            if (lifecycleOwner is Fragment) {
                (lifecycleOwner as Fragment).activity?.finish()
            }
        }
    }


    open fun updateTorchUI(on:Boolean){
        if (on) {
            torchIconView?.setImageResource(R.drawable.wscan_ic_torch_on)
            // With the torch on, the hint shows the off label, describing what the next tap will
            // do.
            torchHintView?.setText(R.string.wscan_torch_off)
        } else {
            torchIconView?.setImageResource(R.drawable.wscan_ic_torch_off)
            torchHintView?.setText(R.string.wscan_torch_on)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        torchContainerView?.let {
            // After a resume, reapplies the torch state the toggle last recorded.
            coreScanView.enableTorch(it.isSelected)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Detaches from the owner's lifecycle so it stops holding this factory.
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

}
