package app

/** Supplies the instance created by [InstanceProvider.Factory]. */
private object FactoryInitializer : () -> Any? {

    /**
     * Each call delegates to the factory again.
     */
    override fun invoke(): Any? = InstanceProvider.Factory.create()
}
