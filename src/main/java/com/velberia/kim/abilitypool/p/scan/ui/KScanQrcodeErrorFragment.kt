/*
 * Builds the full-screen error page shown when scanning fails. It inflates its binding, wires the
 * title bar's back action and fills the description from an HTML string resource. The multiscreen
 * index overrides claim the full container and no tab.
 */
package com.velberia.kim.abilitypool.p.scan.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.sdk.abilitypool.R
import com.velberia.kim.sdk.abilitypool.databinding.KimUiFragmentScanQrcodeErrorBinding
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

class KScanQrcodeErrorFragment : BaseFragment() {

    private lateinit var mBinding: KimUiFragmentScanQrcodeErrorBinding

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.noneIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = KimUiFragmentScanQrcodeErrorBinding.inflate(inflater, container, false)

        // initTitleBar must run after inflation because it reads mBinding.
        initTitleBar()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initTitleBar() {
        // Id 0 from the title bar removes this fragment; other ids do nothing.
        mBinding.titleBar.setClickListener { i, v ->
            if (i == 0) {
                finishFragment()
            }
        }

        // Html.fromHtml turns the markup in the string resource into styled text for the
        // description view.
        mBinding.errorDes.text =
            Html.fromHtml(getString(R.string.scan_qrcode_error_des));
    }
}
