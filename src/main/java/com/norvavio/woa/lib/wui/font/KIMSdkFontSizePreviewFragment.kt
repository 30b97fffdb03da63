/*
 * Shows a font-size preview screen: the user picks a step on a slider view, and sample text and
 * avatar icons resize to match. The companion adds the fragment to a container, passing an icon
 * resource and an optional serializable avatar callback through its arguments. onViewCreated reads
 * the last saved step from shared preferences, sizes the previews and wires up the slider and
 * title bar. Each new step updates the previews and enables the right title action. Confirming in
 * a dialog puts the step, a computed scale ratio and a changed flag into preference editors,
 * notifies KIMSdkDisplayUtils, then relaunches the launch activity after one second and kills the
 * process.
 */
package com.norvavio.woa.lib.wui.font

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class KIMSdkFontSizePreviewFragment : Fragment() {

    companion object {
        private const val TAG = "KIMSdkFontSizePreviewFragment"
        private const val PARAM_RES_ICON_KEY = "paramResIcon"
        private const val PARAM_AVATAR_LISTENER_KEY = "paramListenerKey"

        const val FONT_SETTING_CONFIG_FILE = "configFile"
        const val FONT_SETTING_CONFIG_LAST_POSITION = "lastPosition"
        const val FONT_SETTING_CONFIG_SCALE = "fontScale"
        const val FONT_SETTING_CONFIG_SIZE = "fontSize"
        const val FONT_SETTING_CONFIG_CHANGED = "fontChanged"
        const val FONT_SETTING_MAX_POSITION = "maxPosition"

        /**
         * Computed once when the companion is initialised: 4dp converted to pixels by dip2px.
         */
        val DEFAULT_CORNER_RADIUS = WDisplayUtil.dip2px(4f)

        /**
         * Reuses a fragment already registered under TAG, or creates one, and replaces its
         * arguments before adding it. A null manager or any exception thrown here is only logged.
         */
        fun newFontSizePreviewFragment(
            fragmentManager: FragmentManager?,
            containerId: Int,
            @DrawableRes resIcon: Int,
            avatarListener: FontAvatarListener? = null
        ) {
            fragmentManager?.let {
                try {
                    val fragment = fragmentManager.findFragmentByTag(TAG)
                        ?: KIMSdkFontSizePreviewFragment()
                    val bundle = Bundle()
                    bundle.putInt(PARAM_RES_ICON_KEY, resIcon)
                    avatarListener?.let {
                        bundle.putSerializable(PARAM_AVATAR_LISTENER_KEY, avatarListener)
                    }
                    fragment.arguments = bundle
                    // Runs the transaction immediately and does not throw when state is already
                    // saved, so the fragment is attached by the time this returns.
                    fragmentManager.beginTransaction().add(containerId, fragment, TAG)
                        .commitNowAllowingStateLoss()
                } catch (e: Exception) {
                    WLog.log(TAG, "newFontSizePreviewFragment fail:${e.message}")
                }
            } ?: WLog.log(TAG, "newFontSizePreviewFragment fail fragment")
        }
    }

    private var mSizeChangeView: KIMSdkFontSizeView? = null
    private var mTextViewSizeFirst: TextView? = null
    private var mTextViewSizeSecond: TextView? = null
    private var mTextViewSizeThird: TextView? = null
    private var mTitleBar: CommonTitleBar? = null
    /**
     * Set only when the slider moves to a different step and never reset. It decides whether the
     * right title action asks for confirmation or just closes.
     */
    private var mFontChanged = false

    /**
     * These bases are read in onViewCreated. Every resize scales from them rather than from the
     * current size, so repeated step changes do not compound.
     */
    private var mTextViewOriginSize = 0f
    private var mImageViewRightOriginSize = 0f
    private var mImageViewLeftOriginSize = 0f

    private var mIvSizeFirst: ImageView? = null
    private var mIvSizeSecond: ImageView? = null
    private var mIvSizeThird: ImageView? = null

    private var mFontScale = 1f

    /**
     * Index of the step being previewed and later saved. It is overwritten from preferences in
     * onViewCreated.
     */
    private var mLastPosition = 1

    /**
     * Stays -1 when no icon argument was supplied.
     */
    private var mResId = -1

    /**
     * Lets the icon resize run only once while the position is 4 or above. It is re-armed whenever
     * a position below 4 is handled.
     */
    private val mChangeIconSize: AtomicBoolean by lazy {
        AtomicBoolean(true)
    }
    /**
     * Read once per fragment instance, defaulting to 1, with no synchronization. Later views
     * created by the same instance reuse the cached value.
     */
    private val mDefaultLastPosition: Int by lazy(LazyThreadSafetyMode.NONE) {
        WSharedPreferences.get(KIMSdkFontSizePreviewFragment.FONT_SETTING_CONFIG_FILE)
            .getInt(
                KIMSdkFontSizePreviewFragment.FONT_SETTING_CONFIG_LAST_POSITION,
                1
            )
    }

    private var mAvatarListener: FontAvatarListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wui_fragment_font_size_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setDefaultPosition and the resize calls below, since all of them read
        // mLastPosition.
        mLastPosition = mDefaultLastPosition
        // Both missing arguments and a missing key give -1.
        mResId = arguments?.getInt(PARAM_RES_ICON_KEY, -1) ?: -1
        // The safe cast yields null for any other type, and the default avatar drawable is used
        // instead.
        mAvatarListener = arguments?.getSerializable(PARAM_AVATAR_LISTENER_KEY) as? FontAvatarListener
        mSizeChangeView = view.findViewById(R.id.fsv_font_size)
        mTextViewSizeFirst = view.findViewById(R.id.tv_font_size1)
        // The first sample gets the blue filled background. The other two get the base fill with a
        // light line stroke tint.
        mTextViewSizeFirst?.background = defaultBackground(true)
        mTextViewSizeSecond = view.findViewById(R.id.tv_font_size2)
        mTextViewSizeSecond?.background = defaultBackground(false)
        mTextViewSizeThird = view.findViewById(R.id.tv_font_size3)
        mTextViewSizeThird?.background = defaultBackground(false)

        mIvSizeFirst = view.findViewById(R.id.iv_font_size_right)
        if (mAvatarListener != null) {
            mAvatarListener?.onAvatarChange(requireContext(), mIvSizeFirst)
        } else {
            mIvSizeFirst?.setImageResource(R.drawable.wui_ic_font_right_avatar)
        }

        mIvSizeSecond = view.findViewById(R.id.iv_font_size_left_first)
        mIvSizeSecond?.setImageResource(mResId)

        mIvSizeThird = view.findViewById(R.id.iv_font_size_left_second)
        mIvSizeThird?.setImageResource(mResId)

        mSizeChangeView?.setDefaultPosition(mLastPosition)
        // These dimensions must be loaded before changeTextSize and changeIconSize run; otherwise
        // both would scale from 0.
        mTextViewOriginSize = resources.getDimension(R.dimen.wui_sp_stander)
        mImageViewRightOriginSize =
            resources.getDimension(R.dimen.wui_dp_right_stander)
        mImageViewLeftOriginSize =
            resources.getDimension(R.dimen.wui_dp_left_stander)
        changeTextSize(mLastPosition)
        changeIconSize(mLastPosition)

        mTitleBar = view.findViewById(R.id.font_size_preview_titleBar)
        mTitleBar?.apply {
            // Stays disabled until the slider reports a different step.
            setActionRightTextEnabled(false)
        }
        // 0: left button, 3: right text
        mTitleBar?.setClickListener { from, _ ->
            if (from == 0) {
                requireActivity().finish()
            } else if (from == 3) {
                // With no change, the right action closes the activity, just like the left button.
                if (mFontChanged) {
                    confirmSetting()
                } else {
                    requireActivity().finish()
                }
            }
        }

        mSizeChangeView?.setChangeCallbackListener {
            // Ignores callbacks for the step already shown, so selecting the same step again does
            // not mark a change.
            if (mLastPosition == it) {
                return@setChangeCallbackListener
            }
            mFontChanged = true
            mTitleBar?.setActionRightTextEnabled(true)
            mLastPosition = it
            changeTextSize(it)
            changeIconSize(it)
        }
    }

    /**
     * Maps index 0 to (0, 0.9375), index 1 to (0, 4), and any other index n to (n - 1, 4); for
     * example, 3 gives (2, 4).
     */
    private fun evaluateRatio(index: Int): Pair<Int, Float> {
        val finalRatio = if (index == 0) 0.9375f else 4f
        val finalIndex = if (index == 1) 0 else index - 1
        return Pair(finalIndex, finalRatio)
    }

    //改变文本大小
    private fun changeTextSize(it: Int) {
        // Passes the same base size and step to KIMSdkDisplayUtils for all three sample texts,
        // always with false as the last argument.
        mTextViewSizeFirst?.apply {
            KIMSdkDisplayUtils.adapterSettingGearFontSpSize(
                this,
                mTextViewOriginSize,
                it,
                false
            )
        }
        mTextViewSizeSecond?.apply {
            KIMSdkDisplayUtils.adapterSettingGearFontSpSize(
                this,
                mTextViewOriginSize,
                it,
                false
            )
        }
        mTextViewSizeThird?.apply {
            KIMSdkDisplayUtils.adapterSettingGearFontSpSize(
                this,
                mTextViewOriginSize,
                it,
                false
            )
        }
    }

    /**
     * Position 2 re-arms the flag and resizes with map[2]. Position 5 is clamped to 4 and resizes
     * only if the flag was set, then clears it. Position 6 right after that is skipped, because
     * the step 4 size is already applied.
     */
    private fun changeIconSize(position: Int) {
        var it = position
        if (it >= 4) {
            it = 4
        } else {
            mChangeIconSize.set(true)
        }
        if (position < 4 || mChangeIconSize.getAndSet(false)) {
            // A missing key gives a ratio of 1, so the icons keep their base size. For example, a
            // 40px base with a ratio of 1.2 becomes 48px.
            val ratio = KIMSdkDisplayUtils.mDefaultPreviewRatioMap[it]
            val expect = mImageViewRightOriginSize * (ratio ?: 1f)
            val expectB = mImageViewLeftOriginSize * (ratio ?: 1f)
            mIvSizeFirst?.apply {
                // Assigning the params back makes the view request a new layout with the new size.
                val params = layoutParams
                // toInt truncates, so 47.9px becomes 47px.
                params.height = expect.toInt()
                params.width = expect.toInt()
                layoutParams = params
            }
            mIvSizeSecond?.apply {
                val params = layoutParams
                params.height = expectB.toInt()
                params.width = expectB.toInt()
                layoutParams = params
            }
            mIvSizeThird?.apply {
                val params = layoutParams
                params.height = expectB.toInt()
                params.width = expectB.toInt()
                layoutParams = params
            }

        }
    }

    /**
     * Builds a rounded rectangle with DEFAULT_CORNER_RADIUS corners and stroke width 0. The right
     * side uses a blue tint with a transparent stroke; the other sides use the base fill with a
     * light line stroke.
     */
    private fun defaultBackground(rightSide: Boolean): Drawable = MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setAllCornerSizes(DEFAULT_CORNER_RADIUS.toFloat())
            .build()
    ).also {
        if (rightSide) {
            it.setPaintStyle(Paint.Style.FILL_AND_STROKE)
            it.setStrokeTint(
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
            it.strokeWidth = 0f
            it.setTint(ContextCompat.getColor(requireContext(), R.color.kd_color_chat_bubble_blue))
        } else {
            it.setPaintStyle(Paint.Style.FILL_AND_STROKE)
            it.setStrokeTint(
                ContextCompat.getColor(requireContext(), R.color.kd_color_line_light)
            )
            it.strokeWidth = 0f
            it.setTint(ContextCompat.getColor(requireContext(), R.color.kd_color_fill_base))
        }
    }

    /**
     * Cancelling does nothing, which leaves the preview open with the pending change.
     */
    private fun confirmSetting() {
        ConfirmDialog(requireContext()).apply {
            setTitle(R.string.wui_setting_font_change_title)
            setTitleCenter(true)
            setMessage(R.string.wui_setting_font_change_tips)
            setMessageCenter(true)
            setNegativeText(R.string.wui_cancel)
            setPositiveText(R.string.wui_setting_switch_restart)
            setPositiveColor(R.color.kd_color_brand_normal)
            setOnSelectedListener(object : ConfirmDialog.OnSelectedListener {
                override fun onPositive() {
                    WSharedPreferences.get(FONT_SETTING_CONFIG_FILE).edit()
                        .putInt(FONT_SETTING_CONFIG_LAST_POSITION, mLastPosition)
                    KIMSdkDisplayUtils.refreshRecordPosition()
                    // Skipped when the fragment has no view, in which case no scale ratio is put.
                    view?.apply {
                        // With 1080px and a density of 3, screenDp is 360. With a target ratio of
                        // 0.9, constraintDp is 324 and ratio is 1080 / 324 ≈ 3.33. When both
                        // densities agree, this reduces to density divided by targetRatio.
                        val screenDp = resources.displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density
                        // A step missing from the map uses 1, which makes ratio equal to the
                        // density.
                        val targetRatio = KIMSdkDisplayUtils.mDefaultRatioMap[mLastPosition]?:1f
                        val constraintDp = screenDp * targetRatio
                        val ratio = resources.displayMetrics.widthPixels / constraintDp
                        WLog.log("fontScaleRatio:$ratio")
                        WSharedPreferences.get(FONT_SETTING_CONFIG_FILE).edit()
                            .putFloat(FONT_SETTING_CONFIG_SCALE, ratio)
                        KIMSdkDisplayUtils.refreshFontSize()
                    }
                    WSharedPreferences.get(FONT_SETTING_CONFIG_FILE).edit()
                        .putBoolean(FONT_SETTING_CONFIG_CHANGED, true)
                    KIMSdkDisplayUtils.refreshFontChanged()
                    KIMSdkDisplayUtils.notifyAppFontSizeChanged(mLastPosition)
                    // The restart is posted one second later on the main thread instead of running
                    // inside the dialog callback.
                    ThreadManager.getInstance().mainThreadHandler().postDelayed({
                        reStartMainActivity()
                    }, 1000)
                }

                override fun onNegative() {
                }
            })
            show()
        }
    }


    /**
     * Returns silently when there is no application or launch intent. The flags clear the existing
     * task and start a fresh one, and killing the current process means the next start rebuilds
     * everything with the new font settings.
     */
    private fun reStartMainActivity() {
        WLog.log(TAG, "reStartMainActivity")
        val context = WAppRuntime.getApplication() ?: return
        val packageName = context.packageName
        val pm = context.packageManager
        val intent = pm.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
        System.exit(0)
    }

    /**
     * Serializable because it is stored in the fragment's argument Bundle through putSerializable,
     * so implementations must be serializable too.
     */
    interface FontAvatarListener : Serializable {
        fun onAvatarChange(context: Context, ivAvatarView: ImageView?)
    }
}
