/*
 * Builds the content of several fullscreen landscape tiles. Each tile is a private object whose
 * Content composable resolves its strings and colours, then hands them to
 * FullscreenLandscapeComponents.renderContent along with a fixed key string and sizes. Text edits
 * and submissions come back through the onTextChange and onTextSubmit lambdas to that object's own
 * private handlers. Lambda fields wrap each Content so a tile can be passed around as a composable
 * function value. A public RowScope lambda supplies the label of an outlined button.
 */
package elvelia.ui.generic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import res.BannerSizes
import res.ImageSizes
import res.PhoneSizes
import theme.TextStyles
import Z.r0_2

object FullscreenLandscapeComposables {

    /**
     * Each of these five fields holds a lambda that only calls its tile's Content. The lambda is
     * created once with the object, and nothing is composed until a caller invokes it from inside
     * a composable.
     */
    private val xmasBellComposable: @Composable () -> Unit = {
        XmasBellTileComposable.Content()
    }
    private val iqTestComposable: @Composable () -> Unit =
        { IqTestTileComposable.Content() }

    private val personalityTestComposable: @Composable () -> Unit =
        { PersonalityTestTileComposable.Content() }
    private val babyCareTrackerComposable: @Composable () -> Unit = { BabyCareTrackerTileComposable.Content()
    }
    private val stNicholasComposable: @Composable () -> Unit =
        { StNicholasTileComposable.Content() }

    // Label content of the outlined button
    val outlinedButtonComposable: @Composable RowScope.() -> Unit = {
        OutlinedButtonIconComposable.Content(this)
    }

    /**
     * rowScope receives the `this` of outlinedButtonComposable's RowScope receiver, and the Text
     * is emitted into whatever row invoked that lambda.
     */
    private object OutlinedButtonIconComposable {
        @Composable
        fun Content(rowScope: RowScope) {
            Text(
                text = stringResource(ImageSizes.outlinedButtonText),
                style = TextStyles.buttonLabel
            )
        }
    }

    private object XmasBellTileComposable {
        private fun onTextChanged(text: String) {

        }

        private fun onTextSubmitted(text: String) {

        }

        @Composable
        fun Content() {
            // stringResource and colorResource read from the current configuration during
            // composition, so each recomposition looks these values up again and follows locale or
            // theme changes.
            val questionText = stringResource(ImageSizes.xmasBellQuestion)
            val messageText = stringResource(ImageSizes.xmasBellMessage)
            // Only this tile resolves an optional outlined button text. The other tiles omit
            // optionalOutlinedButtonText from their renderContent calls, so that parameter's
            // default value applies to them.
            val outlinedButtonText = stringResource(ImageSizes.xmasBellOptionalButton)

            val textColour = colorResource(PhoneSizes.xmasBellText)
            val backgroundColour = colorResource(PhoneSizes.xmasBellBackground)
            val questionButtonBackgroundColour = colorResource(PhoneSizes.xmasBellButton)
            val questionButtonTextColour = colorResource(PhoneSizes.xmasBellButtonText)
            // Width and height come from two separate BannerSizes entries, while the other tiles
            // pass one size entry for both. accentResId gets the raw id
            // PhoneSizes.xmasBellBackground, the same resource whose resolved colour is passed as
            // textfieldBackgroundColor.
            FullscreenLandscapeComponents.renderContent(
                    keyurl = "xmasbell",
                    questiontext = questionText,
                    messagetext = messageText,
                    optionalOutlinedButtonText = outlinedButtonText,
                    textfieldwidth = BannerSizes.xmasBellWidth,
                    textfieldheight = BannerSizes.xmasBellHeight,
                    accentResId = PhoneSizes.xmasBellBackground,
                    textColor = textColour,
                    textfieldBackgroundColor = backgroundColour,
                    questionButtonContainerColor = questionButtonBackgroundColour,
                    questionButtonTextColor = questionButtonTextColour,
                    onTextChange = { onTextChanged(it) },
                    onTextSubmit = { onTextSubmitted(it) }
                )
        }
    }

    private object IqTestTileComposable {
        private fun onTextChanged(text: String) {

        }

        private fun onTextSubmitted(text: String) {

        }

        @Composable
        fun Content() {
            // No optional outlined button text is resolved here, so renderContent falls back to
            // its parameter default for it.
            val questionText = stringResource(ImageSizes.iqTestQuestion)
            val messageText = stringResource(ImageSizes.iqTestMessage)

            val textColour = colorResource(PhoneSizes.iqTestText)
            // Unlike the xmas bell tile, these three colours come from r0_2.b calls rather than
            // colorResource. The same three calls recur in the personality, baby care tracker and
            // St Nicholas tiles, so those four tiles share them, and only text colour, sizes and
            // accent differ per tile.
            val backgroundColour = r0_2.b.c()
            val questionButtonBackgroundColour = r0_2.b.b()
            val questionButtonTextColour = r0_2.b.g()
            // Passing iqTestSize as both textfieldwidth and textfieldheight makes the text field
            // square. Giving it distinct dimensions needs a second BannerSizes entry, as the xmas
            // bell tile uses.
            FullscreenLandscapeComponents.renderContent(
                    keyurl = "iqtest",
                    questiontext = questionText,
                    messagetext = messageText,
                    textfieldwidth = BannerSizes.iqTestSize,
                    textfieldheight = BannerSizes.iqTestSize,
                    accentResId = PhoneSizes.iqTestAccent,
                    textColor = textColour,
                    textfieldBackgroundColor = backgroundColour,
                    questionButtonContainerColor = questionButtonBackgroundColour,
                    questionButtonTextColor = questionButtonTextColour,
                    onTextChange = { onTextChanged(it) },
                    onTextSubmit = { onTextSubmitted(it) }
                )
        }
    }

