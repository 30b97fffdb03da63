/*
 * Builds DocManageService with Robolectric, takes its binder pool from onBind and reaches the
 * pool, then the document binder it hands out, through RemoteBinder wrappers. Each AIDL proxy
 * therefore finds no local interface and marshals every call through transact and a Parcel. Calls
 * from the page to the main process are checked with a DocHandleCallBack registered on
 * DocTransactionManager. Changes from the main process to the page are checked with a callback
 * registered on the document binder and notifications sent through the local pool object.
 */
package com.velberia.kim.sdk.docs.ipc

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.velberia.kim.sdk.docs.IBinderManager
import com.velberia.kim.sdk.docs.IDocBinder
import com.velberia.kim.sdk.docs.IRemoteServiceCallBack
import com.norvavio.woa.lib.wui.util.KFileTypeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The document page of another process binds DocManageService, asks its binder pool for the
 * document binder and talks to the main process through it. The binders are wrapped so that every
 * call goes through a Parcel, as it does across processes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DocManageServiceTest {

    /** Looks like a binder of another process: no local interface, calls go through transact. */
    private class RemoteBinder(private val target: IBinder) : Binder() {
        /**
         * Forwarding through transact, with no local interface attached, makes Stub.asInterface
         * build a Proxy, so arguments and results are really written to and read from Parcels.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            target.transact(code, data, reply, flags)
    }

    /**
     * Every (operation code, value) pair the main-process handler receives, in arrival order.
     */
    private val handled = mutableListOf<Pair<Int, String?>>()
    private val handler = DocHandleCallBack { optCode, value -> handled.add(optCode to value) }
    private lateinit var pool: BinderPoolManager
    private lateinit var docBinder: IDocBinder

    @Before
    fun bind() {
        val service = Robolectric.buildService(DocManageService::class.java).create().get()
        // The cast holds because onBind returns the pool itself; the local object is kept in pool
        // to send notifications from the main-process side.
        val poolBinder = service.onBind(Intent()) as BinderPoolManager
        pool = poolBinder
        val remotePool = IBinderManager.Stub.asInterface(RemoteBinder(poolBinder))
        // The pool hands out the document binder by code; the IBinder it returns is wrapped again
        // so calls on it also cross a Parcel.
        val doc = remotePool.queryBinder(BinderPoolManager.BINDER_DOC_AIDL_CODE)
        docBinder = IDocBinder.Stub.asInterface(RemoteBinder(doc))
        // DocTransactionManager is a process-wide singleton, so the handler is registered per test
        // and removed in unbind to keep one test's calls out of another's list.
        DocTransactionManager.getInstance().registerCallBack(handler)
    }

    @After
    fun unbind() {
        DocTransactionManager.getInstance().unRegisterCallBack(handler)
    }

    @Test
    fun operationOfTheDocumentPageReachesTheMainProcessHandlers() {
        // The code and value must reach the handler unchanged after crossing the Parcel.
        docBinder.handleCallBack(4098, "true")

        assertEquals(listOf(4098 to "true"), handled)
    }

    @Test
    fun valueChangeOfTheMainProcessReachesTheRegisteredPage() {
        val changes = mutableListOf<Pair<Int, String?>>()
        val pageCallback = object : IRemoteServiceCallBack.Stub() {
            override fun onValueChanged(operateCode: Int, currentValue: String?) {
                changes.add(operateCode to currentValue)
            }
        }
        docBinder.registerCallback(pageCallback)
        pool.notifyValueChangeMessage(7, "starred")
        // Unregistered between the two notifications, so only code 7 should arrive, showing that
        // unregistering through the proxy takes effect.
        docBinder.unregisterCallback(pageCallback)
        pool.notifyValueChangeMessage(8, "unstarred")

        assertEquals(listOf(7 to "starred"), changes)
    }

    @Test
    fun fileTypeQueriesAnswerOnlyTheirTwoCodes() {
        // Codes 10000 and 10001 answer with KFileTypeUtil's type for the name, differing only in
        // the boolean flag; another code such as 10002 gives an empty string.
        assertEquals(KFileTypeUtil.getFileType("plan.docx", true), docBinder.queryInfo(10000, "plan.docx"))
        assertEquals(KFileTypeUtil.getFileType("plan.docx", false), docBinder.queryInfo(10001, "plan.docx"))
        assertEquals("", docBinder.queryInfo(10002, "plan.docx"))
    }
}
