/*
 * Shows and edits whether the user's timezone is displayed, and whether it follows the device zone
 * or a custom zone picked on a separate list page. onCreateView creates the fragment-scoped view
 * model and registers it under a shared key, and onDestroyView removes that key. The screen is
 * driven by the LiveData from fetchShowTimezone, which sets the switch, the zone labels and the
 * row marks. User actions call setShowTimezone with "hidden" or "followingdevice"; the switch
 * changes only in success callbacks, and failures are logged and shown as a toast.
 */
package com.velberia.kim.kit.userinfo.timezone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.databinding.KimUiFragmentTimezoneSettingBinding
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult2
import java.text.SimpleDateFormat

@Container(
    containerIndex = ContainerIndex.INDEX_RIGHT,
    tabIndex = TabIndex.TAB_4
)
class KIMTimezoneSettingFragment : BaseFragment() {

    companion object {
        /**
         * Key used both to register the view model in onCreateView and to look it up in the lazy
         * viewModel, so the two must stay equal.
         */
        const val VM_KEY_TIMEZONESETTINGVIEWMODEL: String = "TimezoneSettingViewModel"
        const val TAG: String = "TimezoneSwitchFragment"
    }

    /**
     * Resolved on first use in onViewCreated: it prefers the instance shared under the key and
     * otherwise asks ViewModelProvider for this fragment, which returns the same instance created
     * in onCreateView.
     */
    private val viewModel: TimezoneSettingViewModel by lazy {
        getShareViewModel(VM_KEY_TIMEZONESETTINGVIEWMODEL) as? TimezoneSettingViewModel?:
        ViewModelProvider(this).get(
            TimezoneSettingViewModel::class.java
        )
    }

    private lateinit var binding: KimUiFragmentTimezoneSettingBinding

