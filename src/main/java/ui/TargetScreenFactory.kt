package ui

// Creates a new screen through the companion factory of TargetScreen.
internal object TargetScreenFactory : () -> TargetScreen {
    override fun invoke(): TargetScreen {
        // A new instance is made on each call; nothing is cached.
        return TargetScreen.newInstance()
    }
}
