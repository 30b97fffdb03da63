/*
 * Sets up the search SDK when the application starts. init runs the base setup and registers four
 * search pages, each pairing a fragment with the activity that hosts it under the fragment's page
 * name. It then initialises a docs ability manager. confMeatsOnBone returns the bindings from
 * search interfaces and base types to their implementations. The cell and tab base types appear in
 * several entries, one per implementation.
 */
package com.velberia.kim.sdk.search

import android.app.Application
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.api.search.ex.KIMExpSearchBaseCell
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.search.impl.KSearchISdkServiceImpl
import com.velberia.kim.sdk.search.impl.KSearchServiceImpl
import com.velberia.kim.sdk.search.ui.KIMSearchActivity
import com.velberia.kim.sdk.search.ui.KIMSearchInChatActivity
import com.velberia.kim.sdk.search.ui.KIMSearchMsgHistoryActivity
import com.velberia.kim.sdk.search.ui.KIMSearchSingleTypeActivity
import com.velberia.kim.sdk.search.ui.fragment.chat.KIMSearchInChatFragment
import com.velberia.kim.sdk.search.ui.fragment.detail.KIMSearchMsgHistoryFragment
import com.velberia.kim.sdk.search.ui.fragment.main.KIMSearchFragment
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchChatFileCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchCloudDocCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchCommonCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchContactCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchDivMoreCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchDivTitleCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchGroupCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchRobotCell
import com.velberia.kim.sdk.search.ui.fragment.main.adapter.cell.KEMainSearchSeatsCell
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KDocsAbilityManager
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchChatFileTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchCloudDocTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchContactTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchGroupTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchMsgHistoryTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchRobotTab
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchSeatsTab
import com.velberia.kim.sdk.search.ui.fragment.type.KIMSearchSingleTypeFragment
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

/**
 * KIMSdkApplication subclass whose two overrides supply the page registrations and type bindings
 * for search.
 */
class KSearchSdkApplication : KIMSdkApplication() {

    /**
     * Declares the reflection exceptions for Java callers. super.init is called first, so the base
     * application setup happens before any search page is registered.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun init(application: Application) {
        super.init(application)
        // Each registration uses the name from getPageName as its key and pairs the fragment with
        // its host activity. Two fragments would collide only if getPageName gave them the same
        // name.
        KIM.getService().registerPage(
            KIMSearchMsgHistoryFragment::class.java.getPageName(),
            KIMSearchMsgHistoryFragment::class.java,
            KIMSearchMsgHistoryActivity::class.java
        )
        KIM.getService().registerPage(
            KIMSearchInChatFragment::class.java.getPageName(),
            KIMSearchInChatFragment::class.java,
            KIMSearchInChatActivity::class.java
        )
        KIM.getService().registerPage(
            KIMSearchSingleTypeFragment::class.java.getPageName(),
            KIMSearchSingleTypeFragment::class.java,
            KIMSearchSingleTypeActivity::class.java
        )
        // The main search page is registered last, after the message history, in-chat and
        // single-type pages. Its closing parenthesis sits on the last argument line.
        KIM.getService().registerPage(
            KIMSearchFragment::class.java.getPageName(),
            KIMSearchFragment::class.java,
            KIMSearchActivity::class.java)
        // A fresh KDocsAbilityManager is created and initialised with the application on each init
        // call, and the instance is not kept in this class.
        KDocsAbilityManager().init(application)
    }

    /**
     * These bindings are what the framework resolves when other code asks for the search services,
     * cells or tabs. To add an implementation, add another confTo entry to the list.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        // The list has two service bindings, each to one implementation. Then come nine
        // KIMExpSearchBaseCell entries: common, divider title, divider more, cloud doc, robot,
        // contact, group, chat file and seats. Last come seven KIMExpSearchTab entries: message
        // history, cloud doc, robot, contact, group, chat file and seats. Message history has a
        // tab but no cell, while the common and divider cells have no tab.
        return kConfOf(
            confTo(KIMKitLinkupService.SearchService::class.java, KSearchServiceImpl::class.java),
            confTo(KIMISdkSearchService::class.java, KSearchISdkServiceImpl::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchCommonCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchDivTitleCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchDivMoreCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchCloudDocCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchRobotCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchContactCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchGroupCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchChatFileCell::class.java),
            confTo(KIMExpSearchBaseCell::class.java, KEMainSearchSeatsCell::class.java),

            confTo(KIMExpSearchTab::class.java, KEMainSearchMsgHistoryTab::class.java),
            confTo(KIMExpSearchTab::class.java, KEMainSearchCloudDocTab::class.java),
            confTo(KIMExpSearchTab::class.java, KEMainSearchRobotTab::class.java),
            confTo(KIMExpSearchTab::class.java, KEMainSearchContactTab::class.java),
            confTo(KIMExpSearchTab::class.java, KEMainSearchGroupTab::class.java),
            confTo(KIMExpSearchTab::class.java, KEMainSearchChatFileTab::class.java),
            confTo(KIMExpSearchTab::class.java, KEMainSearchSeatsTab::class.java),
        )
    }
}
