/*
 * Groups dependency-injection factories: registerFactory builds a string key from a factory's bean
 * definition type, qualifier and scope qualifier and stores the factory under it through
 * putMapping, while addFactory collects single-instance factories in a set. A later factory with
 * the same key replaces the earlier one in mappings.
 */
package app.di.module

import app.di.definition.BeanDefinition
import app.di.definition.DefinitionKeys
import app.di.instance.InstanceFactory
import app.di.instance.SingleInstanceFactory
import app.util.LogUtils

class Module(val root: Boolean) {

    /**
     * Generated once per instance and the only input to equals and hashCode, so two modules with
     * identical contents stay distinct set and map entries.
     */
    private val key: String = LogUtils.generateId()

    val factories = HashSet<SingleInstanceFactory>()
    val mappings = HashMap<String, InstanceFactory>()

    val registry =  HashSet<InstanceFactory>()

    val submodules: List<Module> = ArrayList()



    fun putMapping(mapping: String, factory: InstanceFactory) {
        mappings[mapping] = factory
    }

    fun registerFactory(instanceFactory: InstanceFactory) {
        val def: BeanDefinition<*> = instanceFactory.beanDefinition
        putMapping(DefinitionKeys.mappingKey(def.type(), def.qualifier(), def.scopeQualifier()), instanceFactory)
    }

    fun addFactory(instanceFactory: SingleInstanceFactory) {
        factories.add(instanceFactory)
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Module::class.java !== other.javaClass) return false
        val that = other as Module
        if (key != that.key) return false
        return true
    }

}
