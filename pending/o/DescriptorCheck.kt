/*
 * Declares a check that decides pass or fail for a FunctionInfo and can describe itself; the
 * CheckRunner companion helper turns a failed check into its description and a passed one into
 * null.
 */
package o

import android.app.Activity

interface DescriptorCheck {
    fun describe(): String
    fun failureMessage(functionDescriptor: FunctionInfo): String?

    fun check(functionDescriptor: FunctionInfo): Boolean

    class CheckRunner {
        constructor(activity: Activity)

        constructor() {
            HashSet<Any>()
        }

        companion object {
            var instance: CheckRunner? = null

            /** Returns the check's description when it fails, null when it passes. */
            fun failureMessageOf(descriptorCheck: DescriptorCheck, functionDescriptor: FunctionInfo): String? {
                // describe is called only after check has returned false.
                if (!descriptorCheck.check(functionDescriptor)) {
                    return descriptorCheck.describe()
                }
                return null
            }
        }
    }
}
