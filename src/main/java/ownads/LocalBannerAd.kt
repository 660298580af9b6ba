/*
 * A FrameLayout that shows one randomly chosen own ad as a small Compose banner. attachTo adds it
 * to a container and takes that container's context. setNonPersonalised swaps the content: it
 * clears any old ad and, when allowed, draws a new one from AdsSdk.offers. Clicks and shows are
 * reported to the optional callback under the placement name. destroy clears both the view and the
 * callback.
 */
package ownads

import adevents.AdEventCallback
import analytics.AppIntents
import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import elvelia.ui.generic.CompGenericBannerSmall
import sdk.AdsSdk

/**
 * A banner own ad for the placement [name], shown in the container it is attached to.
 */
class LocalBannerAd(
    context: Context,
    private val name: String,
    private val bgColor: Int,
    private val tags: List<String>
) : FrameLayout(context) {
    private var callback: AdEventCallback? = null
    /**
     * host starts as the construction context and is replaced in attachTo, so the ComposeView and
     * any URL opened after a click use the context of the screen that shows the banner.
     */
    private var host: Context = context

    fun setCallback(callback: AdEventCallback?) {
        this.callback = callback
    }

    fun attachTo(container: FrameLayout) {
        host = container.context
        container.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows one of the offered ads when ads are [allowed]; own ads are never personalised. */
    fun setNonPersonalised(allowed: Boolean) {
        // The old ad is cleared before the allowed check, so a call with allowed false empties the
        // banner and every call leaves at most one ad.
        removeAllViews()
        if (!allowed) return
        // An empty offer list, for example when tags name every product of the current flavor,
        // leaves the banner empty with no show event.
        val ad = AdsSdk.offers(tags).randomOrNull() ?: return
        addView(ComposeView(host).apply {
            setContent {
                CompGenericBannerSmall(
                    productName = ad.productName,
                    title = ad.title?.let { stringResource(it) },
                    shortDescription = ad.description?.let { stringResource(it) },
                    description = ad.longDescription?.let { stringResource(it) },
                    logoResId = ad.icon,
                    backgroundResId = null,
                    textColor = ad.foregroundColor?.let { colorResource(it) } ?: Color.Black,
                    backgroundColor = Color(bgColor),
                    onClick = { product ->
                        callback?.onAdClick(name, product)
                        (ad.marketUrl ?: ad.webUrl)?.let { AppIntents.openUrl(host, it) }
                    },
                    onActionClick = { callback?.onAdManage(name, ad.productName) }
                )
            }
        })
        // The show is reported right after the view is added, before Compose has drawn it, and
        // only when an ad was picked.
        callback?.onAdShow(name, ad.productName)
    }

    fun destroy() {
        removeAllViews()
        callback = null
    }
}
