package cn.edu.elvevel.taskcenter.home.ui.message

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.app.NotificationManagerCompat
import base.BaseFrag
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.databinding.FragmentMessageCenterBinding
import cn.edu.elvevel.taskcenter.home.ui.home.HomeFragment
import cn.edu.elvevel.taskcenter.util.Global

/**
 * 消息中心：应用服务器的消息页面，全部已读，以及通知未打开时的“开启推送”提示。
 * 页面通过 messageCenter.setUnread(n) 报告未读数，显示在底部导航的角标上。
 */
class MessageCenterFrag : BaseFrag() {

    private var _binding: FragmentMessageCenterBinding? = null
    private val binding get() = _binding!!
    private var listener: HomeFragment.OnUpdateMessageBadgeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMessageCenterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.tvToolbarTitle.setText(R.string.title_message)
        binding.ivGo.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
        binding.ivReadAll.setOnClickListener {
            binding.webView.sendJavascript("window.readAll && window.readAll()")
        }
        binding.webView.webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun setUnread(count: Int) {
                binding.root.post { listener?.onUpdateMessageBadge(count) }
            }
        }, "messageCenter")
        binding.webView.loadUrl(Global.getServerUrl() + "h5/messages?token=" + Global.getAccessToken())
    }

    override fun initObserver() {
    }

    override fun onResume() {
        super.onResume()
        binding.rlAppPushHint.visibility =
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) View.GONE else View.VISIBLE
    }

    fun setOnMessageBadgeUpdateListener(l: HomeFragment.OnUpdateMessageBadgeListener?) {
        listener = l
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.webView.destroy()
        _binding = null
    }
}
