package o

/** The option group whose [Option]s [AutoCancelOptions] holds; no file names a member of either. */
interface OptionGroup {
    interface Option
}
