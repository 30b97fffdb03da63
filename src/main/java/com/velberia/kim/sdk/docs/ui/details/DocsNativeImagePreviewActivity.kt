/*
 * Shows an image preview in a fragment while this activity binds a document service, hosts mocked
 * dialogs and reports an outcome code when it closes. The companion launcher either uses a result
 * launcher, which also sets a flag that a caller is waiting, or falls back to plain startActivity.
 * onCreate adds the fragment first, then binds the service; onServiceConnected finds that fragment
 * and hands it the binder. Fragment results may change mDefaultCode, and finish always sends that
 * code as the result and picks the exit animation from it. The SupportDialogAbility methods
 * forward to a delegate that exists only if the layout contains the mocked dialog view.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsActivityNativeImagePreviewBinding
import com.velberia.kim.sdk.docs.ipc.BinderServiceConnectCallBack
import com.velberia.kim.sdk.docs.ipc.DocBindManagerClient
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.BaseActivity
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.SupportDialogDelegate
import com.norvavio.koa.multiscreen.frame.MockedDialogView
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog

class DocsNativeImagePreviewActivity : BaseActivity(), SupportDialogAbility,
	BinderServiceConnectCallBack {

	companion object {
		const val TAG = "DocsNativeImagePreviewActivity"

		const val PARAM_FILE_ID_KEY = "fileId"

		const val PARAM_GROUP_ID_KEY = "groupId"

		const val PARAM_DRIVE_ID_KEY = "driveId"

		const val PARAM_LINK_URL = "linkUrl"

		const val PARAM_FILE_NAME_KEY = "fileName"

		const val PARAM_NEED_DEAL_RESULT = "needDealResult"

		const val PARAM_FLOAT_ANIMATION_POSITION = "floatAnimationPosition"

		/**
		 * Passed to setResult in finish; mDefaultCode decides which of these three the caller
		 * receives.
		 */
		const val REQUEST_IMAGE_PREVIEW_CODE = 10001

		const val REQUEST_IMAGE_PREVIEW_UPDATE_STAR_CODE = 10002

		const val REQUEST_IMAGE_PREVIEW_LOAD_H5_CODE = 10003

		fun startNativeImagePreviewActivity(
			context: Context,
			activityLaunch: ActivityResultLauncher<Intent>?,
			linkUrl: String,
			fileId: Long? = -1L,
			fileName: String = "",
			rectPosition: Rect? = null,
			groupId: Long? = -1L,
			driveId: String? = ""
		) {
			val intent = Intent(context, DocsNativeImagePreviewActivity::class.java)
			val bundle = Bundle().apply {
				// Bundle.putLong takes a non-null Long, so null ids are stored as -1L.
				putLong(PARAM_FILE_ID_KEY, fileId ?: -1L)
				putLong(PARAM_GROUP_ID_KEY, groupId ?: -1L)
				putString(PARAM_LINK_URL, linkUrl)
				putString(PARAM_FILE_NAME_KEY, fileName)
				putString(PARAM_DRIVE_ID_KEY, driveId)
				// Records whether a caller awaits a result; the star branch of the fragment
				// listener relies on it.
				putBoolean(PARAM_NEED_DEAL_RESULT, activityLaunch != null)
				putParcelable(PARAM_FLOAT_ANIMATION_POSITION, rectPosition)
			}
			intent.putExtras(bundle)
			if (activityLaunch != null) {
				activityLaunch.launch(
					intent,
					ActivityOptionsCompat.makeCustomAnimation(
						context,
						R.anim.docs_native_common_enter_right,
						R.anim.docs_native_common_stay
					)
				)
			} else {
				// Without a launcher no result reaches anyone, and the animation options must be
				// converted to a Bundle for startActivity.
				context.startActivity(
					intent,
					ActivityOptionsCompat.makeCustomAnimation(
						context,
						R.anim.docs_native_common_enter_right,
						R.anim.docs_native_common_stay
					).toBundle()
				)
			}
		}
	}

	private var mBinding: DocsActivityNativeImagePreviewBinding? = null

	private val mFileId by argument(PARAM_FILE_ID_KEY, -1L)

	private val mGroupId by argument(PARAM_GROUP_ID_KEY, -1L)

	private val mLinkUrl by argument(PARAM_LINK_URL, "")

	private val mFileName by argument(PARAM_FILE_NAME_KEY, "")

	private val mDriveId by argument(PARAM_DRIVE_ID_KEY, "")

	private val mNeedDealResult by argument(PARAM_NEED_DEAL_RESULT, false)

	private val mFloatAnimationRect by argument(PARAM_FLOAT_ANIMATION_POSITION, Rect())

	/**
	 * Stays null when the layout has no mocked dialog view; the dialog methods then do nothing or
	 * fall back.
	 */
	private var mSupportDialogDelegate: SupportDialogDelegate? = null

	private var managerClient: DocBindManagerClient? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		WStatusBarUtil.setLightMode(this)
		mBinding = DocsActivityNativeImagePreviewBinding.inflate(layoutInflater)
		// Runs before setContentView, which works because the binding's views are already
		// inflated.
		initFragment()
		managerClient = DocBindManagerClient(this)
		managerClient?.setServiceConnectCallBack(this)
		managerClient?.bindService()
		setContentView(mBinding?.root)
	}

	/**
	 * Starts as the plain preview code and is overwritten by the star and load-H5 results from the
	 * fragment.
	 */
	private var mDefaultCode = REQUEST_IMAGE_PREVIEW_CODE

	private fun initFragment() {
		val layoutView =
			mBinding?.root?.findViewById<View>(R.id.mocked_dialog_view) as? MockedDialogView
		if (layoutView != null) {
			mSupportDialogDelegate = SupportDialogDelegate(this, layoutView)
		}

		DocsNativeImagePreviewFragment.showNativeImagePreviewFragment(
			supportFragmentManager,
			R.id.docs_activity_image_preview_container,
			mFileId,
			mGroupId,
			mDriveId,
			mLinkUrl,
			mFileName,
			mFloatAnimationRect
		)

		supportFragmentManager.setFragmentResultListener(
			"paramNativeImageRequestOuterKey",
			this
		) { requestKey, result ->
			when (requestKey) {
				"paramNativeImageRequestOuterKey" -> {
					// getInt returns 0 for a missing key, which lands in the else branch.
					val businessCode = result.getInt("businessCode")
					when (businessCode) {
						100000 -> {
							// Only a true "jumpStar" acts; false leaves the code and the activity
							// unchanged.
							if (result.getBoolean("jumpStar")) {
								// Example: launched with a null launcher, the flag is false, so
								// the star activity is started here and finish reports the plain
								// preview code. With a launcher, the caller gets the star code and
								// must react itself.
								if (mNeedDealResult) {
									mDefaultCode = REQUEST_IMAGE_PREVIEW_UPDATE_STAR_CODE
								} else {
									DocsNativeStarActivity.startDocsNativeStarActivity(
										this,
										null
									)
								}
								finish()
							}
						}

						100002 -> {
							// The activity does not finish here; the code only changes the result
							// and the exit animation later.
							mDefaultCode = REQUEST_IMAGE_PREVIEW_LOAD_H5_CODE
						}

						else -> {
							WLog.log(TAG, "not support the business code")
						}
					}
				}
			}
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// setIntent makes getIntent return the new extras, and the fragment is given them
		// directly.
		setIntent(intent)
		DocsNativeImagePreviewFragment.fetchNativeImagePreviewFragment(supportFragmentManager)
			?.onNewIntent(intent?.extras)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Pairs with bindService in onCreate.
		managerClient?.unbindService()
	}

	override fun finish() {
		// Must come before super.finish so the caller receives the code.
		setResult(mDefaultCode)
		super.finish()
		// Load-H5 closes with the stay animation on both sides; every other code slides out.
		if (mDefaultCode == REQUEST_IMAGE_PREVIEW_LOAD_H5_CODE) {
			overridePendingTransition(
				R.anim.docs_native_common_stay,
				R.anim.docs_native_common_stay
			)
		} else {
			overridePendingTransition(
				R.anim.docs_native_common_stay,
				R.anim.docs_native_share_cooperator_exit_left
			)
		}
	}

	override fun finishFragment(fragment: MockedBaseDialogFragment) {
		mSupportDialogDelegate?.finishFragment(fragment)
	}

	override fun getSupportDialogContainer(): MockedDialogView {
		// Without a delegate each call returns a new, empty MockedDialogView.
		return mSupportDialogDelegate?.getSupportDialogContainer()
			?: MockedDialogView(this)
	}

	override fun getSupportDialogFragment(): MockedBaseDialogFragment? {
		return mSupportDialogDelegate?.getSupportDialogFragment()
	}

	override fun startFragment(fragment: MockedBaseDialogFragment) {
		mSupportDialogDelegate?.startFragment(fragment)
	}

	override fun onServiceConnected() {
		val docsNativeImagePreviewFragment =
			DocsNativeImagePreviewFragment.fetchNativeImagePreviewFragment(
				supportFragmentManager
			)
		docsNativeImagePreviewFragment?.apply {
			// If the fragment has no arguments, the binder is not stored, but the fragment is
			// still notified.
			arguments?.putBinder("binder_key", managerClient?.docBinder)
			onServiceConnected()
		}
	}

	/**
	 * Builds the extras the web page reads, configures the browser to open in
	 * KIMDocumentWebViewDetailActivity and records a click stat. If starting throws, the exception
	 * is swallowed and the stat is skipped.
	 */
	private fun openUrlPage(
		pageUrl: String,
		title: String,
		needInterceptor: Boolean = false,
		needSearch: Boolean = false,
		needBack: Boolean = false,
		needConfirmTitle: Boolean = false,
		fileName: String = "",
		needDealSpecialTitle: Boolean = false,
		@DocsStat.Companion.AttrDocsNativeClick clickFrom: String
	) {
		try {
			val bundle = Bundle().apply {
				putBoolean("need_interceptor_url", needInterceptor)
				putBoolean("need_search", needSearch)
				putBoolean("need_back", needBack)
				putString("doc_file_name", fileName)
				putBoolean("needDealSpecialTitle", needDealSpecialTitle)
			}
			val browser = KDocsWoaBrowser.from(this)
				.setActivityClass(KIMDocumentWebViewDetailActivity::class.java)
				.setTitleBarType(3)
				.setPreTitle(title)
			// The pre-title is always set; the title itself is set only when confirmation is
			// requested.
			if (needConfirmTitle) {
				browser.setTitle(title)
			}
			browser.setCloseVisible(false)
				.setMoreVisible(false)
				.setFloatingVisible(false)
				.start(pageUrl, bundle)
			DocsStat.trackingDocsCloudNativeClick(clickFrom = clickFrom)
		} catch (e: Exception) {
			// Failures to open the page are ignored
		}
	}

	/**
	 * Always returns false.
	 */
	override fun closeActivity(): Boolean {
		return false
	}

}
