/*
 * Holds the recognition part of a document upload response, which may be null.
 */
package o

data class OSUploadDocumentsResponse(var recognition:Recognition?)
