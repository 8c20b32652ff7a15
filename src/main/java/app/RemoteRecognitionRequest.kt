package app

import o.Gender

/** The remote recognition's data (/rrs/recognition/update-data): the document's photos and the person it should show. */
class RemoteRecognitionRequest(
    var externalId: String? = null,
    var documentType: DocumentType? = null,
    var front: RecognitionDocument? = null,
    var back: RecognitionDocument? = null,
    var identifier: DocumentIdentifier? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var gender: Gender? = null,
    var birthDate: String? = null,
    var birthCity: String? = null,
    var birthProvince: String? = null,
    var birthCountry: String? = null,
    var residenceAddress: String? = null,
    var residenceProvince: String? = null,
    var residenceCity: String? = null,
    var residenceZipCode: String? = null,
    var residenceCountry: String? = null,
    var residenceNumber: String? = null,
    var residenceStreetType: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
)
