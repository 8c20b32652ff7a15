package o

/** The "discover the card" portal contents come from the card client (its discoverCard), kept in the screen's view model. */
typealias CardDiscoverLoader = ExcludedSupportedSizesQuirk

fun ExcludedSupportedSizesQuirk.load(viewModel: CardDiscoverViewModel, onLoaded: (DiscoverCardResponse) -> Unit, onError: (ErrorResponse) -> Unit) =
    discoverCard(viewModel, onLoaded, onError)
