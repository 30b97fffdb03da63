/*
 * Defines the binder contract a client process uses to reach the multi-process service: it
 * registers a callback binder, and it sends a string event that yields a list of string replies.
 * asInterface turns a raw IBinder into either the in-process object or a Proxy. The Proxy writes
 * parcels with transaction codes 1 and 2, and Stub.onTransact reads them back in the same order
 * and dispatches to the implementation. Both sides write or enforce the same interface token, and
 * a transaction is accepted only if they match.
 */
package cn.norvavio.sdklib.multiservice

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import cn.norvavio.sdklib.config.logD
import cn.norvavio.sdklib.config.logW

interface IKDMultiServiceInvalidation : IInterface {

    fun registerCallback(callback: IMultiInvalidationCallback)

    fun sendEvent(event: String): List<String>

    companion object {
        // Returns null for a null binder, and also when any exception is thrown while wrapping. A
        // binder that already implements the interface is returned as is, so same-process calls
        // skip parceling.
        fun asInterface(obj: IBinder?): IKDMultiServiceInvalidation? {
            if (obj == null) {
                return null
            } else {
                with(obj) {
                    if (this is IKDMultiServiceInvalidation) {
                        return this
                    }
                    try {
                        val iInterface =
                            this.queryLocalInterface("cn.norvavio.sdklib.multiservice.IKDMultiServiceInvalidation") as? IKDMultiServiceInvalidation
                        return if (iInterface != null) {
                            iInterface
                        } else {
                            Proxy(obj)
                        }
                    } catch (ignored: Exception) {

                    }
                }
            }
            return null
        }
    }


    abstract class Stub : Binder(), IKDMultiServiceInvalidation {
        override fun asBinder(): IBinder {
            return this
        }

        protected override fun onTransact(
            code: Int, data: Parcel, reply: Parcel?, flags: Int,
        ): Boolean {
            // Code 1 registers a callback and code 2 sends an event. Any other code returns false,
            // so the transaction counts as not handled.
            when (code) {
                1 -> {
                    data.enforceInterface("cn.norvavio.sdklib.multiservice.IKDMultiInterface.IKDIMultiEvent")
                    val extra = data.readStrongBinder()
                    val asInterface =
                        IMultiInvalidationCallback.Stub.asInterface(extra) ?: return true
                    registerCallback(asInterface)
                    return true
                }

                2 -> {
                    data.enforceInterface("cn.norvavio.sdklib.multiservice.IKDMultiInterface.IKDIMultiEvent")
                    val event = data.readString()
                    // A null string read from the parcel becomes an empty event before it reaches
                    // the implementation.
                    val list = sendEvent(event ?: "")
                    reply?.writeStringList(list)
                    return true
                }
            }
            return false
        }

    }

    private class Proxy(val iBinder: IBinder) : IKDMultiServiceInvalidation {
        override fun registerCallback(callback: IMultiInvalidationCallback) {
            val aParcel = Parcel.obtain()
            try {
                aParcel.writeInterfaceToken("cn.norvavio.sdklib.multiservice.IKDMultiInterface.IKDIMultiEvent")
                aParcel.writeStrongBinder(callback.asBinder())
                // One-way call with no reply parcel, so this returns without waiting for
                // registerCallback to run on the service side.
                val transact = iBinder.transact(1, aParcel, null, IBinder.FLAG_ONEWAY)
                logD("kd_multi_service", "Proxy : registerCallback status : $transact ")
            } catch (ignored: Exception) {

            } finally {
                aParcel.recycle()
            }
        }


        override fun sendEvent(event: String): List<String> {
            val source = Parcel.obtain()
            val reset = Parcel.obtain()
            try {
                source.writeInterfaceToken("cn.norvavio.sdklib.multiservice.IKDMultiInterface.IKDIMultiEvent")
                source.writeString(event)
                val transact =
                    iBinder.transact(2, source, reset, 0)
                // readStringList overwrites these two placeholder entries with the list the
                // service wrote, so on success the caller sees only the service's strings.
                val list = arrayListOf<String>("", "")
                reset.readStringList(list)
                logD("kd_multi_service", "Proxy : sendEvent status : $transact  $list")
                return list
            } catch (e: Exception) {
                logW("kd_multi_service","sendEvent : e = ${e.message}")
            } finally {
                source.recycle()
                reset.recycle()
            }
            // Reached only after an exception. The finally block has already recycled both
            // parcels, and the caller gets an empty list.
            return ArrayList()
        }

        override fun asBinder(): IBinder {
            return iBinder
        }


    }

}
