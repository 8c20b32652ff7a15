package app

/** Who the document belongs to: the nation and the kind and value of the person's code (the tax code). */
class DocumentIdentifier(val nationCode: String? = null, val idExternalTypeCode: String? = null, val idExternal: String? = null)
