package app

// The document check's failure screen (app/DocumentVerificationFragment.kt) under the names it uses.

/** The base of the document screens: the app's base fragment. */
typealias BaseDocumentFragment = BaseFragment
