/*
 * A fixed bold 16 sp title style and a fixed 13 sp description style. Neither sets a font family,
 * so AdTextStyle.resolve would give both sans-serif.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the small banner at its 52 dp reference height. */
object AdTypography {
    val titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    val descriptionStyle = TextStyle(fontSize = 13.sp)
}