    private object PersonalityTestTileComposable {
        private fun onTextChanged(text: String) {

        }

        private fun onTextSubmitted(text: String) {

        }

        @Composable
        fun Content() {
            // Follows IqTestTileComposable step for step; only the resource ids and the keyurl
            // string differ.
            val questionText = stringResource(ImageSizes.personalityTestQuestion)
            val messageText = stringResource(ImageSizes.personalityTestMessage)
            val textColour = colorResource(PhoneSizes.personalityTestText)
            val backgroundColour = r0_2.b.c()
            val questionButtonBackgroundColour = r0_2.b.b()
            val questionButtonTextColour = r0_2.b.g()
            FullscreenLandscapeComponents.renderContent(
                    keyurl = "personalitytest",
                    questiontext = questionText,
                    messagetext = messageText,
                    textfieldwidth = BannerSizes.personalityTestSize,
                    textfieldheight = BannerSizes.personalityTestSize,
                    accentResId = PhoneSizes.personalityTestAccent,
                    textColor = textColour,
                    textfieldBackgroundColor = backgroundColour,
                    questionButtonContainerColor = questionButtonBackgroundColour,
                    questionButtonTextColor = questionButtonTextColour,
                    onTextChange = { onTextChanged(it) },
                    onTextSubmit = { onTextSubmitted(it) }
                )
        }
    }

    private object BabyCareTrackerTileComposable {
        private fun onTextChanged(text: String) {

        }

        private fun onTextSubmitted(text: String) {

        }

        @Composable
        fun Content() {
            // Same flow as the IQ and personality tiles: two strings, one text colour from
            // resources, and three colours from r0_2.b.
            val questionText = stringResource(ImageSizes.babyCareTrackerQuestion)
            val messageText = stringResource(ImageSizes.babyCareTrackerMessage)
            val textColour = colorResource(PhoneSizes.babyCareTrackerText)
            val backgroundColour = r0_2.b.c()
            val questionButtonBackgroundColour = r0_2.b.b()
            val questionButtonTextColour = r0_2.b.g()
            FullscreenLandscapeComponents.renderContent(
                    keyurl = "babycaretracker",
                    questiontext = questionText,
                    messagetext = messageText,
                    textfieldwidth = BannerSizes.babyCareTrackerSize,
                    textfieldheight = BannerSizes.babyCareTrackerSize,
                    accentResId = BannerSizes.babyCareTrackerAccent,
                    textColor = textColour,
                    textfieldBackgroundColor = backgroundColour,
                    questionButtonContainerColor = questionButtonBackgroundColour,
                    questionButtonTextColor = questionButtonTextColour,
                    onTextChange = { onTextChanged(it) },
                    onTextSubmit = { onTextSubmitted(it) }
                )
        }
    }

    private object StNicholasTileComposable {
        private fun onTextChanged(text: String) {

        }

        private fun onTextSubmitted(text: String) {

        }
        @Composable
        fun Content() {
            // Mirrors BabyCareTrackerTileComposable, with its own string and colour resources.
            val questionText = stringResource(ImageSizes.stNicholasQuestion)
            val messageText = stringResource(ImageSizes.stNicholasMessage)
            val textColour = colorResource(PhoneSizes.stNicholasText)
            val backgroundColour = r0_2.b.c()
            val questionButtonBackgroundColour = r0_2.b.b()
            val questionButtonTextColour = r0_2.b.g()
            // keyurl is "stnicholas", and stNicholasSize fills both dimensions, giving a square
            // text field.
            FullscreenLandscapeComponents.renderContent(
                    keyurl = "stnicholas",
                    questiontext = questionText,
                    messagetext = messageText,
                    textfieldwidth = BannerSizes.stNicholasSize,
                    textfieldheight = BannerSizes.stNicholasSize,
                    accentResId = BannerSizes.stNicholasAccent,
                    textColor = textColour,
                    textfieldBackgroundColor = backgroundColour,
                    questionButtonContainerColor = questionButtonBackgroundColour,
                    questionButtonTextColor = questionButtonTextColour,
                    onTextChange = { onTextChanged(it) },
                    onTextSubmit = { onTextSubmitted(it) }
                )
        }
    }
}
