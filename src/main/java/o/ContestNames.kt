package o

// The receipt's contest section and the website, under the names that its buttons use.

/** A section of the receipt (the contest's is `section_contest_transaction`). */
typealias ContestSection = ReceiptItemWrapper

/** The environment's web addresses: the website is [EnvironmentConfig.getWebsiteUrl]. */
typealias UrlProvider = EnvironmentConfig
