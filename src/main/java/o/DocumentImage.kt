/*
 * Holds one image as Base64 text, with an optional name and a content type.
 */
package o

data class DocumentImage(
    var name: String? = "Image",
    var contentType: String = "image/jpg",
    var base64Content: String
)