    /**
     * Non-null only in debuggable builds, so every use goes through a safe call.
     */
    private var debugView : TimezoneTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = KimUiFragmentTimezoneSettingBinding.inflate(inflater)
        val vm = ViewModelProvider(this).get(
            TimezoneSettingViewModel::class.java
        )
        // Lets other code reach this same instance by key while the view exists; onDestroyView
        // undoes it.
        shareViewModel(VM_KEY_TIMEZONESETTINGVIEWMODEL, vm)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDebugView()
        initTitleBar()
        initShowTimezoneSwitch()
        WClickDebounceUtil.debounce(binding.layoutTimezoneCustom)
        binding.layoutTimezoneCustom.setOnClickListener {
            KIM.getService().goPage(KIMTimezoneListFragment::class.java.getPageName(), context, Bundle())
        }
        WClickDebounceUtil.debounce(binding.layoutTimezoneDevice)
        binding.layoutTimezoneDevice.setOnClickListener {
            // Tapping the device row while already following the device returns early, so no
            // tracking event or write is sent twice.
            val timezone = viewModel.getCurrentShowTimezone()
            if(timezone?.showType == "followingdevice"){
                return@setOnClickListener
            }
            StatUtil.trackingTimezoneSetting("devicetime")
            // The null argument means no custom zone. The success callback is empty, so the row
            // marks change only when the observer in initShowTimezoneSwitch reports the new show
            // type.
            viewModel.setShowTimezone(viewLifecycleOwner,"followingdevice",null,
                object: WResult2.Callback<Any> {
                    override fun onSuccess(result: Any) {

                    }
                    override fun onFailure(error: WCommonError) {
                        WLog.log(TAG,"setShowTimezone error=$error")
                        WToastUtil.show(R.string.userinfo_timezone_setting_failed)
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unShareViewModel(VM_KEY_TIMEZONESETTINGVIEWMODEL)
    }

    /**
     * In debuggable builds only, adds a label to the root view showing the selected zone and the
     * current time formatted in that zone.
     */
    private fun initDebugView(){
        if(WAppRuntime.isDebugable()){
            debugView = TimezoneTextView(requireContext()).apply {
                customDisplayContent(object : TimezoneTextView.ICustomDisplayContent{
                    override fun onUpdateText(
                        timezoneTextView: TimezoneTextView,
                        timestamp: Long,
                        zoneId: String,
                        dateFormat: SimpleDateFormat
                    ) {
                        timezoneTextView.setText(TimezoneUtil.formatDisplayTime("选中时区："+zoneId+"，时间：",timestamp,zoneId))
                    }
                })
            }
            binding.root.addView(debugView)
        }
    }

    private fun initTitleBar(){
        // Only id 0 closes the page; any other id is ignored.
        binding.appbar.setClickListener { id, _ ->
            if (id == 0) {
                finishFragment()
            }
        }
        // Title position 1 is passed as given to the app bar.
        binding.appbar.setTitlePosition(1)
        UiModeHelper.setTextColor(binding.appbar.titleText, R.color.kd_color_text_primary)
    }

    private fun initShowTimezoneSwitch(){
        WClickDebounceUtil.debounce(binding.switchShowTimezone)
        // Consumes every touch by returning true, so the switch never toggles itself. On ACTION_UP
        // it requests the opposite of its current state: checked sends "hidden", unchecked sends
        // "followingdevice". Turning the display back on therefore always selects device time, not
        // a stored custom zone.
        binding.switchShowTimezone.setOnTouchListener { _, event ->
            if(event.actionMasked == MotionEvent.ACTION_UP){
                //这里进行数据写入
                if(binding.switchShowTimezone.isChecked){
                    StatUtil.trackingTimezoneSetting("hidetime")
                    viewModel.setShowTimezone(viewLifecycleOwner,"hidden",null,
                        object: WResult2.Callback<Any>{
                            override fun onSuccess(result: Any) {
                                // Unchecking happens only after the write succeeds, so a failed
                                // write leaves the switch where it was.
                                binding.switchShowTimezone.setChecked(false)
                            }
                            override fun onFailure(error: WCommonError) {
                                WLog.log(TAG,"setShowTimezone error=$error")
                                WToastUtil.show(R.string.userinfo_timezone_setting_failed)
                            }
                        })
                }else{
                    StatUtil.trackingTimezoneSetting("devicetime")
                    viewModel.setShowTimezone(viewLifecycleOwner,"followingdevice",null,
                        object: WResult2.Callback<Any> {
                            override fun onSuccess(result: Any) {
                                binding.switchShowTimezone.setChecked(true)
                            }
                            override fun onFailure(error: WCommonError) {
                                WLog.log(TAG,"setShowTimezone error=$error")
                                WToastUtil.show(R.string.userinfo_timezone_setting_failed)
                            }
                        })
                }
            }
            return@setOnTouchListener true
        }
        // Runs both for setChecked in the success callbacks and for the observer below, keeping
        // the type rows visible only while the switch is on.
        binding.switchShowTimezone.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                binding.layoutTimezoneType.visibility = View.VISIBLE
            }else{
                binding.layoutTimezoneType.visibility = View.GONE
            }
        }
        // A null record or an unknown show type falls to else and turns the switch off. For
        // "custom" the label uses the stored zone, and the debug label keeps its previous zone if
        // that zone is null.
        viewModel.fetchShowTimezone(viewLifecycleOwner).observe(viewLifecycleOwner){ dbInfo ->
            when(dbInfo?.showType){
                "hidden" -> {
                    binding.switchShowTimezone.setChecked(false)
                    debugView?.setTimezone(TimezoneUtil.getDeviceZoneId())
                }
                "followingdevice" -> {
                    binding.switchShowTimezone.setChecked(true)
                    binding.tvDeviceTimezone.setText(viewModel.getTimezoneDisplayName(TimezoneUtil.getDeviceZoneId(), withGMTPrefix = true))
                    debugView?.setTimezone(TimezoneUtil.getDeviceZoneId())
                    updateSelectUIStatus(true)
                }
                "custom" -> {
                    binding.switchShowTimezone.setChecked(true)
                    binding.tvCustomTimezone.setText(viewModel.getTimezoneDisplayName(dbInfo.showTimezone, withGMTPrefix = true))
                    dbInfo.showTimezone?.let { debugView?.setTimezone(it) }
                    updateSelectUIStatus(false)
                }
                else -> {
                    binding.switchShowTimezone.setChecked(false)
                }
            }
        }
    }

    /**
     * true marks the device row and shows its zone label; false marks the custom row and shows its
     * label and arrow. Unselected marks use INVISIBLE rather than GONE so each row keeps its
     * space.
     */
    private fun updateSelectUIStatus(followDevice : Boolean){
        if(followDevice){
            binding.ivTimezoneDeviceSelect.visibility = View.VISIBLE
            binding.tvDeviceTimezone.visibility = View.VISIBLE
            binding.ivTimezoneCustomSelect.visibility = View.INVISIBLE
            binding.tvCustomTimezone.visibility = View.GONE
            binding.ivCustomArrow.visibility = View.GONE
        }else{
            binding.ivTimezoneDeviceSelect.visibility = View.INVISIBLE
            binding.tvDeviceTimezone.visibility = View.GONE
            binding.ivTimezoneCustomSelect.visibility = View.VISIBLE
            binding.tvCustomTimezone.visibility = View.VISIBLE
            binding.ivCustomArrow.visibility = View.VISIBLE
        }
    }

    /**
     * The tab reported at runtime comes from KIMTabIndex.meIndex().
     */
    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.meIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }
}
