/*
 * Runs the service, product and extra checks in ValidatorRegistry, in that order, and returns the
 * first non-null ValidationResult, or null when every check passes or is skipped.
 */
package o

class ValidationHelper {
    companion object {
        private val defaultId = "0"
        private val empty = ""
        /**
         * An id of "0", or a null or empty extra, skips that check; for example,
         * validate(productId = "5") checks only the product.
         */
        fun validate(serviceId: String = defaultId, productId: String = defaultId, extra: String? = empty) : ValidationResult? {
            if(serviceId != defaultId) {
                val x = ValidatorRegistry.validateService(serviceId)
                if(x != null) {
                    return x
                }
            }

            if(productId != defaultId) {
                val x = ValidatorRegistry.validateProduct(productId)
                if(x != null) {
                    return x
                }
            }

            if(extra != null && extra != empty) {
                val x = ValidatorRegistry.validateExtra(extra)
                if(x != null) {
                    return x
                }
            }

            return null
        }
    }
}
