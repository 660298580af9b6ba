/*
 * Round icon button for Compose. A Box is sized, clipped to a circle, filled and made clickable,
 * and the icon is centred inside it at its own size and tinted. The caller supplies every value,
 * and none has a default.
 */
package elvelia.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/** A round button of [size] showing the icon [iconRes] of [iconSize], tinted [iconColor]. */
@Composable
fun CompIconButton(
    modifier: Modifier,
    iconRes: Int,
    contentDescription: String,
    iconColor: Color,
    backgroundColor: Color,
    enabled: Boolean,
    size: Dp,
    iconSize: Dp,
    onClick: () -> Unit
) {
    // Order matters: size comes first so the clip and fill cover exactly size, and clip comes
    // before background and clickable so both the fill and the press ripple stay circular. With
    // enabled false the button still draws but ignores taps.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The tint paints every opaque pixel of the drawable in iconColor, so single-colour icons
        // work best; iconSize is independent of size, for example a 24 dp icon inside a 48 dp
        // circle.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(iconColor)
        )
    }
}
