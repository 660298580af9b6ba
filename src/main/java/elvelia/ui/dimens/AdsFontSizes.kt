/*
 * Two fixed text sizes for ad UI, given in sp so they follow the user's font scale.
 */
package elvelia.ui.dimens

import androidx.compose.ui.unit.sp

object AdsFontSizes {
    val large = 24.sp
    val normal = 16.sp
}
