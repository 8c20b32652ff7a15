package o

/** The points of sale's name for the app's JSON field reader. */
typealias JsonFieldReader = app.JsonFieldReader
