/*
 * Hosts the fragment that creates a new group and turns the fragment's answer into this activity's
 * result. The companion launcher packs the caller's parameters into intent extras and launches
 * through a result launcher with a slide-in animation. onCreate inflates the layout, then
 * initFragment adds the fragment with the same parameters and listens for its result. The result's
 * "businessKey" picks a result code: "groupCode" sets a result and keeps the activity open, while
 * "groupFolderCode" sets a result and finishes.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeCategoryNewGroupBinding
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsNativeCategoryNewGroupActivity : BaseActivity() {

	companion object {
		/**
		 * Result codes passed to setResult instead of RESULT_OK, so callers must compare the
		 * result code against these values.
		 */
		const val CATEGORY_NEW_GROUP_RESULT_CODE = 1000000

		const val CATEGORY_NEW_GROUP_FOLDER_RESULT_CODE = 1000001

		private const val TAG = "DocsNativeCategoryNewGroupActivity"

		fun startDocsCategoryNewGroupActivity(
			context: Context,
			activityLaunch: ActivityResultLauncher<Intent>?,
			title: String = "",
			defaultText: String = "",
			hintText: String = "",
			groupId: Long = -1L,
			driveId: String = "",
			parentId: Long = -1L
		) {
			val intent = Intent(context, DocsNativeCategoryNewGroupActivity::class.java)
			// These keys must match the argument delegates below. If one side is renamed, the
			// activity silently falls back to the delegate defaults.
			val bundle = Bundle().apply {
				putString("titleName", title)
				putString("defaultText", defaultText)
				putString("hintText", hintText)
				putLong("groupId", groupId)
				putString("driveId", driveId)
				putLong("parentId", parentId)
			}
			intent.putExtras(bundle)
			// With a null launcher the intent is built but nothing is started.
			activityLaunch?.launch(
				intent,
				ActivityOptionsCompat.makeCustomAnimation(
					context,
					R.anim.docs_native_common_enter_right,
					R.anim.docs_native_common_stay
				)
			)
		}

	}

	/**
	 * The defaults here match the launcher's defaults, so a missing extra and an omitted parameter
	 * look the same to the fragment.
	 */
	private val mTitleName by argument("titleName", "")

	private val mDefaultText by argument("defaultText", "")

	private val mHintText by argument("hintText", "")

	private val mGroupId by argument("groupId", -1L)

	private val mDriveId by argument("driveId", "")

	private val mParentId by argument("parentId", -1L)

	private var mBinding: DocsActivityNativeCategoryNewGroupBinding? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		WStatusBarUtil.setLightMode(this)
		mBinding = DocsActivityNativeCategoryNewGroupBinding.inflate(layoutInflater)
		// The fragment container id belongs to this layout, so the content view is set before
		// initFragment adds the fragment.
		setContentView(mBinding?.root)
		initFragment()
	}

	override fun finish() {
		// Runs after super.finish to replace the default exit transition with the counterpart of
		// the slide-in used at launch.
		super.finish()
		overridePendingTransition(
			R.anim.docs_native_common_stay,
			R.anim.docs_native_share_cooperator_exit_left
		)
	}

	private fun initFragment() {
		DocsNativeCategoryNewGroupFragment.showNativeCategoryNewGroupFragment(
			supportFragmentManager,
			R.id.docs_native_category_new_group_container,
			mTitleName,
			mDefaultText,
			mHintText,
			mGroupId,
			mDriveId,
			mParentId
		)

		// The listener is bound to this activity's lifecycle and registered for one key only, so
		// only that key reaches the when below.
		supportFragmentManager.setFragmentResultListener(
			"newGroupTeamRequestKey",
			this
		) { requestKey, result ->
			when (requestKey) {
				"newGroupTeamRequestKey" -> {
					// getString yields null when the key is absent, and null falls to the else
					// branch and is only logged.
					val businessCode = result.getString("businessKey")
					when (businessCode) {
						"groupCode" -> {
							val intent = Intent()
							// The whole fragment result is copied, so the caller also receives
							// "businessKey" and any other fields the fragment put there.
							intent.putExtras(result)
							// The activity stays open here, so a later "groupFolderCode" result
							// replaces this one before finish.
							setResult(CATEGORY_NEW_GROUP_RESULT_CODE, intent)
						}
						"groupFolderCode" -> {
							val intent = Intent()
							intent.putExtras(result)
							setResult(CATEGORY_NEW_GROUP_FOLDER_RESULT_CODE, intent)
							finish()
						}
						else -> {
							WLog.log(TAG, "not support businessCode")
						}
					}
				}
				else -> {}
			}
		}
	}
}
