package o

/** The types that o/ViewController.java is declared with; no other file of the app names them. */
interface ControllerBase
interface CardElevationLimit
interface SelectionKeys
interface IdResolver
interface ScaleHandler
interface PreviewState

/** What a [ViewController.ClickDelegate]'s click runs. */
interface ClickTarget {
    fun execute()
}
