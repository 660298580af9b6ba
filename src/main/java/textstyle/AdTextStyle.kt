/*
 * Gives ad text a default font family. resolve returns a copy, so the caller's style is unchanged,
 * and only a null fontFamily becomes sans-serif.
 */
package textstyle

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

object AdTextStyle {
    /** The style with the ads' font family where it names none. */
    fun resolve(style: TextStyle): TextStyle = style.copy(fontFamily = style.fontFamily ?: FontFamily.SansSerif)
}
