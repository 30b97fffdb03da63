package com.velberia.kim.kit.userinfo.ui.multiaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.userinfo.databinding.FragmentAccountAddBinding
import com.velberia.kim.kit.userinfo.util.TabIndexHelper
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex

/**
 * @des 添加账号：在当前账号登录状态下登录另一个账号，登录成功后切换过去
 */
@Container(
    tabIndex = TabIndex.TAB_4, containerIndex = ContainerIndex.INDEX_RIGHT
)
class KIMAddAccountFragment : MockedBaseDialogFragment() {

    private lateinit var mBinding: FragmentAccountAddBinding

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.meIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MultiAccountUtil.onAddNewAccountStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAccountAddBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.appbar.setClickListener { viewId, _ ->
            if (0 == viewId) {
                finishFragment()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 未登录成功就离开本页，添加流程以失败结束
        if (MultiAccountUtil.addingAccount()) {
            MultiAccountUtil.onAddNewAccountFinish(false)
        }
    }
}
