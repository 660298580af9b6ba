/*
 * Supplies composable lambdas for promotional banners: one row-scoped lambda for button content,
 * and five private banner lambdas that each fill CompGenericBannerBig with a fixed image name,
 * string and colour resources, and size values. All five pass r0_2.b.c() as bkColor and an empty
 * onClick, and differ only in their resources and the few arguments noted below.
 */
package elvelia.ui.generic

import E.G_2
import elvelia.resources.BannerSizes
import elvelia.resources.ImageSizes
import elvelia.resources.PhoneSizes
import Z.r0_2
import elvelia.ui.style.AdTextStyles
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

object BannerComposables {

    /**
     * The RowScope receiver lets this be given wherever RowScope.() -> Unit content is expected;
     * it passes the label resource and AdTextStyles.buttonStyle() to G_2.b.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        G_2.b(
            text = stringResource(ImageSizes.buttonLabel),
            style = AdTextStyles.buttonStyle(),
        )
    }

    /**
     * Strings and colour are resolved at composition time through the composable stringResource
     * and colorResource. This banner alone passes buttonText, which the other four omit so the
     * parameter's default applies, and alone passes a non-null, empty onClose where the others
     * pass null.
     */
    private val xmasBannerLambda: @Composable () -> Unit = {
        CompGenericBannerBig(
            img = "xmasbell",
            title = stringResource(ImageSizes.xmasTitle),
            text = stringResource(ImageSizes.xmasText),
            buttonText = stringResource(ImageSizes.xmasButtonText),
            mediumPure = BannerSizes.xmasMediumPure,
            mediumPortrait = BannerSizes.xmasMediumPortrait,
            buttonBkColor = colorResource(PhoneSizes.xmasButtonBkColor),
            bkColor = r0_2.b.c(),
            onClick = {},
            onClose = {})

    }

    /**
     * Takes mediumPortrait from PhoneSizes, as the personality-test banner does, while the other
     * three banners take it from BannerSizes.
     */
    private val iqTestBannerLambda: @Composable () -> Unit = {
        CompGenericBannerBig(
            img = "iqtest",
            title = stringResource(ImageSizes.iqTestTitle),
            text = stringResource(ImageSizes.iqTestText),
            mediumPure = BannerSizes.iqTestMediumPure,
            mediumPortrait = PhoneSizes.iqTestMediumPortrait,
            buttonBkColor = colorResource(PhoneSizes.iqTestButtonBkColor),
            bkColor = r0_2.b.c(),
            onClick = {},
            onClose = null,
        )
    }

    private val personalityTestBannerLambda: @Composable () -> Unit = {
        CompGenericBannerBig(
            img = "personalitytest",
            title = stringResource(ImageSizes.personalityTestTitle),
            text = stringResource(ImageSizes.personalityTestText),
            mediumPure = BannerSizes.personalityTestMediumPure,
            mediumPortrait = PhoneSizes.personalityTestMediumPortrait,
            buttonBkColor = colorResource(PhoneSizes.personalityTestButtonBkColor),
            bkColor = r0_2.b.c(),
            onClick = {},
            onClose = null,
        )
    }

    private val babyCareTrackerBannerLambda: @Composable () -> Unit = {
        CompGenericBannerBig(
            img = "babycaretracker",
            title = stringResource(ImageSizes.babyCareTrackerTitle),
            text = stringResource(ImageSizes.babyCareTrackerText),
            mediumPure = BannerSizes.babyCareTrackerMediumPure,
            mediumPortrait = BannerSizes.babyCareTrackerMediumPortrait,
            buttonBkColor = colorResource(PhoneSizes.babyCareTrackerButtonBkColor),
            bkColor = r0_2.b.c(),
            onClick = {},
            onClose = null,
        )
    }

    /**
     * Same argument pattern as the baby-care banner: both sizes from BannerSizes, no buttonText
     * and a null onClose.
     */
    private val stNicholasBannerLambda: @Composable () -> Unit = {
        CompGenericBannerBig(
            img = "stnicholas",
            title = stringResource(ImageSizes.stNicholasTitle),
            text = stringResource(ImageSizes.stNicholasText),
            mediumPure = BannerSizes.stNicholasMediumPure,
            mediumPortrait = BannerSizes.stNicholasMediumPortrait,
            buttonBkColor = colorResource(PhoneSizes.stNicholasButtonBkColor),
            bkColor = r0_2.b.c(),
            onClick = {},
            onClose = null,
        )
    }
}
