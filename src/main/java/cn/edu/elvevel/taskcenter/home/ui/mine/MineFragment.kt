/*
 * Shows the signed-in user's profile page with rows that open account, font size, about and
 * developer screens, plus a logout button. When BaseFrag calls initView, the cached profile saved
 * by the observer is shown at once. Each onResume asks MineViewModel for a fresh profile, and
 * initObserver writes the first returned profile back to the cache and refreshes the name and info
 * text. Logout asks for confirmation in a dialog. It then waits for the push logout to finish
 * before it clears the login and restarts at the login screen.
 */
package cn.edu.elvevel.taskcenter.home.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import base.BaseFrag
import cn.edu.elvevel.base.data.retrofit.observeState
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.bean.ProfilePo
import cn.edu.elvevel.taskcenter.databinding.FragmentMineBinding
import cn.edu.elvevel.taskcenter.push.PushManager
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import cn.edu.elvevel.taskcenter.widget.CommonDialog
import cn.edu.elvevel.taskcenter.TaskCenter
import cn.edu.elvevel.taskcenter.login.LoginAct
import com.dylanc.longan.mainThread

class MineFragment : BaseFrag() {

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMineBinding
    private val viewModel: MineViewModel by viewModels()

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMineBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.ivHead.setImageResource(R.drawable.ic_default_head_male)
        binding.tvBack.setOnClickListener {
            activity?.finish()
        }

        binding.rlSecurity.setOnClickListener {
            startActivity(Intent(context, AccountManageAct::class.java))
        }

        binding.rlCustom.setOnClickListener {
            startActivity(Intent(context, FontSizeAct::class.java))
        }

        binding.rlAbout.setOnClickListener {
            startActivity(Intent(context, AboutAct::class.java))
        }

        binding.rlDev.setOnClickListener {
            startActivity(Intent(context, DevAct::class.java))
        }

        binding.btnLogout.setOnClickListener {
            showLogout()
        }
        loadCache()
    }

    override fun initObserver() {
        viewModel.profileLiveData.observeState(this) {
            onSuccess = { data, _ ->
                data?.firstOrNull()?.also { po ->
                    AppDataStore.putData("DB_PROFILE_CACHE", Global.gson.toJson(po))

                    binding.tvUserName.text = po.name
                    // The text is the first user's type name, a space, then the account number;
                    // for example "Teacher" and "1001" give "Teacher 1001". A null or empty users
                    // list gives an empty string.
                    binding.tvUserInfo.text = if (po.users?.isNotEmpty() == true) {
                        "${po.users.first()?.userTypeName} ${po.accountNo}"
                    } else {
                        ""
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getProfile()
        // This is read on every resume rather than once in initView, so a change to SHOW_DEV shows
        // when the user returns here. It defaults to hidden.
        binding.rlDev.isVisible = AppDataStore.getData("SHOW_DEV", false)
    }


    private fun loadCache() {
        val cache = AppDataStore.getData("DB_PROFILE_CACHE", "")
        // A blank value means nothing has been cached yet. Bad JSON is caught and logged, and the
        // default text stays.
        if (cache.isNotBlank()) {
            try {
                Global.gson.fromJson(cache, ProfilePo::class.java)?.also { po ->
                    binding.tvUserName.text = po.name
                    binding.tvUserInfo.text = if (po.users?.isNotEmpty() == true) {
                        "${po.users.first()?.userTypeName} ${po.accountNo}"
                    } else {
                        ""
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showLogout() {
        // Any exception thrown while building or showing the dialog is logged instead of crashing
        // the screen.
        kotlin.runCatching {
            CommonDialog.newInstance("", getString(R.string.login_out_msg))
                .setOnClickDialogListener(object : CommonDialog.OnClickDialogListener {
                    override fun onConfirm() {
                        PushManager.logoutPush {
                            // The switch back to the main thread happens before the login is
                            // cleared and an activity is started from the push callback.
                            mainThread {
                                TaskCenter.instance.loginOut()
                                val intent = Intent(context, LoginAct::class.java)
                                // Together with NEW_TASK, this clears the current task, so Back
                                // cannot return to this signed-in screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }
                        }
                    }

                    override fun onCancel() {

                    }
                }).show(childFragmentManager, "logout")
        }.onFailure {
            it.printStackTrace()
        }
    }
}
