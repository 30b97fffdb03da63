/*
 * Account management screen whose two rows each open WebViewAct on a web page, one for changing
 * the password and one for changing the phone number.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.Intent
import android.os.Bundle
import cn.edu.elvevel.taskcenter.base.BaseAct
import cn.edu.elvevel.taskcenter.databinding.ActivityAccountManageBinding
import cn.edu.elvevel.taskcenter.web.WebViewAct

class AccountManageAct : BaseAct() {

    lateinit var binding: ActivityAccountManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountManageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle("账号管理", binding.toolbar.toolbar, binding.toolbar.tvToolbarTitle)

        // WebViewAct receives the page address in the "URI" extra and the title to show in the
        // "NAME" extra.
        binding.rlChangePwd.setOnClickListener {
            startActivity(
                Intent(this, WebViewAct::class.java)
                    .putExtra("URI", "https://passport.taskcenter.example/sso/user#/changepass")
                    .putExtra("NAME", "修改密码")
            )
        }
        binding.rlChangePhone.setOnClickListener {
            startActivity(
                Intent(this, WebViewAct::class.java)
                    .putExtra("URI", "https://passport.taskcenter.example/sso/user#/phone")
                    .putExtra("NAME", "修改手机")
            )
        }
    }


}
