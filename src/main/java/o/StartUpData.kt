package o

/** The start-up response as the splash hands it to the status screen. */
typealias StartUpData = StartUpResponse
