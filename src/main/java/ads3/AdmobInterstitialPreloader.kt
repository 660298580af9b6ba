/*
 * Keeps one interstitial ad loaded and shows it no more often than a set interval. The init hooks
 * make each close start the next load, and they retry a failed personalised load once as
 * non-personalised before the host hears of the failure. show displays a loaded ad, or starts a
 * load and reports not-ready through callback. One host listener at a time receives the forwarded
 * events.
 */
package ads3

import admob.InterstitialAdWrapper
import ads2.AdConfig
import ads2.AdDismissListener
import ads2.AdListener
import android.app.Activity
import android.app.Application
import app.util.Logger

class AdmobInterstitialPreloader(
    application: Application,
    adId: String,
    private val adConfig: AdConfig,
    private val callback: AdListener?,
    private val intervalSeconds: Long
) {
    private var logTag = "AdmobInterstitialAdPreloader"

    // ローダー
    private var loader: InterstitialAdWrapper = InterstitialAdWrapper(application, adId, callback)
    /**
     * Starts at 0, so the first show call passes any interval check.
     */
    private var lastShownTime: Long = 0L

    // アドリスナー
    private var adListener: AdDismissListener? = null

    /**
     * True while the current load is the non-personalised fallback, which limits the retry to one;
     * cleared on load and on final failure.
     */
    private var nonPersonalised: Boolean = false

    init {
        Logger.logMethod(this, "constructor", "init")

        loader.setLifecycleListener(object : AdDismissListener {
            override fun onClosed() {
                // 実装クラスの処理
                Logger.logMessage("$logTag-AdListener", "onClosed", "load next")
                // Reloads before notifying the host, so the next ad is already loading when the
                // host reacts.
                loadAd()

                // ホスト側の処理
                adListener?.onClosed()
            }

            override fun onLoaded() {
                // ホスト側の処理
                adListener?.onLoaded()

                nonPersonalised = false
            }

            override fun onShown() {
                // ホスト側の処理
                adListener?.onShown()
            }

            override fun onFailedToLoad() {
                Logger.logMessage("$logTag-AdListener", "onFailedToLoad", "${!adConfig.useNonPersonalised()} - ${adConfig.isNonPersonalisedAllowed()} - ${!nonPersonalised}")

                // Example: a personalised load fails, so the flag becomes true and a
                // non-personalised load starts; if that also fails, the else branch resets the
                // flag and the host hears one failure.
                when {
                    // 個人最適化された広告でのロードに失敗したら非個人最適化を試す
                    !adConfig.useNonPersonalised() && adConfig.isNonPersonalisedAllowed() && !nonPersonalised -> {
                        Logger.logMessage("$logTag-AdListener", "onFailedToLoad", "load next non-personalised")

                        nonPersonalised = true

                        loader.loadAd(adConfig.isNonPersonalisedAllowed(), true)
                    }
                    else -> {
                        // ホスト側の処理
                        nonPersonalised = false

                        adListener?.onFailedToLoad()
                    }
                }
            }
        })
    }

    /**
     * If the config allows neither personalised nor non-personalised ads, nothing loads and no
     * listener is called.
     */
    private fun loadAd() {
        if (adConfig.isPersonalisedAllowed()) {
            // are we able to personalise?
            Logger.logMethod(this, "loadAd", "personalised = " + !adConfig.useNonPersonalised())
            loader.loadAd(adConfig.isPersonalisedAllowed(), adConfig.useNonPersonalised())
        } else if (adConfig.isNonPersonalisedAllowed()) {
            Logger.logMethod(this, "loadAd", "non personalised")

            // 非個人最適化とみなす
            nonPersonalised = true

            loader.loadAd(adConfig.isNonPersonalisedAllowed(), true)
        }
    }

    fun loadIfNeeded(forced: Boolean = false) {
        // Parsed as (not loaded and not loading) or forced, so forced reloads even over a loaded
        // or in-flight ad.
        if(!loader.isAdLoaded && !loader.isLoading || forced) {
            Logger.logMethod(this, "init", "load init")
            loadAd()
        }
    }

    fun isLoaded(): Boolean {
        return loader.isAdLoaded
    }

    fun releaseAdListener(adListener: AdDismissListener) {
        Logger.logMethod(this, "releaseAdListener", adListener.toString())

        // Clears only if the same listener is still registered, so releasing an older one does not
        // drop a newer one.
        if(this.adListener == adListener) {
            Logger.logMethod(this, "releaseAdListener", "released")

            this.adListener = null
        }
    }

    fun setAdListener(adListener: AdDismissListener) {
        Logger.logMethod(this, "setAdListener", adListener.toString())

        this.adListener = adListener
    }

    /**
     * @return 広告を表示した場合 true
     */
    fun show(activity: Activity, overrideImpressionIntervalSeconds: Long = 0L): Boolean {
        var impressed = false

        // 表示回数に制限がかかっている場合はこの時点でスキップ
        val currentTime = System.currentTimeMillis()
        // Example: intervalSeconds 30 with no override gives 30000 ms; an override of 60 gives
        // 60000 ms.
        val interval = (if(overrideImpressionIntervalSeconds <= 0) intervalSeconds else overrideImpressionIntervalSeconds) * 1000

        if (currentTime - lastShownTime > interval) {
            // Stamped before the loaded check, so an attempt that finds no ad also starts the
            // wait.
            lastShownTime = currentTime

            Logger.logMethod(this, "show", "")

            // ロードされていれば無条件に表示する
            if (loader.isAdLoaded) {
                loader.show(activity)

                impressed = true
            } else {
                Logger.logMethod(this, "show", "not loaded")

                // ロードされていない場合は表示しない
                if (!loader.isLoading && !loader.isAdLoaded) {
                    loadAd()
                }

                callback?.onAdNotReady(loader.isLoading)
            }
        }
        else {
            Logger.logMethod(this, "show", "skip impression (interval:$interval, remaining time:${interval - (currentTime - lastShownTime)})")
        }

        return impressed
    }
}
