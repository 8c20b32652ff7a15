package o

/** The search screen's list adapter: [FrequentSearchAdapter]. */
typealias ResultsAdapter = FrequentSearchAdapter
