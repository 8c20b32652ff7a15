/*
 * Mutable holder pairing a file to upload with an external id; both start null.
 */
package o

class UploadRequest {

    var file: UploadFile? = null

    var externalId: String? = null

}
