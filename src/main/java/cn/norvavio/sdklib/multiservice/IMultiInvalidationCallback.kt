/*
 * Defines the callback contract the service uses to push a string event into a client and get one
 * string answer back. Stub is the receiving side and Proxy the sending side, and both use
 * transaction code 4. The reply carries the interface descriptor followed by the answer string,
 * and Proxy checks the descriptor with enforceInterface before reading the string. Stub registers
 * itself under DESCRIPTOR when it is constructed, so asInterface can find it through
 * queryLocalInterface when caller and callee share a process.
 */
package cn.norvavio.sdklib.multiservice

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import cn.norvavio.sdklib.config.logD
import kotlin.Throws

interface IMultiInvalidationCallback : IInterface {

    @Throws(RemoteException::class)
    fun sendEvent(event: String): String

    abstract class Stub : android.os.Binder(), IMultiInvalidationCallback {
        companion object {
            private const val DESCRIPTOR: String = "cn.norvavio.sdklib.multiservice.IMultiInvalidationCallback"

            /** Casts a binder to this interface, wrapping remote binders in a proxy.  */
            fun asInterface(obj: IBinder?): IMultiInvalidationCallback? {
                // Stays null if wrapping throws, so callers get null both for a null binder and
                // for a failure.
                var result: IMultiInvalidationCallback? = null
                if (obj == null) {
                    return null
                } else {
                    with(obj) {
                        if (this is IMultiInvalidationCallback) {
                            return this
                        }
                        try {
                            val iInterface =
                                this.queryLocalInterface(DESCRIPTOR) as? IMultiInvalidationCallback
                            result = if (iInterface != null) {
                                iInterface
                            } else {
                                Proxy(obj)
                            }
                        } catch (ignored: Exception) {

                        }
                    }
                }
                return result
            }

            /**
             * Allows one non-null default only. A second call after a successful one throws, and a
             * null argument returns false and leaves the field unset.
             */
            fun setDefaultImpl(impl: IMultiInvalidationCallback?): Boolean {
                if (Proxy.defaultImpl != null) {
                    throw IllegalStateException("setDefaultImpl() called twice")
                }
                if (impl != null) {
                    Proxy.defaultImpl = impl
                    return true
                }
                return false
            }

            const val TRANSACTION_onInvalidation: Int = 1

        }

        init {
            // Without this registration, queryLocalInterface would return null and in-process
            // callers would also be wrapped in a Proxy.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder {
            return this
        }

        @Throws(RemoteException::class)
        public override fun onTransact(
            code: Int,
            data: Parcel,
            reply: Parcel?,
            flags: Int,
        ): Boolean {
            when (code) {
                4 -> {
                    data.enforceInterface(DESCRIPTOR)
                    val event = data.readString()
                    val result = sendEvent(event ?: "")
                    // The descriptor goes before the result because Proxy.sendEvent enforces it on
                    // the reply before it reads the string, so both sides must change together.
                    reply?.writeInterfaceToken(DESCRIPTOR)
                    reply?.writeString(result)
                    return true
                }
            }
            return false
        }

        private class Proxy(
            private val mRemote: IBinder,
        ) : IMultiInvalidationCallback {
            fun getInterfaceDescriptor(): String {
                return DESCRIPTOR
            }

            companion object {
                var defaultImpl: IMultiInvalidationCallback? = null
            }

            override fun sendEvent(event: String): String {
                var reply: Parcel? = null
                val data: Parcel = Parcel.obtain()
                var str = ""
                try {
                    reply = Parcel.obtain()
                    data.writeInterfaceToken(getInterfaceDescriptor())
                    data.writeString(event)
                    // Synchronous call: it blocks until the receiving Stub has run sendEvent and
                    // filled the reply.
                    val transact = mRemote.transact(4, data, reply, 0)
                    reply.enforceInterface(getInterfaceDescriptor())
                    val message = reply.readString()
                    logD("kd_multi_service", ("CallbackProxy : sendEvent status : $transact  $message"))
                    // A null answer from the callee and any exception both end as an empty string,
                    // so callers cannot tell these cases apart.
                    str = message ?: ""
                } catch (ignored: Exception) {

                } finally {
                    data.recycle()
                    // reply is null only if obtaining it threw, which is why a safe call is used.
                    reply?.recycle()
                }
                return str
            }

            override fun asBinder(): IBinder {
                return mRemote
            }


        }
    }
}
