/*
 * Shows a dialog for choosing one of three auto-download strategies, with the stored strategy
 * pre-selected when it opens. onCreate must call registerActions before configCbItems, because
 * configCbItems reads the two maps that registerActions fills. A tapped row goes through onClick,
 * which looks up the row's key and runs the matching checkItem action. Confirm saves the held
 * strategy through SdkUpgradeData and then passes it to the listener.
 */
package com.norvavio.woa.sdk.upgrade.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.upgrade.R
import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeData
import com.norvavio.woa.sdk.upgrade.databinding.UpgradeDialogChooseAutoDownloadStrategyBinding

/**
 * 选择自动下载策略 dialog
 */
class ChooseAutoDownloadStrategyDialog(context: Context,
                                       private val mConfirmClickListener: ConfirmClickListener
) : AppCompatDialog(context), View.OnClickListener {
    private lateinit var mViewBinding: UpgradeDialogChooseAutoDownloadStrategyBinding

    /**
     * Holds the key last set by checkItem. If the stored strategy matches none of the three keys,
     * it stays empty, and confirm then saves and reports that empty value.
     */
    private var strategy: String = ""

    companion object {
        @JvmStatic
        fun showDialog(context: Context,
                       confirmClickListener: ConfirmClickListener) {
            ChooseAutoDownloadStrategyDialog(context, confirmClickListener).show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawableResource(R.drawable.upgrade_bg_upgrade_dialog)
        // The view is inflated with the decor view as parent so its layout params resolve, but it
        // is not attached here; setContentView attaches it.
        mViewBinding = UpgradeDialogChooseAutoDownloadStrategyBinding.inflate(layoutInflater, window!!.decorView as ViewGroup, false)
        setContentView(mViewBinding.root)
        setCanceledOnTouchOutside(true)

        KIMSdkDisplayUtils.standFontDpSize(mViewBinding.root)

        // This must run before configCbItems, which reads both lateinit maps and would throw if
        // they were still unset.
        registerActions()
        configCbItems()
        configConfirmItems()
    }

    /**
     * 配置确定选项
     */
    private fun configConfirmItems() {
        mViewBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        mViewBinding.tvConfirm.setOnClickListener {
            // 设置下载策略
            SdkUpgradeData.setAutoDownloadStrategy(strategy)
            // The listener receives the same key that was just saved, for example state_only_wifi.
            mConfirmClickListener.onConfirm(strategy)
            dismiss()
        }
    }

    private lateinit var mCbItems: Map<TextView, String>

    private lateinit var mCbItemActions: Map<String, () -> Unit>

    /**
     * 配置 checkbox 选项
     */
    private fun configCbItems() {
        // 初始化选中的项
        mCbItemActions[SdkUpgradeData.getAutoDownloadStrategy()]?.invoke()

        // Each row sends its click to onClick, which maps the view back to its key.
        for (cb in mCbItems.keys) {
            cb.setOnClickListener(this)
        }
    }

    private fun registerActions() {
        // Maps each row view to its strategy key, so onClick can get from a tapped view to a key.
        mCbItems = mapOf(
                mViewBinding.cbMobileAndWifi to "state_mobile_and_wifi",
                mViewBinding.cbOnlyWifi to "state_only_wifi",
                mViewBinding.cbNeverAutoDownload to "state_never_auto_download"
        )
        // Maps each key to the action that selects its row; this map and mCbItems must use the
        // same three keys.
        mCbItemActions = mapOf(
                "state_mobile_and_wifi" to {
                    checkItem("state_mobile_and_wifi", mViewBinding.cbMobileAndWifi)
                },
                "state_only_wifi" to {
                    checkItem("state_only_wifi", mViewBinding.cbOnlyWifi)
                },
                "state_never_auto_download" to {
                    checkItem("state_never_auto_download", mViewBinding.cbNeverAutoDownload)
                }
        )
    }

    private fun checkItem(
            strategy: String,
            cb: TextView
    ) {
        this.strategy = strategy
        // Every row is redrawn and compared by view id, so only the chosen row shows the selected
        // icon. For example, choosing cbOnlyWifi gives it the selected drawable and gives the
        // other two the normal one.
        mCbItems.keys.forEach {
            if (cb.id == it.id) {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.upgrade_ic_check_selected, 0, 0, 0)
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.upgrade_ic_check_normal, 0, 0, 0)
            }
        }
    }

    override fun onClick(v: View) {
        // Views not in mCbItems are ignored by the null-safe lookup.
        mCbItems[v]?.let {
            mCbItemActions[it]?.invoke()
        }
    }

    /**
     * The caller implements this to receive the confirmed strategy key after it has been saved.
     */
    interface ConfirmClickListener {
        fun onConfirm(item: String)
    }

}
