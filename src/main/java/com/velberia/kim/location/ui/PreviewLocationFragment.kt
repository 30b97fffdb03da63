/*
 * Shows a shared location full screen. onCreateView builds a map from MapFactoryHolder and adds
 * its view, then initView reads the PreviewLocation from the arguments. initView fills in the
 * title and address, wires the title bar and route button, and centers the map with a marker. The
 * right title-bar icon opens a sheet that forwards the message to contacts. The route button
 * offers three navigation apps; each converts the coordinates through the map and launches a deep
 * link, or opens a download page if the app is missing. The map is kept in a field so that state
 * saving and the click handlers can reach it.
 */
package com.velberia.kim.location.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ForwardCommonModel
import com.velberia.kim.kit.location.map.IMap
import com.velberia.kim.kit.location.model.LocationPoint
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.location.R
import com.velberia.kim.location.databinding.KimUiFragmentPreviewLocationBinding
import com.velberia.kim.location.map.MapFactoryHolder
import com.velberia.kim.location.model.PreviewLocation
import com.velberia.kim.location.util.TabIndexHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialog

@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_0)
class PreviewLocationFragment : BaseFragment() {

    companion object {
        /**
         * Argument key under which the caller must put a PreviewLocation. Without it, initView
         * returns early, leaving the labels empty, the listeners unset and the map uninitialized.
         */
        const val LOCATION_INFO = "location_info"

    }

