package app

/** What app.FactoryInitializer supplies: a new one from each call of [Factory.create]. */
class InstanceProvider {
    object Factory {
        fun create(): Any? = InstanceProvider()
    }
}
