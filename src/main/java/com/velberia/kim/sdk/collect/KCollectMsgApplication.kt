/*
 * Registers the collect and star-message module with the KIM kit when the SDK application starts.
 * init maps each page fragment to its host activity under the name from getPageName, and hooks a
 * logout listener that clears the collect database and the stick message cache. confMeatsOnBone
 * returns the interface-to-implementation pairs that plug this module's menus, message cells,
 * detail views and services into the kit, and confInterceptor adds none. All three are overrides
 * of KIMSdkApplication, so the base class decides when they run.
 */
package com.velberia.kim.sdk.collect

import android.app.Application
import android.content.Context
import com.velberia.kim.api.collect.KIMISdkCollectService
import com.velberia.kim.kit.Control
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFactory
import com.velberia.kim.kit.extension.msg.KIMExpTopStickViewService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.stick.StickService
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAddGroupActivity
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAddGroupFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAppsManagerActivity
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkAppsManagerFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkCloudFileActivity
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkCloudFileFragment
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkCustomPageActivity
import com.velberia.kim.sdk.collect.bookmark.KIMBookMarkCustomPageFragment
import com.velberia.kim.sdk.collect.bookmark.ext.KBookmarkServiceImpl
import com.velberia.kim.sdk.collect.collection.KIMCollectActivity
import com.velberia.kim.sdk.collect.collection.extension.KECollectMessageDetailImpl
import com.velberia.kim.sdk.collect.collection.fragment.KIMCollectFragment
import com.velberia.kim.sdk.collect.collection.menu.KEMessagePressExtCollectFactory
import com.velberia.kim.sdk.collect.collection.view.KECollectMsgUnsupportedCell
import com.velberia.kim.sdk.collect.db.KIMCollectDatabase
import com.velberia.kim.sdk.collect.ext.KIMExpMessageListImpl
import com.velberia.kim.sdk.collect.stick.KIMStickActivity
import com.velberia.kim.sdk.collect.stick.KIMStickFragment
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgBottomTipCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgDocCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgFileCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgImageCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgMergeCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgTextCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgUnsupportedCell
import com.velberia.kim.sdk.collect.stick.cells.KEStickMsgVideoCell
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickBaseCell
import com.velberia.kim.sdk.collect.stick.ext.KMultiSelectFunFactory
import com.velberia.kim.sdk.collect.stick.ext.KStickMessageDetailImpl
import com.velberia.kim.sdk.collect.stick.ext.KStickMessageImpl
import com.velberia.kim.sdk.collect.stick.ext.KStickMessageMenuFactory
import com.velberia.kim.sdk.collect.stick.ext.KUnStickMessageMenuFactory
import com.velberia.kim.sdk.collect.stick.repository.KStickMessageInfoManager
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.wlog.WLog

/**
 * Module entry point; it keeps no fields, so all of its state lives in the KIM services and
 * singletons it registers with.
 */
class KCollectMsgApplication : KIMSdkApplication() {

    /**
     * The application reference is captured by the logout listener below, so the database can
     * still be reached through its applicationContext when a logout happens later.
     */
    override fun init(application: Application) {
        // The base init runs first, before any page or listener is registered here.
        super.init(application)
        // Each registerPage call keys a fragment and its host activity by the name getPageName
        // returns for that fragment class; a new page needs its own fragment, activity and call
        // here.
        KIM.getService().apply {
            //收藏列表
            registerPage(KIMCollectFragment::class.java.getPageName(), KIMCollectFragment::class.java, KIMCollectActivity::class.java)
            //WOA星标消息
            registerPage(KIMStickFragment::class.java.getPageName(), KIMStickFragment::class.java, KIMStickActivity::class.java)
            //WOA星标_云管理
            registerPage(KIMBookMarkCloudFileFragment::class.java.getPageName(), KIMBookMarkCloudFileFragment::class.java, KIMBookMarkCloudFileActivity::class.java)
            //WOA星标_应用管理
            registerPage(KIMBookMarkAppsManagerFragment::class.java.getPageName(), KIMBookMarkAppsManagerFragment::class.java, KIMBookMarkAppsManagerActivity::class.java)
            //WOA星标_添加分组
            registerPage(KIMBookMarkAddGroupFragment::class.java.getPageName(), KIMBookMarkAddGroupFragment::class.java, KIMBookMarkAddGroupActivity::class.java)
            //WOA星标_通用落地页
            registerPage(KIMBookMarkCustomPageFragment::class.java.getPageName(), KIMBookMarkCustomPageFragment::class.java, KIMBookMarkCustomPageActivity::class.java)
        }

        // The listener is added with a null first argument and is not removed in this class; on
        // each logout it clears this module's user data in two steps.
        KIM.getControl().addOnLogoutListener(null, object : Control.OnLogoutListener {
            override fun onLogout(context: Context, quitByUser: Boolean, reason: String) {
                WLog.log("[KIM], KCollectMsgApplication onLogout")
                // Uses applicationContext rather than the context passed to onLogout, so the
                // database singleton is reached through a long-lived context; quitByUser and
                // reason do not change what is cleared.
                KIMCollectDatabase.getInstance(application.applicationContext).onLogout()
                // Clears the star message cache after the database, so both collect and star state
                // are reset whatever the logout reason.
                KStickMessageInfoManager.onLogout()
            }
        })
    }

    /**
     * Binds kit extension interfaces to this module's classes; the result is built on each call
     * from class literals, so it holds no instances.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        // Several interfaces appear in more than one pair: KIMExpMessageMenuExtFactory three
        // times, KIMExpMessageDetail twice and KIMExpStickBaseCell eight times, once per star cell
        // type. Each pair is its own entry, so a new cell or menu factory is added as another pair
        // rather than by replacing one.
        return kConfOf(
                KIMExpMessageMenuExtFactory::class.java confTo KEMessagePressExtCollectFactory::class.java,
                KIMISdkCollectService::class.java confTo SdkCollectService::class.java,
                KIMKitLinkupService.CollectService::class.java confTo SdkKitCollectService::class.java,
                //收藏列表内消息分类解析类
                KIMExpMessageBaseCell::class.java confTo KECollectMsgUnsupportedCell::class.java,
                //收藏列表内的消息详情
                KIMExpMessageDetail::class.java confTo KECollectMessageDetailImpl::class.java,

                //聊天界面内星标入口
                KIMExpTopStickViewService::class.java confTo KBookmarkServiceImpl::class.java,
                //星标服务
                StickService::class.java confTo KStickMessageImpl::class.java,
                //星标消息列表内的消息详情
                KIMExpMessageDetail::class.java confTo KStickMessageDetailImpl::class.java,

                KIMExpMessageList::class.java confTo KIMExpMessageListImpl::class.java,
                //多选功能
                KIMExpMultiSelectFactory::class.java confTo KMultiSelectFunFactory::class.java,
                //长按菜单内：星标添加
                KIMExpMessageMenuExtFactory::class.java confTo KStickMessageMenuFactory::class.java,
                //星标消息列表内长按菜单内：取消星标
                KIMExpMessageMenuExtFactory::class.java confTo KUnStickMessageMenuFactory::class.java,

                //星标消息列表内的消息分类解析
                KIMExpStickBaseCell::class.java confTo KEStickMsgTextCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgDocCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgUnsupportedCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgFileCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgImageCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgVideoCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgMergeCell::class.java,
                KIMExpStickBaseCell::class.java confTo KEStickMsgBottomTipCell::class.java
        )
    }

    /**
     * Returns an empty configuration, so this module adds no interceptors.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf()
    }
}
