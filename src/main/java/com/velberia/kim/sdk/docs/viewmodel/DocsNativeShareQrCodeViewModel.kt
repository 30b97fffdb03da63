/*
 * Builds two single-item streams for the share QR-code screen: a QR drawable of the share URL and
 * the signed-in user's info. Both do their work on RxJava's single scheduler and deliver on the io
 * scheduler, so subscribers that touch views must switch to the main thread themselves.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.NonNull
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.api.KIMUserInfo
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.norvavio.woa.lib.scan.utils.QRCodeUtil
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.sdk.login.LoginDataProvider

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Description：在线文档分享二维码界面
 */
class DocsNativeShareQrCodeViewModel(
    application: Application,
    mLifeOwner: LifecycleOwner
) : BaseAndroidViewModel(application) {

    /**
     * Renders url as a square QR bitmap 165dp on each side, converted to pixels for the device
     * density, and wraps it in a BitmapDrawable using the application resources. Nothing runs
     * until subscription, and the emitter sends one item without calling onComplete.
     */
    fun generateQrcodeData(url: String): Flowable<Drawable> {
        return Flowable.create<Drawable>({ emitter ->
            val width = WDisplayUtil.dip2px(165F)
            emitter.onNext(
                BitmapDrawable(
                    WAppRuntime.getApplication()
                        .getApplicationContext().resources,
                    QRCodeUtil.createQRCode(url, width, width, 0)
                )
            )
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.single())
            .observeOn(Schedulers.io())
    }

    /**
     * Reads the current user's id and blocks on KIMUserInfoManager for that user's info, passing
     * the id in string form. subscribeOn keeps this blocking call off the subscribing thread.
     */
    fun getUserName(): Flowable<KIMUserInfo> {
        return Flowable.create<KIMUserInfo>({ emitter ->
            val userId = LoginDataProvider.getUserId()
            emitter.onNext(KIMUserInfoManager.instance.blockingGetUserInfo(userId.toString()))
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.single())
            .observeOn(Schedulers.io())
    }

    class Factory(private val mApplication: Application, private val lifeOwner: LifecycleOwner) :
        ViewModelProvider.NewInstanceFactory() {
        @NonNull
        override fun <T : ViewModel> create(@NonNull modelClass: Class<T>): T {
            // modelClass is ignored and this view model is always returned through an unchecked
            // cast, so the factory must only be used for this class.
            return DocsNativeShareQrCodeViewModel(
                mApplication,
                lifeOwner
            ) as T
        }
    }

    companion object {
        const val TAG = "DocsNativeSharePermissionViewModel"
    }
}
