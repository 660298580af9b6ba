/*
 * Keeps a Koin instance and a ScopeID-to-Scope2 map created by LogUtils.createMap.
 */
package scope

import koinscope.Scope2
import org.koin.core.Koin
import org.koin.core.scope.ScopeID
import platform.LogUtils

class InstanceRegistry(private val _koin: Koin) {

    private val scopes = LogUtils.createMap<ScopeID, Scope2>()

}
