/*
 * Reads device and package facts from Android system services, choosing the call for each API
 * level where the platform changed it. The methods keep no shared state. Most failures fall back
 * to defaults (0, an empty string, 1000 MB) instead of throwing, but getApplicationInfo lets
 * NameNotFoundException reach the caller.
 */
package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.math.roundToInt

object DeviceInfo {

    /**
     * Upper-cases the first letter of the string and the first letter after each whitespace; other
     * characters stay as they are. For example, "ab 2cd" becomes "Ab 2Cd", because the digit
     * neither uses up nor resets the pending capital.
     */
    private fun capitalizeWords(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        val arr = str.toCharArray()
        var capitalizeNext = true
        val sb = StringBuilder()
        for (i in arr.indices) {
            if (capitalizeNext && Character.isLetter(arr[i])) {
                sb.append(Character.toUpperCase(arr[i]))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(arr[i])) {
                capitalizeNext = true
            }
            sb.append(arr[i])
        }
        return sb.toString()
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        // Stays 0 if the package cannot be found.
        var verCode: Long = 0
        try {
            // Android 13+ uses the flags overload, Android 9+ reads the 64-bit longVersionCode,
            // and older releases widen the int versionCode.
            verCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                ).longVersionCode
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName, 0
                ).longVersionCode
            } else {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName, 0
                ).versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return verCode
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        var verName = ""
        try {
            verName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                ).versionName
            } else {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName, 0
                ).versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return verName
    }

    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive, and the model is not capitalized in the second branch. For
        // example, manufacturer "Acme" with model "Acme X1" gives "Acme X1", and with model "X1"
        // also gives "Acme X1".
        return if (model.startsWith(manufacturer)) {
            capitalizeWords(model)
        } else {
            capitalizeWords(manufacturer) + " " + model
        }
    }

    @JvmStatic
    fun getDensityDpi(context: Context): Int {
        val densityDpi: Int
        // Android 11+ reads the configuration's density; earlier releases read the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            densityDpi = context.resources.configuration.densityDpi
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            densityDpi = dm.densityDpi
        }
        return densityDpi
    }

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Uses the current window bounds on Android 11+, otherwise the default display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.currentWindowMetrics.bounds
            point.x = bounds.right - bounds.left
            point.y = bounds.bottom - bounds.top
        } else {
            wm.defaultDisplay.getSize(point)
        }
        return point
    }

    /**
     * Requests GET_META_DATA so that metaData is filled in.
     */
    fun getApplicationInfo(packageManager: PackageManager, packageName: String): ApplicationInfo {
        var ai: ApplicationInfo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ai = packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            ai = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        }
        return ai
    }

    fun getAspectRatio(context: Context): Float {
        val wm =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width: Int
        val height: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wmMetrics = wm.currentWindowMetrics
            width = wmMetrics.bounds.width()
            height = wmMetrics.bounds.height()
        } else {
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            width = dm.widthPixels
            height = dm.heightPixels
        }
        // Width over height, so a portrait window gives less than 1, e.g. 1080/2400 = 0.45.
        return (width.toFloat() / height)
    }



    @Synchronized
    fun getTotalMemoryMb(): Int {
        var totalMb = 1000
        try {
            // Reads only the first line, expected to be the MemTotal entry.
            val load = RandomAccessFile("/proc/meminfo", "r").use { it.readLine() }
            val tokensStr = load?.split(" kB")
            var tokens: List<String>? = null
            if (tokensStr != null) {
                // Example: "MemTotal:         500000 kB" is split on " kB" into "MemTotal:
                // 500000" and then on spaces; the last token gives 500000 / 1024 = 488.28, rounded
                // to 488.
                tokens = tokensStr[0].split(" ")
            }
            // format: MemTotal:         500000 kB
            if (tokens != null) {
                val totalMem = tokens[tokens.size - 1]
                totalMb = (totalMem.toInt() / 1024f).roundToInt()
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
        return totalMb
    }

}
