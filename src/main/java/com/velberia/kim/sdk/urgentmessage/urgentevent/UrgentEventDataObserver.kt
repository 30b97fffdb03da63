package com.velberia.kim.sdk.urgentmessage.urgentevent

import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager

class UrgentEventDataObserver {

    private var mDataObserver: UrgentEventDataManager = UrgentEventDataManager()

    fun init() {
        // Each emission with urgent events applies the float view factory again, so the view comes
        // back after it was removed; with none the float is removed. The observer is never removed.
        mDataObserver.getUrgentMessageLiveData().observeForever {
            if (it.isNullOrEmpty()) {
                ActivityWindowTopViewManager.unapplyViewFactory("topview_type_urgent_float")
                return@observeForever
            }
            ActivityWindowTopViewManager.applyViewFactory("topview_type_urgent_float")
            val viewFactory =
                ActivityWindowTopViewManager.getViewFactory("topview_type_urgent_float")
            if (viewFactory is UrgentFloatingViewFactory) {
                viewFactory.refreshDataKeepSelectFirst(it)
            }
        }
        // Observing starts before registration, so the first loaded list reaches this observer.
        mDataObserver.registerUrgentMsgListener(null)
    }

    fun getUrgentEventDataManager(): UrgentEventDataManager {
        return mDataObserver
    }

    fun check() {
        // Events exist but no float view is cached, so the list is posted again to rebuild the
        // view.
        if (!mDataObserver.getUrgentMessageLiveData().value.isNullOrEmpty() && ActivityWindowTopViewManager.getCacheView(
                "topview_type_urgent_float"
            ) == null
        ) {
            mDataObserver.forceNotifyObservers()
        }
    }
}
