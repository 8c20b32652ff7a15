package o

/** An update of a [ListScreen] that carries a pair of images. */
class ImagePair