    /**
     * Null until onCreateView assigns it, so the handlers reach it through ?. and skip their work
     * while it is null.
     */
    private var map: IMap<*>? = null

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        // The tab comes from TabIndexHelper.messageIndex() at run time, while the class annotation
        // names TAB_0.
        return TabIndexHelper.messageIndex()
    }

    private var viewBinding: KimUiFragmentPreviewLocationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding =
            KimUiFragmentPreviewLocationBinding.inflate(layoutInflater, container, false)
        // The !! throws if the factory returns no map. The map's view is then added to fill
        // mapviewMain.
        val map = MapFactoryHolder.getMapFactory().newMap()!!
        viewBinding?.mapviewMain?.addView(
            map.mapView(inflater.context),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        this.map = map
        // The map gets its create call, with any saved state, before initView calls initMap on it.
        map.onCreate(savedInstanceState)
        initView()
        return viewBinding?.root
    }

    private fun initView() {
        // Everything below runs only when the binding exists and the arguments hold a
        // PreviewLocation.
        viewBinding?.let { binding ->
            val arguments = arguments ?: return
            val location = arguments.getParcelable<PreviewLocation>(LOCATION_INFO) ?: return
            binding.tvLocationAddress.text = location.poi.title
            binding.tvLocationArea.text = location.poi.address

            // forwarding needs numeric message and chat ids
            if (location.msgId?.toLongOrNull() == null || location.chatId?.toLongOrNull() == null) {
                // For example, with msgId "12345" and chatId null, the chatId check fails and the
                // icon is hidden. showMoreActionSheet parses both ids again and returns early if
                // either fails.
                binding.commonTitlebar.setRightIcon1Visibility(View.GONE)
            }

            // Title-bar id 0 closes the page and id 1 opens the forward sheet. Any other id is
            // ignored.
            binding.commonTitlebar.setClickListener { id, _ ->
                when (id) {
                    0 -> {
                        finishFragment()
                    }
                    1 -> showMoreActionSheet(location)
                }
            }

            binding.ivSkipMapRouting.setOnClickListener {
                showRoutePlanningSheet(location)
            }

            val point = LocationPoint(location.poi.latitude, location.poi.longitude)
            // The map starts on the point's position. Once loaded, it places the marker at the
            // camera position it reports.
            map?.initMap(viewLifecycleOwner, 0,
                point, object : IMap.OnMapCallback {
                    override fun onMapLoaded(cameraPosition: LocationPoint) {
                        map?.initMarker(cameraPosition, true)
                    }

                    override fun onMapLocationChanged(position: LocationPoint) {}

                    override fun onCameraChangeFinish(position: LocationPoint) {}
                })
            // Runs after the click listener is set, still inside the branch that had a valid
            // location.
            PageGlobalUtil.configTitlebar(this, binding.commonTitlebar)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map save its own state. That state comes back through map.onCreate in
        // onCreateView.
        map?.onSaveInstanceState(outState)
    }

    override fun watermarkGroup() = "group_chat"

    /**
     * Shows three route options. Each checks its app's package, converts the point with the map
     * for that app's tag ("amap", "baidu", "tencent"), then starts a deep link. If the map is null
     * or the conversion returns null, the tap does nothing. If the app is missing, the download
     * page from a string resource opens instead.
     */
    private fun showRoutePlanningSheet(location: PreviewLocation) {
        val context = requireContext()
        WBottomSheetDialog.showMenu(
                context,
                Pair<String, View.OnClickListener>(resources.getString(R.string.kim_ui_location_route_amap), View.OnClickListener {
                    val requireContext = requireContext()
                    if (checkAppInstalled(requireContext, "com.autonavi.minimap")) {
                        val point = map?.coordinateConvert(
                            LocationPoint(location.poi.latitude, location.poi.longitude),
                                "amap"
                            ) ?: return@OnClickListener
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // The destination latitude and longitude come from the converted
                            // point, and the name from the poi title. The URI is joined as plain
                            // strings.
                            intent.data = Uri.parse(
                                "amapuri://route/plan/?sourceApplication=com.norvavio.koa" +
                                        "&dlat=" + point.latitude +
                                        "&dlon=" + point.longitude +
                                        "&dname=" + location.poi.title +
                                        "&dev=0" +
                                        "&t=0"
                            )
                            // Restricts the intent to that package, so only that app can handle
                            // it.
                            intent.setPackage("com.autonavi.minimap")
                            startActivity(intent)
                        } else {
                            openBrowserForDownload(resources.getString(R.string.general_mobile_amap))
                        }
                }),
                Pair<String, View.OnClickListener>(resources.getString(R.string.kim_ui_location_route_baidumap), View.OnClickListener {
                    val requireContext = requireContext()
                    if (checkAppInstalled(requireContext, "com.baidu.BaiduMap")) {
                        val point = map?.coordinateConvert(
                            LocationPoint(location.poi.latitude, location.poi.longitude),
                                "baidu"
                            ) ?: return@OnClickListener
                            // The intent has no action set; only its data URI is given.
                            val intent = Intent()
                            intent.data = Uri.parse(
                                "baidumap://map/direction?destination=name:${location.poi.title}" +
                                        "|latlng:" + point.latitude + "," + point.longitude +
                                        "&coord_type=GCJ-02" +
                                        "&mode=driving&src=com.norvavio.koa"
                            )
                            startActivity(intent)
                        } else {
                            openBrowserForDownload(resources.getString(R.string.general_map_baidu))
                        }
                }),
                Pair<String, View.OnClickListener>(resources.getString(R.string.kim_ui_location_route_tencentmap), View.OnClickListener {
                    val requireContext = requireContext()
                    if (checkAppInstalled(requireContext, "com.tencent.map")) {
                        val point = map?.coordinateConvert(
                            LocationPoint(location.poi.latitude, location.poi.longitude),
                                "tencent"
                            ) ?: return@OnClickListener
                            val intent = Intent()
                            // from and fromcoord are left empty, and only the destination is
                            // given.
                            intent.data = Uri.parse(
                                "qqmap://map/routeplan?from=&fromcoord=" +
                                        "&to=${location.poi.title}" +
                                        "&tocoord=" + point.latitude + "," + point.longitude +
                                        "&policy=0&referer=com.norvavio.koa"
                            )
                            startActivity(intent)
                        } else {
                            openBrowserForDownload(resources.getString(R.string.general_map_tencent))
                        }
                })
        )
    }

    private fun showMoreActionSheet(location: PreviewLocation) {
        // No sheet is shown when the fragment has no activity or it is finishing.
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        val requireContext = requireContext()
        WBottomSheetDialog.showMenu(
            requireContext,
            Pair<String, View.OnClickListener>(resources.getString(R.string.kim_ui_location_send_to_friends), View.OnClickListener {
                // The tap does nothing when the contacts service is missing or either id does not
                // parse as a Long.
                val contactsService = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java) ?: return@OnClickListener
                    val chatId = location.chatId?.toLongOrNull() ?: return@OnClickListener
                    val msgId = location.msgId?.toLongOrNull() ?: return@OnClickListener
                    activity?.let { activity ->
                        val openContactSelectParam = KIMISdkContactsService.OpenContactSelectParam().apply {
                            // The forward model carries assumerId, the numeric chat and message
                            // ids, and the location summary string.
                            this.shareModel = ForwardCommonModel(
                                assumerId,
                                    chatId,
                                    msgId,
                                    WResourcesUtil.getString(R.string.kim_ui_location_summary)
                            )
                        }
                        contactsService.share(activity, openContactSelectParam, false, null)
                    }
            })
        )
    }

    /**
     * Returns false for a null or empty name. Otherwise getApplicationInfo either finds the
     * package or throws NameNotFoundException, which gives false. GET_UNINSTALLED_PACKAGES also
     * matches packages uninstalled with their data kept.
     */
    private fun checkAppInstalled(context: Context, packageName: String?): Boolean {
        return if (TextUtils.isEmpty(packageName)) {
            false
        } else try {
            val packageManager: PackageManager = context.packageManager
            packageManager.getApplicationInfo(packageName!!, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openBrowserForDownload(url: String) {
        // In every call here, url is a string read from resources.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
