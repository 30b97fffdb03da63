/*
 * Lets the user pick a place on a map and send it to a chat as a location message with a map
 * screenshot. When the map reports a located position or the camera stops moving, the point is
 * reverse-geocoded. The resolved address becomes the only checked list entry, and a nearby-POI
 * search then appends page 1, with later pages added as the list scrolls. The shared `poiSearcher`
 * reference discards results from superseded searches. `manualPosition` skips the re-geocoding
 * that would otherwise follow a programmatic map move. Sending takes a screenshot, saves it on a
 * disk thread, then builds and sends the message on the main thread and closes the page.
 */
package com.velberia.kim.location.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreMessageFactory
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.location.map.IMap
import com.velberia.kim.kit.location.map.IPoiSearcher
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.location.model.LocationPoint
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgSendDelegate
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.location.R
import com.velberia.kim.location.databinding.KimUiFragmentSelectLocationBinding
import com.velberia.kim.location.map.MapFactoryHolder
import com.velberia.kim.location.message.LocationMessageContent
import com.velberia.kim.location.message.SearchPoiEvent
import com.velberia.kim.location.ui.adapter.LocationPoiAdapter
import com.velberia.kim.location.ui.widget.PaginationScrollListener
import com.velberia.kim.location.util.LocationCache
import com.velberia.kim.location.util.LocationUtil
import com.velberia.kim.location.util.TabIndexHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import java.io.File

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class SelectLocationFragment : BaseFragment(), KIMTalkReceiver {
    private var chatId: String? = null
    /**
     * Used as the recipient of the sent message; stays empty when the argument is absent.
     */
    private var assumerId: String = ""
    /**
     * Set only when the user chooses to open GPS settings, so `onResume` knows to re-initialise
     * the map on return.
     */
    private var isGotoGpsSetting: Boolean = false
    /**
     * The most recently created nearby searcher; callbacks compare against it by identity so
     * results from older searches are dropped.
     */
    private var poiSearcher: IPoiSearcher? = null
    /**
     * 0 means no first page has arrived for the current searcher, which blocks `moreNearbyPoi`; it
     * becomes 1 after the first page.
     */
    private var page: Int = 0
    private var hasMore: Boolean = true
    /**
     * Read by the pagination listener so no extra page is requested while one is in flight.
     */
    private var isSearching = false
    private var viewBinding: KimUiFragmentSelectLocationBinding? = null
    private var map: IMap<out View>? = null
    /**
     * City code from the last successful reverse-geocode, handed to the POI search page; empty
     * until one succeeds.
     */
    private var currentCityCode = ""

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = KimUiFragmentSelectLocationBinding.inflate(layoutInflater, container, false)
        // The `!!` throws if the factory returns no map, so the view cannot be created without
        // one.
        val createdMap = MapFactoryHolder.getMapFactory().newMap()!!
        viewBinding?.mapviewMain?.addView(
            createdMap.mapView(inflater.context),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        )
        map = createdMap
        chatId = arguments?.getString("chatId")
        assumerId = arguments?.getString("assumerId", "") ?:""
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in `onDestroyView`, so `SearchPoiEvent`s are only handled
        // while the view exists.
        KIMTalkManager.registerReceiver(this)
        map?.onCreate(savedInstanceState)
        initView()
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.wui_network_unavailable_tips)
        }
        if (!LocationUtil.isGpsEnable(requireContext())) {
            showGpsSettingsDialog()
        }
    }

    /**
     * Set just before a programmatic camera move so the next `onCameraChangeFinish` skips one
     * geocode; that callback clears it again.
     */
    private var manualPosition: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        KIMTalkManager.unRegisterReceiver(this)
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        super.onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        (right-left).let {
            // Forces an even width, e.g. 1081 becomes 1082 while 1080 is kept.
            viewBinding?.mapviewMain?.layoutParams?.width = if (it % 2 != 0) it + 1 else it
        }
    }

    private fun initView() {
        initMap()
        viewBinding?.let {
            // Index 4 closes the page and index 3 sends the selection; every other index is
            // ignored.
            it.commonTitlebar.setClickListener { index, view ->
                when (index) {
                    4 -> finishFragment()
                    3 -> {
                        if (WNetworkUtil.isNetworkAvailable()) {
                            getMapShotAndReturn()
                        } else {
                            WToastUtil.show(resources.getString(R.string.wui_network_unavailable_tips))
                        }
                    }
                    else -> Unit
                }
            }
            // Sending stays disabled until an address resolves, because `addCameraAddCaress` is
            // what enables it.
            it.commonTitlebar.setActionRightTextEnabled(false)
            it.tvSearchAddress.setOnClickListener {
                startSearch()
            }

            it.rcvSearchLocation.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val adapter = LocationPoiAdapter()
            adapter.onItemClickListener = (object : LocationPoiAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, item: LocationPoi) {
                    adapter.setSelected(position)
                    map?.moveToLocation(item)
                    // Stops the camera move to the tapped item from re-geocoding and replacing the
                    // list the user is choosing from.
                    manualPosition = true
                }
            })
            it.rcvSearchLocation.adapter = adapter
            it.rcvSearchLocation.addOnScrollListener(PaginationScrollListener(object :
                PaginationScrollListener.ICallback {
                override fun loadNextPage() {
                    // Does nothing unless a first page has loaded and more pages remain.
                    moreNearbyPoi()
                }

                override fun isRequesting(): Boolean {
                    return isSearching
                }

                override fun hasMore(): Boolean {
                    return hasMore
                }
            }))

            PageGlobalUtil.configTitlebar(this, it.commonTitlebar)
        }
    }

    private fun initMap() {
        // Starts from the cached last location so the map opens near the previous fix before a new
        // one arrives.
        map?.initMap(
            viewLifecycleOwner,
            1,
            LocationCache.instance.lastLocation(), object : IMap.OnMapCallback {

                override fun onMapLoaded(position: LocationPoint) {
                    map?.initMarker(position, false)
                }

                override fun onMapLocationChanged(position: LocationPoint) {
                    // Covers camera changes caused by the location update itself. This callback
                    // already geocodes, so a camera-finish within 200 ms is skipped rather than
                    // repeated.
                    manualPosition = true
                    mRootView?.postDelayed({
                        manualPosition = false
                    }, 200L)
                    //定位没成功就不移动marker
                    if (position.latitude.toDouble() == 0.0 && position.longitude.toDouble() == 0.0) {
                        viewBinding?.pbSearchLocation?.visibility = View.GONE
                        return
                    }
                    //缓存定位数据
                    LocationCache.instance.saveLocation(position)
                    getAddress(position)
                }

                override fun onCameraChangeFinish(position: LocationPoint) {
                    if (manualPosition) {
                        manualPosition = false
                        return
                    }
                    // A user drag invalidates the current selection, so sending is disabled until
                    // the new address resolves.
                    viewBinding?.commonTitlebar?.setActionRightTextEnabled(false)
                    map?.showMarkerAnim()
                    getAddress(position)
                }
            })
    }

    private fun getAddress(position: LocationPoint) {
        viewBinding?.pbSearchLocation?.visibility = View.VISIBLE
        map?.getAddress(position, object : IMap.OnAddressResultCallback {

            override fun onSuccess(cityCode: String, addressPoi: LocationPoi) {
                currentCityCode = cityCode
                addCameraAddCaress(addressPoi)
                // The address entry is submitted first, so nearby results are appended after it
                // and the address stays at the top, checked.
                searchNearbyPoi(addressPoi)
            }

            override fun onFailed(failMessage: String) {
                viewBinding?.pbSearchLocation?.visibility = View.GONE
                if (failMessage.isNotEmpty()) {
                    WToastUtil.show(failMessage)
                }
            }
        })
    }

    private fun addCameraAddCaress(addressPoi: LocationPoi) {
        viewBinding?.rcvSearchLocation?.adapter?.let {
            if (it is LocationPoiAdapter) {
                // Marking the address checked makes it what `getSelectedPoi` returns unless the
                // user taps another item.
                addressPoi.isChecked = true
                val poiList = mutableListOf<LocationPoi>()
                poiList.add(addressPoi)
                it.submitList(poiList)
            }
        }
        viewBinding?.commonTitlebar?.setActionRightTextEnabled(true)
    }

    private fun searchNearbyPoi(addressPoi: LocationPoi) {
        isSearching = true
        // A new searcher is created for each address. Assigning it to `poiSearcher` afterwards
        // makes callbacks from earlier searchers fail their identity check.
        val searcher = MapFactoryHolder.getMapFactory().newNearbySearch(LocationPoint(addressPoi.latitude, addressPoi.longitude))!!
        searcher.search(1, object :IPoiSearcher.OnPoiListCallback {
            override fun onSuccess(
                poiLocationList: List<LocationPoi>,
                hasMore: Boolean
            ) {
                // A late first page from an older address is ignored, so it cannot append to a
                // list built for a newer one.
                if (poiSearcher !== searcher) return
                this@SelectLocationFragment.hasMore = hasMore
                isSearching = false
                page = 1
                viewBinding?.pbSearchLocation?.visibility = View.GONE

                addPoiList(poiLocationList)
            }

            // Unlike success, failure has no staleness check, so a failure from any searcher
            // clears `isSearching` and hides the spinner.
            override fun onFailed(failMessage: String) {
                isSearching = false
                viewBinding?.pbSearchLocation?.visibility = View.GONE
                if (failMessage.isNotEmpty()) {
                    WToastUtil.show(failMessage)
                }
            }
        })
        poiSearcher = searcher
    }

    private fun moreNearbyPoi() {
        if (!hasMore) return
        val searcher = poiSearcher ?: return
        // Example: with `page` 1 this requests page 2, and `page` only advances on success, so a
        // failed page is retried on the next scroll.
        if (page == 0) return
        val searchPage = page + 1
        isSearching = true
        searcher.search(searchPage, object : IPoiSearcher.OnPoiListCallback {
            override fun onSuccess(
                poiLocationList: List<LocationPoi>,
                hasMore: Boolean
            ) {
                if (poiSearcher !== searcher) {
                    return
                }
                this@SelectLocationFragment.hasMore = hasMore
                isSearching = false
                page ++
                addPoiList(poiLocationList)
            }

            override fun onFailed(failMessage: String) {
                isSearching = false
                if (failMessage.isNotEmpty()) {
                    WToastUtil.show(failMessage)
                }
            }
        })
    }

    /**
     * Builds a new list from the current items plus the new page rather than changing the
     * adapter's list in place.
     */
    fun addPoiList(poiLocationList: List<LocationPoi>) {
        viewBinding?.rcvSearchLocation?.adapter?.let {
            if (it is LocationPoiAdapter) {
                val poiList = mutableListOf<LocationPoi>()
                poiList.addAll(it.currentList)
                poiList.addAll(poiLocationList)
                it.submitList(poiList)
            }
        }
    }

    private fun getMapShotAndReturn() {
        // The application context is captured so the background save does not depend on the
        // fragment still being attached.
        val appContext = requireContext().applicationContext
        map?.generateScreenShot { bitmap ->
            ThreadManager.getInstance().diskIO().execute {
                //耗时操作，在子线程处理
                val fileName = LocationUtil.saveMapSreenShot(appContext, bitmap)
                ThreadManager.getInstance().mainThread().execute {
                    // A null or empty file name means saving failed; nothing is sent and the page
                    // stays open.
                    if (fileName.isNullOrEmpty()) {
                        WToastUtil.show(R.string.kim_ui_map_screen_shot_failed)
                        return@execute
                    }
                    // With no checked item nothing is sent and the page stays open.
                    val selectPoi = getSelectedPoi() ?: return@execute
                    sendLocationMessage(assumerId, fileName, selectPoi)
                    finishFragment()
                }
            }
        }
    }

    /**
     * Returns the first checked item, or null when the adapter is not a `LocationPoiAdapter` or
     * nothing is checked.
     */
    private fun getSelectedPoi(): LocationPoi? {
        var selectPoi = viewBinding?.rcvSearchLocation?.adapter?.let {
            if (it is LocationPoiAdapter) {
                it.currentList.find {
                    poi -> poi.isChecked
                }
            } else {
                return@let null
            }
        }
        return selectPoi
    }

    private fun sendLocationMessage(toId: String, imagePath: String, selectPoi: LocationPoi) {
        // Without a chat id it returns without sending, yet the caller still closes the page
        // afterwards.
        val chatId = chatId ?: return
        val msgContent = LocationMessageContent(
            selectPoi.latitude,
            selectPoi.longitude,
            selectPoi.name ?: "",
            selectPoi.detail ?: "",
            imagePath
        )
        // The location fields and local image path are serialized to JSON as the body of a custom
        // message.
        val customizeMsg = KIMCoreCustomizeMessage.create(WJsonUtil.toJson(msgContent), "20")
        val message = KIMCoreMessageFactory.createCustomize(toId, customizeMsg, KIMCoreMessageFactory.MessageParamBuilder(chatId))
        // The screenshot file is passed along so it is uploaded with the message.
        KIMCoreMsgSendDelegate.sendMedia(message, File(imagePath), null)
    }

    override fun onResume() {
        super.onResume()
        // The map is re-initialised only after a trip to settings that actually enabled GPS; the
        // flag is cleared on every resume either way.
        if (isGotoGpsSetting && LocationUtil.isGpsEnable(requireContext())) {
            initMap()
        }
        isGotoGpsSetting = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map?.onSaveInstanceState(outState)
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must either leave the page or
     * open settings.
     */
    private fun showGpsSettingsDialog() {
        CommonDialogFragment.Builder()
            .setTitle(getString(R.string.wui_common_dialog_title_prompt))
            .setContent(AppUtil.getFormatStringWithAppName(R.string.kim_ui_location_gps_setting_hint))
            .setNegativeButton(null, -1) { v, dialog ->
                finishFragment()
            }
            .setPositiveButton(
                getString(R.string.kim_ui_location_dialog_goto_setting),
                -1
            ) { v, dialog ->
                isGotoGpsSetting = true
                LocationUtil.gotoGpsSettings(requireContext())
            }
            .setCancelable(false)
            .create().show(requireActivity().supportFragmentManager, "gpsSettingDialog")
    }

    private fun startSearch() {
        // Skipped when there is no activity or it is finishing; the city code may still be empty
        // if no address has resolved yet.
        if(activity ?.isFinishing == false){
            KIM.getService().goPage("PAGE_SEARCH_POI", activity, Bundle().apply {
                putString("location_city_code", currentCityCode)
            })
        }
    }

    /**
     * Replaces the whole list with the chosen result and moves the map to it. `manualPosition`
     * stops that move from re-geocoding and overwriting the choice.
     */
    private fun showSelectedPoi(poi: LocationPoi) {
        val adapter = viewBinding?.rcvSearchLocation?.adapter
        if (adapter !is LocationPoiAdapter) return
        poi.isChecked = true
        adapter.submitList(listOf(poi))
        this.manualPosition = true
        map?.moveToLocation(poi)
    }

    /**
     * Events other than `SearchPoiEvent` are ignored.
     */
    override fun onReceiveEvent(event: KIMEvent) {
        when(event) {
            is SearchPoiEvent -> {
                showSelectedPoi(event.poi)
            }
        }
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

}
