package o

/** The legal pages by type, as the web view's switch ([CameraSwitchMaps]) names them: the first commit's [LegalDocument]. */
typealias TermsType = LegalDocument
