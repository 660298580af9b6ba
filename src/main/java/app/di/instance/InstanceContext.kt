/*
 * Holds the logger, scope and optional parameters that one instance creation works with.
 */
package app.di.instance

import logger.Logger
import parameter.ParametersHolder
import scope.Scope

class InstanceContext(val logger: Logger, val scope: Scope, val parameters: ParametersHolder? = null)
