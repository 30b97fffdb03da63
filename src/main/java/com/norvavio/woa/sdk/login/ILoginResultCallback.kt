/*
 * Receives the login outcome, which may be null.
 */
package com.norvavio.woa.sdk.login

interface ILoginResultCallback {
    /**
     *    回调是在UI线程回调
     */
     fun onResult(loginResult: LoginResult?)
}
