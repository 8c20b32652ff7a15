package o

/** The search screen's results: a [FrequentSearchResult]. */
typealias SearchResults = FrequentSearchResult
