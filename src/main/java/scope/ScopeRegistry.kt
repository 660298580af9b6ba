/*
 * Tracks scope qualifiers and scopes for a Koin instance. Construction builds the root Scope2
 * named "_root_", records its qualifier and stores it by id. loadModules then adds each module's
 * registry qualifiers to the same set, where duplicates collapse.
 */
package scope

import app.di.module.Module
import koinscope.Scope2
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.ScopeID
import platform.LogUtils

class ScopeRegistry(private val _koin: Koin) {

    private val registeredIds = HashSet<Qualifier>()

    private val scopeMap = LogUtils.createMap<ScopeID, Scope2>()
    val rootScope = Scope2(rootScopeId, "_root_", true, _koin).apply {
        registeredIds.add(scopeQualifier)
        scopeMap[id] = this
    }

    fun loadModules(modules: Set<Module>) {
        modules.forEach { addModuleDefinitions(it) }
    }

    private fun addModuleDefinitions(module: Module) {
        registeredIds.addAll(module.registry)
    }

    companion object {
        val rootScopeId: Qualifier = named("_root_")
    }
}
