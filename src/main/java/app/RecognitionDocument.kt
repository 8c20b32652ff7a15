package app

/** One photographed side of a document: its title (the capture's name of the side) and the image in Base64. */
class RecognitionDocument(val title: String? = null, val encodedFileContent: String? = null)
