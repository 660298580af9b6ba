/*
 * Creates two banner wrappers for the same ad id and callback and gives both one shared listener,
 * so an ad event from either loader is passed on to the host listener stored in adListener.
 */
package ads3

import android.app.Application

import ads2.AdConfig
import ads2.AdListener
import ads2.BannerAdListener

import admob.BannerAdWrapper

import app.util.Logger

class AdmobAppOpenPreloader(application: Application, adId: String, private val adConfig: AdConfig, private val callback: AdListener?) {
    // ローダー
    private var loaderA: BannerAdWrapper = BannerAdWrapper(application, adId, callback)
    private var loaderB: BannerAdWrapper = BannerAdWrapper(application, adId, callback)

    private var adListener: BannerAdListener? = null

    /**
     * One object serves both loaders; events are dropped while adListener is null.
     */
    private val listener = object : BannerAdListener {
        override fun onAdEvent() {
            // ホスト側の処理
            adListener?.onAdEvent()
        }
    }

    init {
        Logger.logMethod(this, "constructor", "init")

        loaderA.setAdListener(listener)
        loaderB.setAdListener(listener)
    }
}
