/*
 * Builds a sans-serif TextStyle at any size passed in, leaving every other attribute at
 * TextStyle's defaults.
 */
package elvelia.ui.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

object AdsTextStyles {
    fun style(fontSize: TextUnit) = TextStyle(fontFamily = FontFamily.SansSerif, fontSize = fontSize)
}
