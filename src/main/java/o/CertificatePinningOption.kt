/*
 * Enum with one constant carrying the string key for certificate pinning.
 */
package o

enum class CertificatePinningOption(@JvmField val certificate: String){
    CERTIFICATE_PINNING("certificate_pinning");
}
