/*
 * Shows a GroupMemberPickerFragment in an activity and hands it the launching intent's extras as
 * its arguments. It also passes permission results on to that fragment. When the activity is
 * recreated, it finds the existing fragment by tag instead of adding a second one to the
 * container.
 */
package com.velberia.kim.kit.group.member

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.velberia.kim.kit.group.R
import com.norvavio.koa.BaseActivity

class GroupMemberPickActivity : BaseActivity() {

    private var mFragment: GroupMemberPickerFragment? = null

    companion object {
        const val RESULT_CODE_PICK_MEMBER = 1001
        private const val TAG_FRAGMENT = "ContactsFragment"
        const val PARAMS_PARAMS_CONFIG = "params_config"
        const val PARAMS_CHAT_ID = "chat_id"
        const val PARAMS_PICKED_MEMBER = "picked_member"
        const val PARAMS_ASSUMER_ID = "assumerId"
        const val PARAMS_DEPARTMENT_ID = "department_chat_id"
        const val PARAMS_SELECTED_USER = "selected_user"
    }

    override fun enableCreatePage(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_activity_contacts_picker)
        val fm: FragmentManager = supportFragmentManager
        // After recreation, the fragment manager restores the fragment it added before. Looking it
        // up by tag first keeps a second copy from being stacked in the container.
        mFragment = fm.findFragmentByTag(TAG_FRAGMENT) as GroupMemberPickerFragment?
        if (mFragment == null) {
            mFragment = GroupMemberPickerFragment()
            // The extras go to the fragment unchanged, so any values stored under the keys in the
            // companion reach it as they are.
            mFragment?.arguments = intent.extras

            fm.beginTransaction()
                .add(R.id.fragment_group_member_picker, mFragment!!, TAG_FRAGMENT)
                .commitAllowingStateLoss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The fragment receives the same result after the activity's own handling. If no fragment
        // is held, nothing is forwarded.
        mFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
