package archive

/** A filter chip's label and the filter it stands for. */
class NamedItem<T>(val name: String, val value: T)
