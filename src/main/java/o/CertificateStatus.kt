package o

/**
 * The SSL pinning state that Remote Config sets (parameter `certificate_pinning`): the pinned
 * certificates stay ([ACTIVE]), a new certificate file is to be downloaded ([DOWNLOAD]), or pinning
 * is suspended ([SUSPENDED]).
 */
enum class CertificateStatus {
    ACTIVE,
    DOWNLOAD,
    SUSPENDED
}
