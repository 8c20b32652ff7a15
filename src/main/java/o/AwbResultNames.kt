package o

/** The width of an o/AwbResult.kt; no file reads a member of it. */
class Width
