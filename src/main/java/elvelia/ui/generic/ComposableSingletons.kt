/*
 * Keeps prebuilt composable lambdas in a singleton object so each is created once and then reused:
 * one button label meant for a RowScope and five full-screen portrait promos. Each promo lambda
 * calls genericFullscreenPortraitContent with a promo key string, a title and HTML body (plus a
 * subtitle in some cases) read through stringResource, a height and width from BannerSizes, and
 * colors. Footer text edits and submissions from every promo go to the same two private handlers.
 * stringResource and colorResource are composable calls, so each lookup runs when the lambda
 * composes, not when the object is created.
 */
package elvelia.ui.generic

import resources.BannerSizes
import resources.ImageSizes
import resources.PhoneSizes
import theme.PromoTypography
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

/**
 * Fields are initialized once, on first access to the object, so every caller shares the same
 * lambda instances.
 */
object ComposableSingletons {
    /**
     * The RowScope receiver lets this lambda fill a row-shaped content slot, such as a button's
     * content. The label text and PromoTypography.buttonStyle() are resolved on each composition.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> kotlin.Unit = { Text(stringResource(ImageSizes.buttonLabel), style = PromoTypography.buttonStyle()) }
    /**
     * Passes a subtitle, and uses the shared promoBackground and promoColor1 to promoColor3
     * colors. The same color set is used by iqTestLambda.
     */
    private val xmasBellLambda: @Composable () -> kotlin.Unit =  @Composable {
            genericFullscreenPortraitContent(
            promoVM = "xmasbell",
            titleStr = stringResource(ImageSizes.xmasBellTitle),
            subtitleStr = stringResource(ImageSizes.xmasBellSubtitle),
            contentHTML = stringResource(ImageSizes.xmasBellDescription),
            heightDp = BannerSizes.xmasBellHeight,
            widthDp = BannerSizes.xmasBellWidth,
            verticalSpacingDp = PhoneSizes.promoColor3,
            bgColor = colorResource(PhoneSizes.promoBackground),
            color1 = colorResource(PhoneSizes.promoColor1),
            color2 = colorResource(PhoneSizes.promoColor2),
            color3 = colorResource(PhoneSizes.promoColor3),
            onFooterTextChanged = { onTextChanged(it) },
            onFooterTextDone = { onTextSubmitted(it) },
        )
        }
    /**
     * Matches xmasBellLambda except for the promo key, the strings and the banner size.
     */
    private val iqTestLambda: @Composable () -> kotlin.Unit = @Composable {
            genericFullscreenPortraitContent(
            promoVM = "iqtest",
            titleStr = stringResource(ImageSizes.iqTestTitle),
            subtitleStr = stringResource(ImageSizes.iqTestSubtitle),
            contentHTML = stringResource(ImageSizes.iqTestDescription),
            heightDp = BannerSizes.iqTestHeight,
            widthDp = BannerSizes.iqTestWidth,
            verticalSpacingDp = PhoneSizes.promoColor3,
            bgColor = colorResource(PhoneSizes.promoBackground),
            color1 = colorResource(PhoneSizes.promoColor1),
            color2 = colorResource(PhoneSizes.promoColor2),
            color3 = colorResource(PhoneSizes.promoColor3),
            onFooterTextChanged = { onTextChanged(it) },
            onFooterTextDone = { onTextSubmitted(it) },
        )
        }
    /**
     * Leaves out subtitleStr, so the parameter's default in genericFullscreenPortraitContent
     * applies.
     */
    private val personalityTestLambda: @Composable () -> kotlin.Unit = @Composable {
            genericFullscreenPortraitContent(
            promoVM = "personalitytest",
            titleStr = stringResource(ImageSizes.personalityTestTitle),
            contentHTML = stringResource(ImageSizes.personalityTestDescription),
            heightDp = BannerSizes.personalityTestHeight,
            widthDp = BannerSizes.personalityTestWidth,
            verticalSpacingDp = PhoneSizes.promoColor3,
            bgColor = colorResource(PhoneSizes.promoBackground),
            color1 = colorResource(PhoneSizes.promoColor1),
            color2 = colorResource(PhoneSizes.promoColor2),
            color3 = colorResource(PhoneSizes.promoColor3),
            onFooterTextChanged = { onTextChanged(it) },
            onFooterTextDone = { onTextSubmitted(it) },
        )
        }
    /**
     * Takes its background from resources, but gets color1 to color3 from calls on Color instead
     * of colorResource.
     */
    private val babyCareTrackerLambda: @Composable () -> kotlin.Unit =  @Composable {
            genericFullscreenPortraitContent(
            promoVM = "babycaretracker",
            titleStr = stringResource(ImageSizes.babyCareTrackerTitle),
            contentHTML = stringResource(ImageSizes.babyCareTrackerDescription),
            heightDp = BannerSizes.babyCareTrackerHeight,
            widthDp = BannerSizes.babyCareTrackerWidth,
            verticalSpacingDp = PhoneSizes.promoColor3,
            bgColor = colorResource(PhoneSizes.promoBackground),
            color1 = Color.b(),
            color2 = Color.g(),
            color3 = Color.c(),
            onFooterTextChanged = { onTextChanged(it) },
            onFooterTextDone = { onTextSubmitted(it) },
        )
        }
    /**
     * Is the only promo that takes its vertical spacing from BannerSizes and uses its own
     * background and third color resources. Like personalityTestLambda, it has no subtitle.
     */
    private val stNicholasLambda: @Composable () -> kotlin.Unit = @Composable {
            genericFullscreenPortraitContent(
            promoVM = "stnicholas",
            titleStr = stringResource(ImageSizes.stNicholasTitle),
            contentHTML = stringResource(ImageSizes.stNicholasDescription),
            heightDp = BannerSizes.stNicholasHeight,
            widthDp = BannerSizes.stNicholasWidth,
            verticalSpacingDp = BannerSizes.stNicholasSpacing,
            bgColor = colorResource(PhoneSizes.stNicholasBackground),
            color1 = colorResource(PhoneSizes.promoColor1),
            color2 = colorResource(PhoneSizes.promoColor2),
            color3 = colorResource(PhoneSizes.stNicholasColor3),
            onFooterTextChanged = { onTextChanged(it) },
            onFooterTextDone = { onTextSubmitted(it) },
        )
        }

/**
 * Receives each footer text change that any of the five promo lambdas forwards.
 */
private fun onTextChanged(it: String) {
}

/**
 * Receives footer text when the user finishes entering it in any promo.
 */
private fun onTextSubmitted(it: String) {
}
}
