/*
 * Flattens a module tree into one ordered set, and throws the error for a definition that would
 * replace an existing mapping.
 */
package app.di.module

import app.di.instance.InstanceFactory
import org.koin.core.error.DefinitionOverrideException

object ModuleUtils {

    @JvmStatic
    fun flatten(modules: List<Module>): Set<Module> {
        val modulesToLoad: MutableSet<Module> = LinkedHashSet()
        collectModules(modules, modulesToLoad)
        return modulesToLoad
    }

    private fun collectModules(
        modules: List<Module>,
        modulesToLoad: MutableSet<Module>
    ) {
        // Depth-first, each parent before its submodules; the LinkedHashSet keeps a repeated
        // module at its first position, though its submodules are walked again.
        for (module in modules) {
            modulesToLoad.add(module)
            collectModules(module.submodules, modulesToLoad)
        }
    }


    @JvmStatic
    fun failOverride(
        factory: InstanceFactory,
        mapping: String
    ) {
        throw DefinitionOverrideException("Already existing definition for " + factory.beanDefinition + " at " + mapping)
    }
}
