package o

/** The legal pages by type, as the web view's switch ([CameraSwitchMaps]) names them ([LegalDocument]). */
typealias TermsType = LegalDocument
