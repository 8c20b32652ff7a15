/*
 * Function object that returns a new RechargeRangeViewModel on each call.
 */
package o

internal object ViewModelInitializer : () -> RechargeRangeViewModel {
    override fun invoke(): RechargeRangeViewModel {
        return RechargeRangeViewModel()
    }
}
