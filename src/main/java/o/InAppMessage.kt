package o

/** A message the app shows over the current screen (from the push SDK's in-app campaigns). */
class InAppMessage(val title: String?, val body: String?)
