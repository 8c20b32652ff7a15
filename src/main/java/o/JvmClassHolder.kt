package o

/** Holds the Java class behind a Kotlin class. */
interface JvmClassHolder {
    val jClass: Class<*>
}
