/*
 * Collects success and failure lambdas through a builder and turns them into a WResult2.Callback.
 */
package com.norvavio.woa.sdk.net

class CallbackBuilder<T> {

    private lateinit var _onSuccess: (T) -> Unit

    private lateinit var _onFailure: (WCommonError) -> Unit

    fun onFailure(lambda: (WCommonError) -> Unit) {
        _onFailure = lambda
    }

    fun onSuccess(lambda: (T) -> Unit) {
        _onSuccess = lambda
    }

    /**
     * Throws IllegalArgumentException unless both lambdas were set, and a setter called twice
     * keeps the last lambda. The returned object reads the fields on each call, so a setter used
     * after build also changes the already-built callback.
     */
    internal fun build(): WResult2.Callback<T> {
        if(!::_onSuccess.isInitialized){
            throw IllegalArgumentException("onSuccess callback must be provided")
        }

        if(!::_onFailure.isInitialized){
            throw IllegalArgumentException("onFailure callback must be provided")
        }

        return object : WResult2.Callback<T> {
            override fun onSuccess(result: T) {
                _onSuccess.invoke(result)
            }

            override fun onFailure(error: WCommonError) {
                _onFailure.invoke(error)
            }
        }
    }
}
