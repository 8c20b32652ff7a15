/*
 * Error callback for SalePointsService.loadPoints that ignores whatever it receives.
 */
package o

object ResultConsumer: (Any?) -> Unit { override fun invoke(error: Any?) {} }
