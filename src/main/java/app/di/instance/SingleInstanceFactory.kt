/*
 * Creates an instance from its bean definition on first request and hands back the stored result
 * on every later request. createInstance checks and fills value inside LogUtils.synchronize on
 * this factory. If the definition produced null, valueOrThrow raises an error rather than
 * returning null.
 */
package app.di.instance

import definition.BeanDefinition
import platform.LogUtils

class SingleInstanceFactory(beanDefinition: BeanDefinition) : InstanceFactory(beanDefinition) {
    private var value: Any? = null

    private val valueOrThrow: Any
        get() = value ?: error("Single instance created couldn't return value")

    override fun create(context: InstanceContext): Any? =
        if (value == null) super.create(context) else valueOrThrow

    override fun createInstance(context: InstanceContext): Any? {
        LogUtils.synchronize(this@SingleInstanceFactory) {
            if (!isCreated(context)) value = create(context)
        }
        return valueOrThrow
    }

    fun isCreated(context: InstanceContext?): Boolean = value != null
}
