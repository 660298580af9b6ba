/*
 * Looks for what would block ads, in a fixed order: known ad-blocking packages first, then ad
 * hosts in the system hosts file, then a connected network. The first hit is returned as a
 * ConsentResult, so later checks are skipped, and Ok comes back only when all three pass.
 */
package consent

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import java.io.File

class ConstraintsChecker {
    private val adBlockPackages = listOf("org.adaway", "com.adguard.android", "org.blokada.alarm")
    private val adHosts = listOf("doubleclick.net", "googlesyndication.com", "googleadservices.com", "admob.com")

    @Suppress("DEPRECATION")
    fun check(context: Context): ConsentResult {
        for (pkg in adBlockPackages) {
            // getPackageInfo throws for a package that is not installed, so reaching the return
            // means the package is present.
            try {
                context.packageManager.getPackageInfo(pkg, 0)
                return ConsentResult.App(pkg)
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        val hosts = File("/system/etc/hosts")
        if (hosts.canRead()) {
            hosts.readLines().map { it.trim() }
                .firstOrNull { line -> !line.startsWith("#") && adHosts.any { line.contains(it) } }
                ?.let { return ConsentResult.Hosts(it) }
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Missing network info counts as not connected.
        if (connectivityManager.activeNetworkInfo?.isConnected != true) return ConsentResult.Network
        return ConsentResult.Ok
    }
}
