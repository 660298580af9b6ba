/*
 * Draws a full-screen landscape promo layout. An optional background resource sits behind a row
 * that splits the width between a 16:9 image and a column holding a pulsing icon, a title, a
 * description and a bottom button. Taps on the image, the icon-and-title block, the description or
 * the button all report productName through onClick. The top-end corner shows either a close
 * control that calls onClose or the badge count as plain text. The only remembered state is one
 * shared interaction source and one infinite transition.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import elvelia.ui.components.CompIconButton
import elvelia.ui.dimens.AdsFontSizes
import elvelia.ui.typography.AdsTextStyles

/**
 * Each part with a null resource id or null text is left out of the layout. A badgeCount of 0, the
 * default, selects the close control instead of the count.
 */
@Composable
fun fullscreenLandscape(
    productName: String,
    title: String? = null,
    subtitle: String? = null,
    footer: String? = null,
    iconRes: Int?,
    imageRes: Int?,
    backgroundRes: Int?,
    titleColor: Color,
    buttonColor: Color,
    buttonTextColor: Color,
    backgroundColor: Color,
    badgeCount: Int = 0,
    onClick: (String) -> Unit,
    onClose: (String) -> Unit
) {
    // Children stack in declaration order: the backgroundColor fill, then the background resource,
    // then the content row, and last the corner control, so the corner control is drawn on top of
    // everything.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // One source is shared by every custom clickable below. With indication set to null, those
        // taps show no ripple or other visual feedback.
        val interactionSource = remember { MutableInteractionSource() }

        // Пульсирующее масштабирование иконки
        val infiniteTransition = rememberInfiniteTransition(label = "iconInfiniteTransition")
        // Scale runs linearly from 1 to 0.8 over 600 ms and then reverses, so one shrink-and-grow
        // cycle takes 1200 ms. The transition is created unconditionally, so it keeps running even
        // when iconRes is null and nothing uses it.
        val scale by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.8f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 600, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "iconInfiniteScaleAnimation"
        )

        // 1. БЭКГРАУНД - картинка или цвет, в зависимости от типа ресурса
        if (backgroundRes != null) {
            // The context is read only when a background id is given, since it is needed only to
            // look up the resource type.
            val context = LocalContext.current
            // The type name is the type segment of the resource id, for example "drawable" for an
            // R.drawable id or "color" for an R.color id. Any other type draws nothing and leaves
            // backgroundColor visible. An id that matches no resource makes this call throw
            // Resources.NotFoundException.
            when (context.resources.getResourceTypeName(backgroundRes)) {
                "drawable" -> {
                    // Crop fills the whole screen and trims the edges to keep the image's aspect
                    // ratio.
                    Image(
                        painter = painterResource(id = backgroundRes),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                "color" -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = backgroundRes))
                    )
                }
                else -> {}
            }
        }

        // systemBarsPadding keeps the content clear of the status and navigation bars, while both
        // backgrounds above still extend underneath them.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 2. ИЗОБРАЖЕНИЕ - 16:9, со скруглёнными углами
            if (imageRes != null) {
                // This box and the column each take weight 1f, so they split the row equally.
                // Without an image, the column takes the full width. The padding sits inside the
                // weighted share. For example, an 880 dp row gives 440 dp per half, leaving a 400
                // dp wide by 225 dp tall image area.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 24.dp)
                        .weight(1f)
                        .aspectRatio(16f / 9f)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onClick(productName)
                        }
                ) {
                    // FillHeight scales the image to the box height while keeping its aspect
                    // ratio. A wider source overflows sideways and is trimmed to the rounded 12 dp
                    // bounds.
                    Image(
                        painter = painterResource(id = imageRes),
                        contentDescription = "",
                        modifier = Modifier
                            .matchParentSize()
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The icon and the title form one tap target, so tapping the gap between them also
                // triggers onClick.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 16.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onClick(productName)
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 3. ИКОНКА - с анимацией масштабирования
                    if (iconRes != null) {
                        // graphicsLayer scales at draw time around the centre, so the icon's
                        // layout size stays at 96 dp and the title does not shift while it pulses.
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = "",
                            modifier = Modifier
                                .size(96.dp)
                                .graphicsLayer(scaleX = scale, scaleY = scale),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // 4. ЗАГОЛОВОК
                    if (title != null) {
                        // Titles longer than two lines end with an ellipsis.
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            color = titleColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AdsTextStyles.style(AdsFontSizes.large)
                        )
                    }
                }

                // 5. ОПИСАНИЕ - footer, а если его нет, то subtitle
                val description = footer ?: subtitle
                // footer wins over subtitle. When both are set, only footer is shown. When both
                // are null, the description is left out.
                if (description != null) {
                    // clickable comes before padding in the chain, so the 16 dp and 24 dp padding
                    // around the text also responds to taps.
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(interactionSource = interactionSource, indication = null) {
                                onClick(productName)
                            }
                            .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        color = titleColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        style = AdsTextStyles.style(AdsFontSizes.normal)
                    )
                }

                // The spacer takes whatever column height is left and pushes the button to the
                // bottom. If the content above already fills the height, the spacer gets none.
                Spacer(modifier = Modifier.weight(1f))

                // 6. КНОПКА - прижата книзу
                TextButton(
                    onClick = { onClick(productName) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = buttonColor,
                        contentColor = buttonTextColor
                    )
                ) {
                    Text(
                        text = ""
                    )
                }
            }
        }

        // 7. ЗАКРЫТИЕ - крестик при 0, иначе оставшееся число
        if (badgeCount == 0) {
            // Aligned to the top-end corner of the outer Box and declared after the row, so it
            // sits above the content and the system-bar padding does not apply to it.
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
                onClose(productName)
            }
        } else {
            // Any non-zero count, including a negative one, is shown as plain text with no click
            // handler, so onClose cannot be reached until badgeCount becomes 0.
            Text(
                text = badgeCount.toString(),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp),
                color = titleColor,
                style = AdsTextStyles.style(AdsFontSizes.normal)
            )
        }
    }
}
