package o

/** The start-up status screen (update, maintenance, retry). */
typealias StartUpStatusActivity = app.StartupActivity
