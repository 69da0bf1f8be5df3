package app.suppressed

import java.lang.reflect.Method

/**
 * Looks up Throwable.addSuppressed by reflection.
 */
object ThrowableSuppressionMethods {

    /**
     * The method to be used to add a suppressed exception, or null if none is found.
     */
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java!!.getMethods()
        var addSuppressedMethod: Method? = null
        for (method in methods) {
            val methodName = method.getName()
            if (methodName == "addSuppressed") {
                val parameters = method.getParameterTypes()
                // Only a public method named addSuppressed taking exactly one Throwable parameter
                // is accepted, and the first match ends the search. The field stays null when none
                // exists, so callers must check it before invoking.
                if (parameters.size == 1 && parameters[0] == Throwable::class.java) {
                    addSuppressedMethod = method
                    break
                }
            }
        }
        this.addSuppressedMethod = addSuppressedMethod
        // getSuppressed is searched for as well, but the result is not kept
        for (method in methods) {
            if (method.getName() == "getSuppressed") {
                break
            }
        }
    }
}
