package o

/** The Remote Config parameters, by key: [CertificatePinningOption]. */
typealias RemoteConfigKey = CertificatePinningOption
