/*
 * Draws a small tappable banner whose height follows the available width at an 11:1 ratio but
 * never drops below 52.dp. A private helper measures the width with BoxWithConstraints and passes
 * the width and derived height to the banner's content lambda. The banner layers its content
 * inside one Box: an optional background drawn from a drawable or color resource, then a row with
 * a pulsing logo and a one-line title and description whose font sizes scale with the height, then
 * a full-size clickable overlay that reports productName and can hold a small action icon in its
 * top-end corner.
 */
package elvelia.ui.generic

import elvelia.R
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import textstyle.AdTextStyle
import typography.AdTypography

/**
 * Height is maxWidth / 11, floored at minHeight. For example, a 360.dp width gives about 32.7.dp,
 * so 52.dp is used, while an 880.dp width gives 80.dp.
 */
@Composable
private fun AspectRatioBoxWithMinHeight(
    minHeight: Dp = 52.dp,
    content: @Composable (Dp, Dp) -> Unit
) {
    // Both values are reassigned inside the BoxWithConstraints content on every pass, before
    // content is called, so content never receives the initial 0.dp.
    var boxHeight by remember { mutableStateOf(0.dp) }
    var boxWidth by remember { mutableStateOf(0.dp) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Calculate the aspect ratio height
        val aspectHeight = maxWidth / 11

        // Use minHeight if aspect ratio height is smaller
        boxHeight = if (aspectHeight < minHeight) minHeight else aspectHeight

        // The first argument passed to content is the full available width. Callers read it as
        // the banner width.
        boxWidth = maxWidth

        // Content is called inside the centered BoxWithConstraints, so the banner's own layout is
        // centered within the full available width.
        content(boxWidth, boxHeight)
    }
}

@Composable
fun CompGenericBannerSmall(
    productName: String,
    title: String? = null,
    shortDescription: String? = null,
    description: String? = null,
    logoResId: Int?,
    backgroundResId: Int?,
    textColor: Color,
    backgroundColor: Color,
    onClick: (String) -> Unit,
    onActionClick: (() -> Unit)?
) {
    // Dividing Dp by Dp yields a plain Float. When the aspect height wins, the ratio is exactly
    // 11. When the 52.dp floor wins, the ratio is smaller, for example 360 / 52 ≈ 6.9.
    AspectRatioBoxWithMinHeight(minHeight = 52.dp) { width, height ->
        val aspectRatio = width / height

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(backgroundColor)
        ) {
            // Passed to the overlay's clickable together with indication = null, so tapping the
            // banner shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            val infiniteTransition = rememberInfiniteTransition(label = "icon animation")
            // The scale falls linearly from 1 to 0.8 over 600 ms, then rises back, and repeats
            // forever. It is applied through graphicsLayer, so the logo pulses visually without
            // changing its layout size.
            val iconScale by infiniteTransition.animateFloat(
                initialValue = 1f,
                targetValue = 0.8f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 600, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "icon animation"
            )

            if (backgroundResId != null) {
                val context = LocalContext.current
                // Only the resource types "drawable" and "color" draw a layer. Any other type
                // draws nothing here, leaving only the outer Box's backgroundColor visible.
                val resourceType = context.resources.getResourceTypeName(backgroundResId)

                when (resourceType) {
                    "drawable" -> {
                        Image(
                            painter = painterResource(id = backgroundResId),
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }

                    "color" -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(colorResource(id = backgroundResId))
                        )
                    }
                }
            }
            // Declared after the background layer, so it is drawn above it.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (logoResId != null) {
                    // The logo is a square at 90% of the banner height, for example 46.8.dp at the
                    // 52.dp minimum.
                    Image(
                        painter = painterResource(id = logoResId),
                        contentDescription = "",
                        modifier = Modifier
                            .size(90 * height / 100)
                            .graphicsLayer(scaleX = iconScale, scaleY = iconScale),
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) gives the text column the width left over after the logo and padding,
                // so long text ellipsizes instead of pushing the row wider.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 12.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Font sizes are scaled relative to the 52.dp reference height
                    if (title != null) Text(
                        text = title,
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AdTextStyle.resolve(
                            AdTypography.titleStyle.copy(
                                fontSize = AdTypography.titleStyle.fontSize * height.value / 52
                            )
                        )
                    )
                    // Wide banners prefer the long description when it is available
                    val descriptionText = if (aspectRatio >= 10f && description != null) description else shortDescription
                    // When the chosen description is null, only the title is shown. With the 10f
                    // threshold, the long description is only picked when the aspect height is at
                    // least about ten times smaller than the width, which in practice means wide
                    // layouts above the 52.dp floor. For example, an 880.dp width gives a ratio of
                    // 11.
                    if (descriptionText != null) {
                        Text(
                            text = descriptionText,
                            modifier = Modifier.fillMaxWidth(),
                            color = textColor.copy(alpha = 0.8f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AdTextStyle.resolve(
                                AdTypography.descriptionStyle.copy(
                                    fontSize = AdTypography.descriptionStyle.fontSize * height.value / 52
                                )
                            )
                        )
                    }
                }
            }
            // This overlay is declared last, so it sits on top of the logo and text and receives
            // taps anywhere on the banner, forwarding productName to onClick.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(interactionSource = interactionSource, indication = null) { onClick(productName) },
                contentAlignment = Alignment.TopEnd
            ) {
                // The 16.dp icon has its own clickable nested inside the overlay, so taps on the
                // icon call onActionClick and not the banner's onClick. When onActionClick is
                // null, no icon is drawn.
                if (onActionClick != null) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_action),
                        contentDescription = stringResource(id = R.string.action_description),
                        modifier = Modifier
                            .size(16.dp)
                            .background(Color.LightGray)
                            .clickable { onActionClick() },
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
