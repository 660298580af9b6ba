/*
 * Provides the shared creation step for dependency factories. create passes the context's scope
 * and parameters to the bean definition, and uses an empty parameters holder when none were given.
 * If the definition throws, create logs the stack trace and rethrows the error wrapped in
 * InstanceCreationException. createInstance is left to subclasses, which decide whether and how
 * results are reused. Equality and hash code depend only on the bean definition, so two factories
 * for the same definition count as equal.
 */
package app.di.instance

import definition.BeanDefinition
import parameter.emptyParametersHolder
import platform.LogUtils
import org.koin.core.error.InstanceCreationException

abstract class InstanceFactory(val beanDefinition: BeanDefinition) {

    open fun create(context: InstanceContext): Any? {
        context.logger.debug("| (+) '$beanDefinition'")
        return try {
            val parameters = context.parameters ?: emptyParametersHolder()
            beanDefinition.definition.invoke(context.scope, parameters)
        } catch (e: Exception) {
            val causeStr = LogUtils.stackTrace(e)
            context.logger.error("* Instance creation error : could not create instance for '$beanDefinition': $causeStr")
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    abstract fun createInstance(context: InstanceContext): Any?

    override fun equals(other: Any?): Boolean {
        return if (other is InstanceFactory) {
            return beanDefinition == other.beanDefinition
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return beanDefinition.hashCode()
    }

    companion object
}
