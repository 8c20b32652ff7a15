package o

/** The option group whose [Option]s [AutoCancelOptions] holds. */
interface OptionGroup {
    interface Option
}
