package o

/** The first-access tutorial's pager and its host. */
interface Tutorial {

    /** Told when the first page's "request the card" button is tapped. */
    interface Listener {
        fun onDemandCardClick()
    }
}
