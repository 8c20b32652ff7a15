package o

/** The app's sections under the name the statistics and receipt screens use. */
typealias AppSection = app.Section
