/*
 * Wraps one full-screen ad loader for the given ad id and callback and installs a listener that
 * passes reward events to the host listener in adListener.
 */
package ads3

import android.app.Application

import ads2.AdConfig
import ads2.AdListener
import ads2.ScreenAdListener

import admob.ScreenAdWrapper

import app.util.Logger

class AdmobRewardedPreloader(application: Application, adId: String, private val adConfig: AdConfig, private val callback: AdListener?) {
    private var logTag = "AdmobRewardedAdPreloader"

    // ローダー
    private var loader: ScreenAdWrapper = ScreenAdWrapper(application, adId, callback)

    private var adListener: ScreenAdListener? = null

    /**
     * Forwarding does nothing while adListener is null.
     */
    private val listener = object : ScreenAdListener {
        override fun onRewarded() {
            // ホスト側の処理
            adListener?.onRewarded()
        }
    }

    init {
        Logger.logMethod(this, "constructor", "init")

        loader.setAdListener(listener)
    }
}
