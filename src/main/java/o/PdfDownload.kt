/*
 * Mutable holder for a file name and its content, both optional.
 */
package o

data class PdfDownload(var fileName: String? = null,
                       var fileContent: String? = null)
