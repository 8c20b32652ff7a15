package o

/**
 * Passed to lazy so the view model is built on first access only.
 */
internal object ViewModelInitializer : () -> RechargeViewModel {
    override fun invoke(): RechargeViewModel {
        return RechargeViewModel()
    }
}
