/*
 * Draws a full-screen portrait card for one product, stacking a background colour, an optional
 * background resource, and then the content. The content is a pulsing icon with a title, an
 * optional 16:9 image, a subtitle (or, failing that, the description) and a button pinned to the
 * bottom. The icon/title block, image, text and button all report productName through onClick,
 * while the top-right corner shows either a close button that calls onClose or the badge number.
 * The caller supplies all data and callbacks; the only state kept here is a remembered interaction
 * source and an endless scale animation.
 */
package elvelia.ui.generic

import elvelia.R
import elvelia.ui.components.CompIconButton
import elvelia.ui.dimens.AdsFontSizes
import elvelia.ui.typography.AdsTextStyles
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Each nullable resource or text parameter is optional: null simply skips that element, so a card
 * with only productName, colours and callbacks still shows the button and the corner control.
 */
@Composable
fun CompGenericFullscreenPortrait(
    productName: String,
    title: String? = null,
    description: String? = null,
    subtitle: String? = null,
    iconRes: Int?,
    imageRes: Int?,
    backgroundRes: Int?,
    titleColor: Color,
    buttonColor: Color,
    buttonTextColor: Color,
    backgroundColor: Color,
    badgeCount: Int = 0,
    onClick: (product: String) -> Unit,
    onClose: (product: String) -> Unit
) {
    // The children of this Box are drawn in order, so backgroundColor sits under the optional
    // background resource, which in turn sits under the content Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The tap targets use this one source with indication = null, so taps on them show no
        // ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // The transition is remembered across recompositions, so the pulse keeps running instead
        // of restarting each time the card redraws.
        val infiniteTransition =
            rememberInfiniteTransition(label = "iconInfiniteTransition")
        // With RepeatMode.Reverse the scale goes 1 → 0.8 over 600 ms, then back to 1 over the next
        // 600 ms, giving a 1.2 s pulse that repeats forever.
        val scale by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(600, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "iconInfiniteScaleAnimation"
        )

        // The background resource may be either a drawable or a plain color
        backgroundRes?.let {
            // The Android Resources lookup throws NotFoundException for an id it does not know, so
            // backgroundRes must be a real resource id.
            val resourceType = LocalContext.current.resources.getResourceTypeName(it)
            // Only the "drawable" and "color" types are handled; for any other type nothing is
            // drawn and backgroundColor stays visible.
            if (resourceType == "drawable") {
                // Crop fills the whole screen and trims the image edges instead of leaving bars.
                Image(
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = "",
                    painter = painterResource(id = it),
                    contentScale = ContentScale.Crop
                )
            } else if (resourceType == "color") {
                // A colour resource is painted as a full-screen layer over backgroundColor, hiding
                // it completely if the colour is opaque.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = colorResource(id = it)
                        )
                )
            }
        }

        // systemBarsPadding keeps the content and the corner control clear of the status and
        // navigation bars, while the background layers above still reach the screen edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            // The top padding of 24 dp adds to the header's own 48 dp, so the icon starts 72 dp
            // below the system bar inset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 24.dp)
            ) {
                // Padding is applied before clickable, so the padded area is outside the tap
                // target and only the icon and title themselves respond.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 48.dp, end = 16.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                onClick(productName)
                            }
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null iconRes leaves only the title in the header, or nothing if the title
                    // is null too.
                    iconRes?.let {
                        // graphicsLayer scales the drawn pixels only, so the 96 dp layout slot
                        // stays fixed and nearby content does not move while the icon pulses.
                        Image(
                            modifier = Modifier
                                .size(96.dp)
                                .graphicsLayer(
                                    scaleX = scale,
                                    scaleY = scale,
                                ),
                            contentDescription = "",
                            painter = painterResource(id = it),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The title is capped at two lines and ends with an ellipsis if longer.
                    title?.let { title ->
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            text = title,
                            color = titleColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AdsTextStyles.style(AdsFontSizes.large)
                        )
                    }
                }

                // aspectRatio comes after the vertical padding, so the 16:9 box is measured inside
                // it: on a 360 dp wide column the image area is 360 × 202.5 dp.
                imageRes?.let {
                    // Fit scales the whole image into the 16:9 box without cropping; the text
                    // below prefers subtitle and falls back to description, and it is skipped when
                    // both are null.
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 24.dp)
                            .aspectRatio(16 / 9f)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onClick(productName)
                                }
                            ),
                        contentDescription = "",
                        painter = painterResource(id = it),
                        contentScale = ContentScale.Fit
                    )
                }

                (subtitle ?: description)?.let { text ->
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 24.dp
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onClick(productName)
                                }
                            ),
                        text = text,
                        color = titleColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = AdsTextStyles.style(AdsFontSizes.normal)
                    )
                }
                // The weighted Spacer takes all leftover height in the Column, pushing the button
                // to the bottom whatever content is shown above.
                Spacer(modifier = Modifier.weight(1f))
                // The button sends the same onClick(productName) as the other tap targets, so the
                // caller cannot tell which element was tapped.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    onClick = {
                        onClick(productName)
                    },
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = buttonColor,
                        contentColor = buttonTextColor
                    )
                ) {
                    // The label comes from a string resource, so it does not depend on any
                    // parameter.
                    Text(text = stringResource(id = R.string.install))
                }
            }

            // Without a countdown the close button is shown, otherwise the remaining count
            if (badgeCount == 0) {
                // Because it is declared after the Column, this control is drawn on top of the
                // content in the top-end corner.
                CompIconButton(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp),
                    R.drawable.ic_close,
                    "close",
                    Color.White,
                    Color.Black,
                    true,
                    32.dp,
                    24.dp
                ) {
                    // onClose receives the same productName as onClick, so one handler can serve
                    // several cards.
                    onClose(productName)
                }
            } else {
                // The number is plain Text with no click handler, so while badgeCount is not zero
                // the corner offers no close action; any nonzero value, negative included, takes
                // this branch.
                Text(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp),
                    text = badgeCount.toString(),
                    color = titleColor,
                    style = AdsTextStyles.style(AdsFontSizes.normal)
                )
            }
        }
    }
}
