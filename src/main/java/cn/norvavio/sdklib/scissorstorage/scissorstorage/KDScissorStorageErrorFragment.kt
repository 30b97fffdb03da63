/*
 * Shows the scissor storage failure screen, with the message from the activity-scoped
 * KDScissorStorageViewModel and texts from the host activity when it implements
 * IKDScissorStorageDescribe, else defaults. Retry reopens the last task through that shared view
 * model, go-home uses client navigation, and back finishes the host activity while resumed.
 */
package cn.norvavio.sdklib.scissorstorage.scissorstorage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norvavio.sdklib.basicability.clientinfo.KDClient
import cn.norvavio.sdklib.commonutils.util.KDNetworkUtils
import cn.norvavio.sdklib.commonutils.util.KDUtils
import cn.norvavio.sdklib.databinding.KdFragmentScissorStorageErrorBinding
import cn.norvavio.sdklib.scissorstorage.thirdpartybrowser.KDIThirdInsertView

class KDScissorStorageErrorFragment : Fragment() {
    private val viewModel: KDScissorStorageViewModel by activityViewModels()
    private lateinit var binding: KdFragmentScissorStorageErrorBinding
    /**
     * Lazy, so the registered callback and the one toggled in onResume and onPause are the same
     * object.
     */
    private val onBack by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = KdFragmentScissorStorageErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val describe =
            (activity as? IKDScissorStorageDescribe)?.errorDescribe ?: KDScissorStorageErrorDescribe()
        // Removed automatically when the fragment's view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBack)  //结束父 activity

        val message = viewModel.errorMsg ?: "网络链接异常，请稍后重试" //异常情况下无消息提示处理
        binding.resultHint.text = message
        binding.retry.setOnClickListener { onRetryClick() }
        binding.goHome.setOnClickListener { onGoHomeClick() }
        binding.goHome.text = describe.failOpt
        binding.retry.text = describe.retry
        binding.resultTitle.text = describe.failMsg
    }

    private fun onRetryClick() {
        // When connected, the shared page state is set to doing before reopenTask runs with
        // lastTaskId; the host activity must implement KDIThirdInsertView or the cast throws.
        if (KDNetworkUtils.isConnected()) {
            viewModel.pageLoadLivaData.value = KDScissorStorageViewModel.ScissorStoragePage.doing
            viewModel.reopenTask(viewModel.lastTaskId, activity as KDIThirdInsertView)
        } else {
            // Offline: no reload; the hint is reset, replacing any view-model message.
            binding.resultHint.text = "网络链接异常，请稍后重试"
        }
    }

    private fun onGoHomeClick() {
        KDClient.getInstance().getNavigation()?.apply {
            // Context falls back from activity to context to the application; a null navigation is
            // skipped.
            navigationAppHome(activity ?: context ?: KDUtils.getApp(), "ScissorStorage")
        }
    }

    override fun onResume() {
        super.onResume()
        // Enabled only while resumed; onPause disables it.
        onBack.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        onBack.isEnabled = false
    }
}
