/*
 * Mutable holder of registration fields, all nullable and null until set. It covers personal and
 * birth data, residence address parts, email and phone, an external id, an Identifier, a
 * DocumentType, and front and back images.
 */
package o

class RegistrationRequest {
    var firstName: String? = null
    var lastName: String? = null
    var gender: Gender? = null
    var birthCity: String? = null
    var birthProvince: String? = null
    var birthCountry: String? = null
    var birthDate: String? = null
    var residenceCity: String? = null
    var residenceProvince: String? = null
    var residenceAddress: String? = null
    var residenceNumber: String? = null
    var residenceZipCode: String? = null
    var residenceCountry: String? = null
    var residenceStreetType: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var externalId: String? = null
    var identifier: Identifier? = null
    var documentType: DocumentType? = null
    var front: ImageData? = null
    var back: ImageData? = null
}
