/*
 * Shows the privacy policy screen: it inflates the layout, sets the toolbar title, turns off
 * refreshing on the layout's web view and then loads a fixed policy page into that view.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.os.Bundle
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityPrivacyPolicyBinding

class PrivacyPolicyAct : BaseAct() {

    lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle("隐私政策",binding.includedToolbar.toolbar,binding.includedToolbar.tvToolbarTitle)
        binding.webView.setRefreshable(false)
        binding.webView.loadUrl("https://www.policy-portal.example/post/8792")
    }
}
