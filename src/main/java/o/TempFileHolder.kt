package o

/** A screen's temporary files; the bank transfer form keeps none. */
class TempFileHolder
