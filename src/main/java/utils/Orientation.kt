/*
 * Read again from the current configuration on every access, so it follows rotation; square or
 * undefined orientation gives false.
 */
package utils

import android.content.Context
import android.content.res.Configuration

val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
